// Stand-in for the Facebook Audience Network SDK, which is not served here: only what io.dclick.ads calls.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
