package io.dclick.ads.listeners;

import io.dclick.ads.nativ.NativeAd;
import io.dclick.ads.nativ.NativeAdData;

/**
 * NativeAdListener interface for handling native ad events.
 */
public interface NativeAdListener extends AdListener {

    /**
     * Called when the native ad has been selected for display.
     *
     * @param nativeAd The NativeAd object representing the selected ad.
     */
    void onAdSelected(NativeAd nativeAd);

    /**
     * Called when the native ad has been successfully loaded.
     *
     * @param nativeAdData The NativeAdData object containing the loaded ad's information.
     */
    void onAdLoaded(NativeAdData nativeAdData);

    /**
     * Called when the native ad has failed to load.
     */
    void onAdFailed();
}
