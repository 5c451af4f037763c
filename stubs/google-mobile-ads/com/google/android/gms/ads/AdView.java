// Stand-in for the Google Mobile Ads SDK, which is not served here: only what io.dclick.ads calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) { }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        Answer.load(adUnitId, () -> adListener.onAdLoaded(), () -> adListener.onAdFailedToLoad(Answer.ERROR_CODE_INVALID_REQUEST));
    }

    public void destroy() { }
}
