// Stand-in for the Facebook Audience Network SDK, which is not served here: only what io.dclick.ads calls.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public RewardedVideoLoadAdConfig buildLoadAdConfig() {
        return new RewardedVideoLoadAdConfig();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        listener = config.listener;
        Loads.answer(this, placementId, listener, () -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /** Acts as if the user watched the video to its end and closed it. */
    public void show() {
        loaded = false;
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }

    public void destroy() {
        loaded = false;
    }

    public static class RewardedVideoLoadAdConfig {
        private RewardedVideoAdListener listener;

        public RewardedVideoLoadAdConfig withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return this;
        }
    }
}
