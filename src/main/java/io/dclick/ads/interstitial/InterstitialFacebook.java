/*
 * Interstitial backed by the Facebook Audience Network SDK, using the Facebook interstitial unit
 * id from AdConfig. The constructor creates the SDK ad and starts the first load with a listener
 * that maps SDK events onto the base class. A load sets the flag and notifies the listener, and an
 * error notifies failure. A dismissal clears the flag, starts a reload and notifies close.
 * onDestroy calls the SDK's destroy but leaves the field set.
 */
package io.dclick.ads.interstitial;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

import io.dclick.ads.AdConfig;
import io.dclick.ads.AdNetwork;
import io.dclick.ads.utils.Logger;

/**
 * show() asks the SDK whether an ad is loaded. The base flag follows loads and dismissals.
 */
public class InterstitialFacebook extends InterstitialAd {

    private final Activity activity;
    private final AdConfig adConfig;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAdListener interstitialAdListener;

    public InterstitialFacebook(Activity activity, AdConfig adConfig) {
        this.activity = activity;
        this.adConfig = adConfig;
        init();
    }

    private void init() {
        interstitialAd = new com.facebook.ads.InterstitialAd(activity, adConfig.getInterstitialUnitId(AdNetwork.Facebook));

        interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Starts the next load as soon as an ad is dismissed, so a later show() can
                // display it, and tells the listener of the close. The reload passes this listener
                // again.
                setLoaded(false);
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                InterstitialFacebook.this.onAdClosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The SDK error is only logged, so the base listener gets no message.
                Logger.i(adError.getErrorMessage());
                // The loaded flag is left as it was when an error arrives.
                onAdFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                setLoaded(true);
                InterstitialFacebook.this.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) { }

            @Override
            public void onLoggingImpression(Ad ad) {}
        };

        // The same listener object serves this first load and every reload started on dismissal.
        com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
        interstitialAd.loadAd(loadAdConfig);
    }

    @Override
    public void show() {
        // When nothing is loaded the call is skipped silently, and no failure is reported.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
