/*
 * Banner backed by the library's own AdView, set up as a banner-sized BANNER ad with the Dclick
 * unit id from AdConfig. The constructor builds the view and starts loading it at once. Load
 * success is forwarded to the BannerAd listener, and close events are ignored.
 */
package io.dclick.ads.banner;

import android.app.Activity;
import android.view.View;

import io.dclick.ads.AdConfig;
import io.dclick.ads.AdNetwork;
import io.dclick.ads.AdSize;
import io.dclick.ads.AdType;
import io.dclick.ads.AdView;
import io.dclick.ads.listeners.AdViewListener;

public class BannerDclick extends BannerAd {

    private final Activity activity;
    private final AdConfig adConfig;
    private AdView adViewDclick;

    public BannerDclick(Activity activity, AdConfig adConfig) {
        this.activity = activity;
        this.adConfig = adConfig;
        init();
    }

    public void init() {
        adViewDclick = new AdView(activity);
        adViewDclick.setAdConfig(adConfig);
        adViewDclick.setAdType(AdType.BANNER);
        adViewDclick.setAdSize(AdSize.BANNER);
        adViewDclick.setAdUnitId(adConfig.getUnitId(AdNetwork.Dclick, AdType.BANNER));
        // This listener forwards no failure, so this class never calls onAdFailed.
        adViewDclick.setAdViewListener(new AdViewListener() {
            @Override
            public void onAdLoaded() {
                BannerDclick.this.onAdLoaded();
            }

            @Override
            public void onAdClosed() { }
        });
        adViewDclick.loadAd();
    }

    @Override
    public View getBanner() {
        return adViewDclick;
    }

    @Override
    public void onDestroy() {
        // Overrides the base cleanup without calling it, and only tears down the view.
        if (adViewDclick != null) {
            adViewDclick.removeAllViews();
            adViewDclick.removeAllViewsInLayout();
            adViewDclick.destroy();
            // Once the field is null, getBanner returns null and later show or hide calls do
            // nothing.
            adViewDclick = null;
        }
    }
}
