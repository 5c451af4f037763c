// Stand-in for the Facebook Audience Network SDK, which is not served here: only what io.dclick.ads calls.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    public void loadAd(AdViewLoadConfig config) {
        Loads.answer(this, placementId, config.listener, () -> { });
    }

    public void destroy() { }

    public static class AdViewLoadConfig {
        private AdListener listener;

        public AdViewLoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
