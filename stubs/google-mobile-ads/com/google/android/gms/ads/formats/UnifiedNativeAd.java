// Stand-in for the Google Mobile Ads SDK, which is not served here: only what io.dclick.ads calls.
package com.google.android.gms.ads.formats;

import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAd {
    private final String headline;
    private final String body;

    public UnifiedNativeAd(String headline, String body) {
        this.headline = headline;
        this.body = body;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public List<NativeAd.Image> getImages() {
        return new ArrayList<>();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
