/*
 * Loads a rewarded video through the Facebook Audience Network SDK when constructed and maps the
 * SDK's callbacks onto the base class. An error becomes onAdFailed, a load becomes onAdLoaded,
 * completion becomes onRewardEarned and closing becomes onAdClosed, while clicks and impressions
 * are only logged. show plays the ad only once it is loaded and still valid, and onDestroy
 * releases the SDK object.
 */
package io.dclick.ads.rewarded;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import io.dclick.ads.AdConfig;
import io.dclick.ads.AdNetwork;

public class RewardedFacebook extends RewardedAd {

    private static final String TAG = "RewardedFacebook";

    private final Activity activity;
    private final AdConfig adConfig;

    private RewardedVideoAd rewardedVideoAd;
    private RewardedVideoAdListener rewardedVideoAdListener;

    public RewardedFacebook(Activity activity, AdConfig adConfig) {
        this.activity = activity;
        this.adConfig = adConfig;
        init();
    }

    private void init() {
        rewardedVideoAd = new RewardedVideoAd(activity, adConfig.getRewardedAdUnitId(AdNetwork.Facebook));

        rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Rewarded video ad failed to load: " + adError.getErrorMessage());
                // Every SDK error reaches the listener as onAdFailed.
                onAdFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
                RewardedFacebook.this.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d(TAG, "Rewarded video completed!");
                // The reward is reported when the video completes, not when it is closed.
                onRewardEarned();
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.d(TAG, "Rewarded video ad closed!");
                onAdClosed();
            }
        };

        RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = rewardedVideoAd.buildLoadAdConfig()
                .withAdListener(rewardedVideoAdListener)
                .build();

        rewardedVideoAd.loadAd(loadAdConfig);
    }

    @Override
    public void show() {
        // Before the load completes, show returns silently with no callback to the listener.
        if (null == rewardedVideoAd || !rewardedVideoAd.isAdLoaded()) {
            return;
        }
        // An ad the SDK marks as invalidated is not shown and no callback fires. Because init runs
        // only from the constructor, a new RewardedFacebook is needed to load again.
        if (!rewardedVideoAd.isAdInvalidated()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void onDestroy() {
        if (null != rewardedVideoAd) {
            rewardedVideoAd.destroy();
        }
        super.onDestroy();
    }
}
