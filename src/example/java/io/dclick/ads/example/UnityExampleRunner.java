/*
 * Starts the server through ExampleRunner and initializes a UnityAdManager on a bare activity,
 * then locks the screen. It loads a bottom banner, an interstitial and a rewarded ad, and their
 * listeners show each full-screen ad only on its first load. ExampleRunner.host then runs the main
 * looper for ten seconds, opening and closing each screen the activity starts. Afterwards all
 * three ads are destroyed and the gravity of the last view under the content frame is logged. The
 * counters are instance fields because the anonymous listeners change them.
 */
package io.dclick.ads.example;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.dclick.ads.AdPosition;
import io.dclick.ads.banner.BannerAd;
import io.dclick.ads.interstitial.InterstitialAd;
import io.dclick.ads.listeners.BannerAdListener;
import io.dclick.ads.listeners.InterstitialAdListener;
import io.dclick.ads.listeners.RewardedAdListener;
import io.dclick.ads.rewarded.RewardedAd;
import io.dclick.ads.unity.UnityAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does Unity's part: a plain Activity stands for Unity's player activity, and the calls on
 * UnityAdManager are those that a game's C# side makes. Runs under Robolectric against the Dclick
 * stand-in, as ExampleRunner does, and prints the events and where the banner sits.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExampleRunner {
    private static final String TAG = "UnityExample";

    /**
     * Count onAdLoaded calls per format; a show happens only when the count reaches 1, so any
     * later load of the same listener is logged with its number but not shown.
     */
    private int interstitialLoads;
    private int rewardedLoads;

    @Test
    public void run() throws Exception {
        ExampleRunner.startStandIn();
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();

        UnityAdManager ads = new UnityAdManager();
        ads.initialize(player);
        ads.lockScreen();
        ads.loadBannerAd(AdPosition.BOTTOM, new BannerAdListener() {
            @Override
            public void onAdSelected(BannerAd bannerAd) { }

            @Override
            public void onAdLoaded() {
                log("banner loaded; hiding and showing it");
                // Hiding and then showing the banner right after it loads means the final position
                // log reports where the banner ends up after that toggle.
                ads.hideBannerAd();
                ads.showBannerAd();
            }

            @Override
            public void onAdFailed() {
                log("banner failed");
            }
        });
        ads.loadInterstitialAd(new InterstitialAdListener() {
            @Override
            public void onAdSelected(InterstitialAd interstitialAd) { }

            @Override
            public void onAdLoaded() {
                interstitialLoads++;
                log("interstitial loaded (" + interstitialLoads + ")");
                if (interstitialLoads == 1) {
                    ads.showInterstitialAd();
                }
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
        ads.loadRewardedAd(new RewardedAdListener() {
            @Override
            public void onAdSelected(RewardedAd rewardedAd) { }

            @Override
            public void onAdLoaded() {
                rewardedLoads++;
                log("rewarded loaded (" + rewardedLoads + ")");
                if (rewardedLoads == 1) {
                    ads.showRewardedAd();
                }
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

        // Runs for ten seconds; the full-screen ads shown above are opened and closed during this
        // time, and the destroy calls follow only afterwards.
        ExampleRunner.host(player);
        ads.destroyBannerAd();
        ads.destroyInterstitialAd();
        ads.destroyRewardedAd();

        ViewGroup content = player.findViewById(android.R.id.content);
        // The last child added under android.R.id.content is read as the banner container; its
        // FrameLayout gravity holds the position asked for with AdPosition.BOTTOM.
        int gravity = ((FrameLayout.LayoutParams) content.getChildAt(content.getChildCount() - 1).getLayoutParams()).gravity;
        // The masks split the gravity: for BOTTOM | CENTER_HORIZONTAL the vertical part equals
        // BOTTOM and the horizontal part CENTER_HORIZONTAL, giving "bottom, centred"; any other
        // vertical part prints "top".
        log("banner container at the " + ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? "bottom" : "top")
                + ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL ? ", centred" : ""));
        ExampleRunner.print(TAG);
    }

    private static void log(String event) {
        Log.i(TAG, event);
    }
}
