/*
 * Builds a vertical layout holding one empty banner container and fills an AdConfig with a key and
 * four unit ids for the Dclick network. It then initializes AdManager with that config and asks
 * for one ad of each of the four formats. The interstitial and rewarded listeners store the ad
 * handed to onAdSelected in a field so that onAdLoaded can show it at once, which needs
 * onAdSelected to come first for each load. Every callback writes a log line, which ExampleRunner
 * later reads back.
 */
package io.dclick.ads.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import io.dclick.ads.AdConfig;
import io.dclick.ads.AdManager;
import io.dclick.ads.AdNetwork;
import io.dclick.ads.banner.BannerAd;
import io.dclick.ads.interstitial.InterstitialAd;
import io.dclick.ads.listeners.BannerAdListener;
import io.dclick.ads.listeners.InterstitialAdListener;
import io.dclick.ads.listeners.NativeAdListener;
import io.dclick.ads.listeners.RewardedAdListener;
import io.dclick.ads.nativ.NativeAd;
import io.dclick.ads.nativ.NativeAdData;
import io.dclick.ads.rewarded.RewardedAd;

/**
 * An app screen that uses the library: a banner in its own container, an interstitial and a
 * rewarded ad shown once loaded, and a native ad. Every event is logged under TAG.
 */
public class ExampleActivity extends Activity {
    /**
     * Public so ExampleRunner can pass it to ShadowLog.getLogsForTag and print the events logged
     * here.
     */
    public static final String TAG = "DclickExample";

    /**
     * Set in onAdSelected and shown from onAdLoaded; stays null if no ad was selected.
     */
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout bannerContainer = new FrameLayout(this);
        // A generated id is needed because loadBannerAd is given the container's id rather than
        // the view itself.
        bannerContainer.setId(View.generateViewId());
        layout.addView(bannerContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layout goes on screen before loadBannerAd is called, so the container can be found
        // by that id in this activity.
        setContentView(layout);

        AdConfig config = new AdConfig();
        // Only AdNetwork.Dclick gets a key and unit ids here; each setter takes the network the
        // value belongs to.
        config.setApiKey(AdNetwork.Dclick, "example-key");
        config.setBannerUnitId(AdNetwork.Dclick, "example/banner");
        config.setInterstitialUnitId(AdNetwork.Dclick, "example/interstitial");
        config.setRewardedAdUnitId(AdNetwork.Dclick, "example/rewarded");
        config.setNativeAdUnitId(AdNetwork.Dclick, "example/native");
        AdManager.initialize(this, config);

        AdManager.loadBannerAd(this, bannerContainer.getId(), new BannerAdListener() {
            @Override
            public void onAdSelected(BannerAd bannerAd) {
                // The simple class name shows which implementation was picked for the load, for
                // example InterstitialDclick or RewardedDclick as the tests expect.
                log("banner selected: " + bannerAd.getClass().getSimpleName());
            }

            @Override
            public void onAdLoaded() {
                log("banner loaded");
            }

            @Override
            public void onAdFailed() {
                log("banner failed");
            }
        });

        AdManager.loadInterstitialAd(this, new InterstitialAdListener() {
            @Override
            public void onAdSelected(InterstitialAd ad) {
                interstitialAd = ad;
                log("interstitial selected: " + ad.getClass().getSimpleName());
            }

            @Override
            public void onAdLoaded() {
                log("interstitial loaded, showing it");
                // Showing starts a separate full-screen activity, which ExampleRunner opens and
                // closes.
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                log("interstitial closed");
            }

            @Override
            public void onAdFailed() {
                log("interstitial failed");
            }
        });

        AdManager.loadRewardedAd(this, new RewardedAdListener() {
            @Override
            public void onAdSelected(RewardedAd ad) {
                rewardedAd = ad;
                log("rewarded selected: " + ad.getClass().getSimpleName());
            }

            @Override
            public void onAdLoaded() {
                log("rewarded loaded, showing it");
                rewardedAd.show();
            }

            @Override
            public void onAdFailed() {
                log("rewarded failed");
            }

            @Override
            public void onAdClosed() {
                log("rewarded closed");
            }

            @Override
            public void onRewardEarned() {
                log("reward earned");
            }
        });

        AdManager.loadNativeAd(this, new NativeAdListener() {
            @Override
            public void onAdSelected(NativeAd nativeAd) {
                log("native selected: " + nativeAd.getClass().getSimpleName());
            }

            @Override
            public void onAdLoaded(NativeAdData nativeAdData) {
                // Only the title of the NativeAdData is logged; its other fields stay unused here.
                log("native loaded: " + nativeAdData.getTitle());
            }

            @Override
            public void onAdFailed() {
                log("native failed");
            }
        });
    }

    private static void log(String event) {
        Log.i(TAG, event);
    }
}
