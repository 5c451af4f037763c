// Stand-in for the Google Mobile Ads SDK, which is not served here: only what io.dclick.ads calls.
package com.google.android.gms.ads.formats;

import android.net.Uri;

public class NativeAd {
    public abstract static class Image {
        public abstract Uri getUri();

        public abstract int getWidth();

        public abstract int getHeight();
    }
}
