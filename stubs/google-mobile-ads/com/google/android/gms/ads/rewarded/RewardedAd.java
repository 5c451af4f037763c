// Stand-in for the Google Mobile Ads SDK, which is not served here: only what io.dclick.ads calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.Answer;

public class RewardedAd {
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        Answer.load(adUnitId, () -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        }, () -> callback.onRewardedAdFailedToLoad(Answer.ERROR_CODE_INVALID_REQUEST));
    }

    /** Acts as if the user watched the ad to its end and closed it. */
    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(Answer.ERROR_CODE_INVALID_REQUEST);
            return;
        }
        loaded = false;
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem() { });
        callback.onRewardedAdClosed();
    }
}
