/*
 * Banner backed by the Facebook Audience Network AdView at 50dp height, using the Facebook banner
 * unit id from AdConfig. Loading starts in the constructor. The SDK's load and error callbacks are
 * mapped to the BannerAd listener, and clicks and impressions are ignored.
 */
package io.dclick.ads.banner;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;

import io.dclick.ads.AdConfig;
import io.dclick.ads.AdNetwork;

public class BannerFacebook extends BannerAd {

    private final Activity activity;
    private final AdConfig adConfig;
    private com.facebook.ads.AdView fbAdView;
    private com.facebook.ads.AdListener fbAdListener;

    public BannerFacebook(Activity activity, AdConfig adConfig) {
        this.activity = activity;
        this.adConfig = adConfig;
        init();
    }

    private void init() {
        fbAdView = new com.facebook.ads.AdView(activity, adConfig.getBannerUnitId(AdNetwork.Facebook), AdSize.BANNER_HEIGHT_50);

        fbAdListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The AdError detail is dropped, so the base listener learns only that loading
                // failed.
                onAdFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                BannerFacebook.this.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) { }

            @Override
            public void onLoggingImpression(Ad ad) {}
        };

        // The listener is attached through the load config, which is how it receives the callbacks
        // for this load.
        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = fbAdView.buildLoadAdConfig().withAdListener(fbAdListener).build();
        fbAdView.loadAd(loadAdConfig);
    }

    @Override
    public View getBanner() {
        return fbAdView;
    }

    @Override
    public void onDestroy() {
        if (fbAdView != null) {
            fbAdView.removeAllViews();
            fbAdView.destroy();
            // After this, getBanner returns null, so base show and hide do nothing.
            fbAdView = null;
        }
        super.onDestroy();
    }
}
