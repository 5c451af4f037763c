package io.dclick.ads.listeners;

/**
 * AdViewListener interface for handling ad view events.
 */
public interface AdViewListener {

    /**
     * Called when the ad has been successfully loaded.
     */
    void onAdLoaded();

    /**
     * Called when the ad has been closed.
     */
    void onAdClosed();
}
