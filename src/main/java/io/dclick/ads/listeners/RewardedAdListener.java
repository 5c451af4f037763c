package io.dclick.ads.listeners;

import io.dclick.ads.rewarded.RewardedAd;

/**
 * RewardedAdListener interface for handling rewarded ad events.
 */
public interface RewardedAdListener extends AdListener {

    /**
     * Called when the rewarded ad has been selected for display.
     *
     * @param rewardedAd The RewardedAd object representing the selected ad.
     */
    void onAdSelected(RewardedAd rewardedAd);

    /**
     * Called when the rewarded ad has been successfully loaded.
     */
    void onAdLoaded();

    /**
     * Called when the rewarded ad has failed to load.
     */
    void onAdFailed();

    /**
     * Called when the rewarded ad has been closed.
     */
    void onAdClosed();

    /**
     * Called when the user has earned a reward.
     */
    void onRewardEarned();
}
