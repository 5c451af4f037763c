// Stand-in for the Google Mobile Ads SDK, which is not served here: only what io.dclick.ads calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers a load later on the main thread: loaded for a non-empty unit id, else failed. */
public final class Answer {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private Answer() { }

    public static void load(String unitId, Runnable loaded, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(unitId != null && !unitId.isEmpty() ? loaded : failed);
    }
}
