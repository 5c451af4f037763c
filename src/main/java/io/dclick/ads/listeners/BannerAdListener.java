package io.dclick.ads.listeners;

import io.dclick.ads.banner.BannerAd;

/**
 * BannerAdListener interface for handling banner ad events.
 */
public interface BannerAdListener extends AdListener {

    /**
     * Called when the ad has been selected for display.
     *
     * @param bannerAd The BannerAd object representing the selected ad.
     */
    void onAdSelected(BannerAd bannerAd);

    /**
     * Called when the banner ad has been successfully loaded.
     */
    void onAdLoaded();

    /**
     * Called when the banner ad has failed to load.
     */
    void onAdFailed();
}
