// Stand-in for the Facebook Audience Network SDK, which is not served here: only what io.dclick.ads calls.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase implements Ad {
    private final String placementId;
    private boolean loaded;

    protected NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeLoadAdConfig buildLoadAdConfig() {
        return new NativeLoadAdConfig();
    }

    public void loadAd(NativeLoadAdConfig config) {
        Loads.answer(this, placementId, config.listener, () -> loaded = true);
    }

    public String getId() {
        return loaded ? placementId : null;
    }

    /**
     * This stub builds the headline and body from the placement id, while the Audience Network SDK
     * returns the text served with the loaded ad.
     */
    public String getAdHeadline() {
        return loaded ? "Headline of " + placementId : null;
    }

    public String getAdBodyText() {
        return loaded ? "Body of " + placementId : null;
    }

    public void destroy() {
        loaded = false;
    }

    public static class NativeLoadAdConfig {
        private NativeAdListener listener;

        public NativeLoadAdConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return this;
        }
    }
}
