/*
 * Base for interstitial ads. It holds an optional listener and a loaded flag, and relays load,
 * close and failure events to the listener when one is set. Subclasses implement show and call
 * setLoaded and the on* methods from their SDK callbacks. onDestroy does nothing unless
 * overridden.
 */
package io.dclick.ads.interstitial;

import io.dclick.ads.listeners.InterstitialAdListener;

public abstract class InterstitialAd {

    private InterstitialAdListener listener;
    /**
     * Starts false and changes only through setLoaded.
     */
    private boolean isLoaded = false;

    public InterstitialAdListener getInterstitialAdListener() {
        return listener;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        this.isLoaded = loaded;
    }

    public InterstitialAd() { }

    public abstract void show();

    public void onDestroy() { }

    public void onAdLoaded() {
        if (listener != null)
            listener.onAdLoaded();
    }

    public void onAdClosed() {
        if (listener != null)
            listener.onAdClosed();
    }

    public void onAdFailed() {
        if (listener != null)
            listener.onAdFailed();
    }
}
