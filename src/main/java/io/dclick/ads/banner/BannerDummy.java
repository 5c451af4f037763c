/*
 * Placeholder banner with no view, so the base show, hide and onDestroy do nothing on it.
 */
package io.dclick.ads.banner;

import android.view.View;

public class BannerDummy extends BannerAd {
    @Override
    public View getBanner() {
        return null;
    }
}
