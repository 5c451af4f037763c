/*
 * Base for rewarded ads: it holds one optional listener and forwards load, failure, close and
 * reward events to it, skipping each event when no listener is set.
 */
package io.dclick.ads.rewarded;

import io.dclick.ads.listeners.RewardedAdListener;

public abstract class RewardedAd {

    private RewardedAdListener listener;

    /**
     * Does nothing by default; network subclasses override it to display an ad they have loaded.
     */
    public void show() {

    }

    public RewardedAdListener getListener() {
        return listener;
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void onDestroy() {

    }

    public void onAdLoaded() {
        if (null != listener) {
            listener.onAdLoaded();
        }
    }

    public void onAdFailed() {
        if (null != listener) {
            listener.onAdFailed();
        }
    }

    public void onAdClosed() {
        if (null != listener) {
            listener.onAdClosed();
        }
    }

    public void onRewardEarned() {
        if (null != listener) {
            listener.onRewardEarned();
        }
    }
}
