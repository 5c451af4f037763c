/*
 * Banner backed by a Google Mobile Ads AdView in SMART_BANNER size, using the Google banner unit
 * id from AdConfig. The constructor creates the view, attaches a listener that forwards load
 * success and failure to BannerAd, and starts loading. getBanner rebuilds and reloads the view if
 * onDestroy has cleared it. As a result, show or hide after onDestroy brings up a fresh banner
 * instead of doing nothing.
 */
package io.dclick.ads.banner;

import android.app.Activity;
import android.view.View;

import io.dclick.ads.AdConfig;
import io.dclick.ads.AdNetwork;

public class BannerGoogle extends BannerAd {

    public com.google.android.gms.ads.AdView adViewAdMob;
    public com.google.android.gms.ads.AdRequest adRequestAdMob;
    private final Activity activity;
    private final AdConfig adConfig;

    public BannerGoogle(Activity activity, AdConfig adConfig) {
        this.activity = activity;
        this.adConfig = adConfig;
        init();
    }

    public void init() {
        // banner admob
        adViewAdMob = new com.google.android.gms.ads.AdView(activity);
        adViewAdMob.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adViewAdMob.setAdUnitId(adConfig.getBannerUnitId(AdNetwork.Google));
        // Only onAdLoaded and onAdFailedToLoad change anything. The other overrides just call the
        // SDK's defaults.
        adViewAdMob.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // errorCode is dropped, so the base listener gets no detail.
                onAdFailed();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                BannerGoogle.this.onAdLoaded();
            }
        });

        adRequestAdMob = new com.google.android.gms.ads.AdRequest.Builder().build();
        adViewAdMob.loadAd(adRequestAdMob);

    }

    @Override
    public View getBanner() {
        // The view is rebuilt lazily, and each rebuild sends a new ad request and attaches a new
        // listener.
        if (adViewAdMob == null) {
            init();
        }
        return adViewAdMob;
    }

    @Override
    public void onDestroy() {
        if (adViewAdMob != null) {
            adViewAdMob.destroy();
            adViewAdMob = null;
        }
    }
}
