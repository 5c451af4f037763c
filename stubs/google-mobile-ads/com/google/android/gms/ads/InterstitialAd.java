// Stand-in for the Google Mobile Ads SDK, which is not served here: only what io.dclick.ads calls.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) { }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        Answer.load(adUnitId, () -> {
            loaded = true;
            adListener.onAdLoaded();
        }, () -> adListener.onAdFailedToLoad(Answer.ERROR_CODE_INVALID_REQUEST));
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Acts as if the user saw the ad and closed it. */
    public void show() {
        loaded = false;
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
