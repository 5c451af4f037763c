/*
 * Base for native ads: it holds one optional listener and forwards load success and failure to it,
 * so subclasses report outcomes through onAdLoaded and onAdFailed without their own null checks.
 */
package io.dclick.ads.nativ;

import io.dclick.ads.listeners.NativeAdListener;

public abstract class NativeAd {

    private NativeAdListener listener;

    public NativeAdListener getListener() {
        return listener;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing here; subclasses that hold a network SDK object override it to release that
     * object.
     */
    public void onDestroy() {

    }

    public void onAdLoaded(NativeAdData nativeAdData) {
        if (null != listener) {
            listener.onAdLoaded(nativeAdData);
        }
    }

    public void onAdFailed() {
        if (null != listener) {
            listener.onAdFailed();
        }
    }
}
