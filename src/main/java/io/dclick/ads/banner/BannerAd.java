/*
 * Base for banner ads. Subclasses supply the view through getBanner, and this class shows or hides
 * that view and schedules the rolling Runnable on it. show posts rollingHandler to run once after
 * rollingTime milliseconds, and hide and onDestroy remove it, so the handler and time should be
 * set before show. When getBanner returns null, show, hide and onDestroy do nothing.
 */
package io.dclick.ads.banner;

import android.view.View;

import io.dclick.ads.listeners.BannerAdListener;

public abstract class BannerAd {
    private BannerAdListener listener;
    private Runnable rollingHandler;
    private long rollingTime;

    public abstract View getBanner();

    public void setBannerAdRequestListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setRollingHandler(Runnable handler) {
        this.rollingHandler = handler;
    }

    public void setRollingTime(long rollingTime) {
        this.rollingTime = rollingTime;
    }

    public BannerAd() { }

    public void show() {
        if (getBanner() != null) {
            getBanner().setVisibility(View.VISIBLE);
            getBanner().postDelayed(rollingHandler, rollingTime);

        }
    }

    public void hide() {
        if (getBanner() != null) {
            getBanner().setVisibility(View.GONE);
            getBanner().removeCallbacks(rollingHandler);
        }
    }

    public void onDestroy() {
        if (getBanner() != null) getBanner().removeCallbacks(rollingHandler);
    }

    /**
     * Load results reach the listener only if one was set through setBannerAdRequestListener.
     */
    public void onAdLoaded() {
        if (listener != null)
            listener.onAdLoaded();
    }

    public void onAdFailed() {
        if (listener != null)
            listener.onAdFailed();
    }
}
