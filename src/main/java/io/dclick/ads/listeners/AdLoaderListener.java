package io.dclick.ads.listeners;

import io.dclick.ads.AdResponse;

/**
 * AdLoaderListener interface for handling ad loading events.
 */
public interface AdLoaderListener {

    /**
     * Called when the ad has been successfully loaded.
     *
     * @param adResponse The AdResponse object containing the loaded ad's information.
     */
    void onAdLoaded(AdResponse adResponse);

    /**
     * Called when the ad has failed to load.
     */
    void onAdFailed();
}
