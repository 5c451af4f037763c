// Stand-in for the Facebook Audience Network SDK, which is not served here: only what io.dclick.ads calls.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers a load later on the main thread: loaded for a non-empty placement id, else an error. */
final class Loads {
    private Loads() { }

    static void answer(Ad ad, String placementId, AdListener listener, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(ad, new AdError("Invalid placement id"));
                return;
            }
            loaded.run();
            listener.onAdLoaded(ad);
        });
    }
}
