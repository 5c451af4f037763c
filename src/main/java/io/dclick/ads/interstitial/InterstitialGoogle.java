/*
 * Interstitial backed by the Google Mobile Ads InterstitialAd, using the Google interstitial unit
 * id from AdConfig. When the id is present, the constructor creates the ad, starts a load and
 * attaches a listener. That listener tracks the loaded flag and forwards load, close and failure
 * to the base listener. This class starts no new load after a close.
 */
package io.dclick.ads.interstitial;

import android.app.Activity;

import io.dclick.ads.AdConfig;
import io.dclick.ads.AdNetwork;

public class InterstitialGoogle extends InterstitialAd {

    private final Activity activity;
    private final AdConfig adConfig;

    public com.google.android.gms.ads.InterstitialAd adMobInterstitialAd;

    public InterstitialGoogle(Activity activity, AdConfig adConfig) {
        this.activity = activity;
        this.adConfig = adConfig;
        init();
    }

    private void init() {
        String unitId = adConfig.getInterstitialUnitId(AdNetwork.Google);
        // With no unit id, adMobInterstitialAd stays null, so show does nothing.
        if (unitId == null) {
            return;
        }

        adMobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
        adMobInterstitialAd.setAdUnitId(unitId);
        com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder().build();
        adMobInterstitialAd.loadAd(request);
        // The listener is set right after loadAd starts the asynchronous load.
        adMobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                // The shown ad is used up.
                setLoaded(false);
                InterstitialGoogle.this.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                setLoaded(false);
                // errorCode is not passed on to the base listener.
                onAdFailed();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                setLoaded(true);
                InterstitialGoogle.this.onAdLoaded();
            }
        });
    }

    @Override
    public void show() {
        // Checks the SDK's loaded state rather than the base flag.
        if (adMobInterstitialAd != null && adMobInterstitialAd.isLoaded()){
            adMobInterstitialAd.show();
        }
    }
}
