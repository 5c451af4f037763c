/*
 * Loads a native ad from the Dclick network as soon as the object is built. It turns the AdConfig
 * into an AdRequest for the native ad type and hands it to AdLoader. On success the AdResponse
 * fields are copied into a NativeAdData, which the base class forwards to any listener; a loader
 * failure is passed on the same way.
 */
package io.dclick.ads.nativ;

import android.app.Activity;

import io.dclick.ads.AdConfig;
import io.dclick.ads.AdLoader;
import io.dclick.ads.AdNetwork;
import io.dclick.ads.AdRequest;
import io.dclick.ads.AdResponse;
import io.dclick.ads.AdType;
import io.dclick.ads.listeners.AdLoaderListener;

public class NativeAdDclick extends NativeAd {

    private final Activity activity;
    private final AdConfig adConfig;

    /**
     * init runs inside the constructor, so a listener set after construction hears a result only
     * if that result arrives after setListener is called.
     */
    public NativeAdDclick(Activity activity, AdConfig adConfig) {
        this.activity = activity;
        this.adConfig = adConfig;
        init();
    }

    private void init() {
        String adUnitId = adConfig.getNativeAdUnitId(AdNetwork.Dclick);
        // Without a Dclick native ad unit id no request is made, and no load or failure callback
        // ever fires for this object.
        if (null == adUnitId) {
            return;
        }

        AdRequest adRequest = new AdRequest();
        adRequest.setAdCategory(adConfig.getCategory());
        adRequest.setAdRequester(adConfig.getRequester());
        adRequest.setAdLang(adConfig.getLang());
        adRequest.setAdType(AdType.NATIVE);
        adRequest.setAdUnitId(adUnitId);

        AdLoader loader = new AdLoader();
        loader.loadAd(adRequest, new AdLoaderListener() {
            @Override
            public void onAdLoaded(AdResponse adResponse) {
                NativeAdData nativeAdData = new NativeAdData();
                nativeAdData.setId(adResponse.getId());
                nativeAdData.setTitle(adResponse.getTitle());
                // The response body becomes the description and its thumbnail becomes the icon.
                nativeAdData.setDescription(adResponse.getBody());
                nativeAdData.setIcon(adResponse.getThumbnail());
                nativeAdData.setImages(adResponse.getImages());
                NativeAdDclick.this.onAdLoaded(nativeAdData);
            }

            @Override
            public void onAdFailed() {
                NativeAdDclick.this.onAdFailed();
            }
        });
    }
}
