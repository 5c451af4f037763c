// Stand-in for the Google Mobile Ads SDK, which is not served here: only what io.dclick.ads calls.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() { }

    public void onRewardedAdFailedToLoad(int errorCode) { }
}
