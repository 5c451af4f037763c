// Stand-in for the Google Mobile Ads SDK, which is not served here: only what io.dclick.ads calls.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
