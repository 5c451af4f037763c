package io.dclick.ads.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.dclick.ads.AdPosition;
import io.dclick.ads.AdViewActivity;
import io.dclick.ads.AdViewHolder;
import io.dclick.ads.Recorder;
import io.dclick.ads.StandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 6: UnityAdManager called as Unity's C# side calls it, with a plain Activity as the player.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityAdManagerTest {

    private Activity activity;
    private UnityAdManager unity;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        unity = new UnityAdManager();
        unity.initialize(activity, StandIn.config("test/test"));
    }

    @Test
    public void bannerLoadsAtTheBottomThenHidesShowsAndIsDestroyed() throws Exception {
        unity.loadBannerAd(AdPosition.BOTTOM, new Recorder("banner", events));
        StandIn.await(() -> events.contains("banner loaded"));

        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout container = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        ViewGroup banner = (ViewGroup) container.getChildAt(0);

        unity.hideBannerAd();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        unity.showBannerAd();
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        unity.destroyBannerAd();
        idle();
        assertEquals(0, banner.getChildCount());
        assertFalse(events.contains("banner failed"));

        UnityAdManager top = new UnityAdManager();
        top.initialize(activity);
        top.loadBannerAd(AdPosition.TOP, null);
        FrameLayout topContainer = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) topContainer.getLayoutParams()).gravity);
    }

    @Test
    public void aNewInterstitialLoadsAfterOneCloses() throws Exception {
        unity.loadInterstitialAd(new Recorder("interstitial", events));
        StandIn.await(() -> events.contains("interstitial loaded"));

        unity.showInterstitialAd();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<AdViewActivity> screen = Robolectric.buildActivity(AdViewActivity.class, intent).setup();
        AdViewHolder.getInstance(activity).getAdView().getChildAt(1).performClick();
        screen.destroy();
        StandIn.await(() -> events.size() == 3);
        assertEquals(Arrays.asList("interstitial loaded", "interstitial closed", "interstitial loaded"), events);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
