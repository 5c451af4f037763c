package io.dclick.ads.listeners;

import io.dclick.ads.interstitial.InterstitialAd;

/**
 * InterstitialAdListener interface for handling interstitial ad events.
 */
public interface InterstitialAdListener extends AdListener {

    /**
     * Called when the interstitial ad has been selected for display.
     *
     * @param interstitialAd The InterstitialAd object representing the selected ad.
     */
    void onAdSelected(InterstitialAd interstitialAd);

    /**
     * Called when the interstitial ad has been successfully loaded.
     */
    void onAdLoaded();

    /**
     * Called when the interstitial ad has been closed.
     */
    void onAdClosed();

    /**
     * Called when the interstitial ad has failed to load.
     */
    void onAdFailed();
}
