/*
 * Loads a rewarded ad through Google Mobile Ads when constructed and reports load success or
 * failure to the base class. show displays the ad with a callback that turns closing into
 * onAdClosed, an earned reward into onRewardEarned and a failure to show into onAdFailed. A
 * listener may therefore receive onAdFailed after it has already received onAdLoaded.
 */
package io.dclick.ads.rewarded;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import io.dclick.ads.AdConfig;
import io.dclick.ads.AdNetwork;

public class RewardedGoogle extends RewardedAd {

    private final Activity activity;
    private final AdConfig adConfig;

    private com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;
    private RewardedAdLoadCallback rewardedAdLoadCallback;

    public RewardedGoogle(Activity activity, AdConfig adConfig) {
        this.activity = activity;
        this.adConfig = adConfig;
        init();
    }

    private void init() {
        rewardedAd = new com.google.android.gms.ads.rewarded.RewardedAd(this.activity, adConfig.getRewardedAdUnitId(AdNetwork.Google));

        rewardedAdLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                onAdLoaded();
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // The error code is dropped; only the fact of failure reaches the listener.
                onAdFailed();
            }
        };

        rewardedAd.loadAd(new AdRequest.Builder().build(), rewardedAdLoadCallback);
    }

    /**
     * No loaded state is checked here before the ad is handed to the SDK.
     */
    @Override
    public void show() {
        // Close, reward and failure to show reach the listener. Opening is ignored.
        rewardedAd.show(activity, new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {

            }

            @Override
            public void onRewardedAdClosed() {
                onAdClosed();
            }

            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                onRewardEarned();
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                onAdFailed();
            }
        });
    }
}
