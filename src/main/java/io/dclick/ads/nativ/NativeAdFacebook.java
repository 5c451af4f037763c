/*
 * Loads a native ad through the Facebook Audience Network SDK when constructed. It creates the
 * SDK's NativeAd for the configured unit id, attaches a listener through the load config and
 * starts loading. On success it copies the id, headline and body text into NativeAdData for the
 * base class to forward. On error it logs the SDK message and reports failure. onDestroy releases
 * the SDK ad.
 */
package io.dclick.ads.nativ;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import io.dclick.ads.AdConfig;
import io.dclick.ads.AdNetwork;
import io.dclick.ads.utils.Logger;

public class NativeAdFacebook extends NativeAd {

    private final Activity activity;
    private final AdConfig adConfig;

    /**
     * Kept as a field so the load callback can read the loaded ad's fields and onDestroy can
     * destroy it.
     */
    private com.facebook.ads.NativeAd fbNativeAd;
    private com.facebook.ads.NativeAdListener fbNativeAdListener;

    public NativeAdFacebook(Activity activity, AdConfig adConfig) {
        this.activity = activity;
        this.adConfig = adConfig;
        init();
    }

    private void init() {
        fbNativeAd = new com.facebook.ads.NativeAd(this.activity, adConfig.getNativeAdUnitId(AdNetwork.Facebook));

        fbNativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.i(adError.getErrorMessage());
                // Resolves to the base-class onAdFailed, which notifies the listener only if one
                // is set.
                onAdFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only id, title and description are filled here; icon and images are never set by
                // this class.
                NativeAdData nativeAdData = new NativeAdData();
                nativeAdData.setId(fbNativeAd.getId());
                nativeAdData.setTitle(fbNativeAd.getAdHeadline());
                nativeAdData.setDescription(fbNativeAd.getAdBodyText());
                NativeAdFacebook.this.onAdLoaded(nativeAdData);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        NativeAdBase.NativeLoadAdConfig loadAdConfig = fbNativeAd.buildLoadAdConfig()
                .withAdListener(fbNativeAdListener)
                .build();

        fbNativeAd.loadAd(loadAdConfig);
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where init did not finish creating the SDK ad.
        if (null != fbNativeAd) {
            fbNativeAd.destroy();
        }
        super.onDestroy();
    }
}
