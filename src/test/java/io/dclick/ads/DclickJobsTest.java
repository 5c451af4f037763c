/*
 * Each test resets StandIn, builds a fresh Activity and initializes AdManager with StandIn.config
 * and a unit id. Recorder logs callbacks into a shared list as strings such as "rewarded loaded"
 * or "native NativeAdDclick". Loads finish on the server's schedule, so StandIn.await polls for a
 * condition before asserting. Full-screen screens are built by hand from the Intent the activity
 * started and driven through Robolectric shadows for WebView, MediaPlayer and the looper.
 */
package io.dclick.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.dclick.ads.interstitial.InterstitialAd;
import io.dclick.ads.rewarded.RewardedAd;

import java.time.Duration;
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
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Jobs 1 to 5 through the Dclick network and the Dclick stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DclickJobsTest {

    private Activity activity;
    /**
     * Shared by the Recorders of a test and read by the await conditions and asserts; synchronized
     * because the callbacks and the polling may run on different threads.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aLoadAskedForBeforeTheConfigRunsOnceItArrives() throws Exception {
        Recorder listener = new Recorder("native", events);
        // The load is asked for before initialize; nothing is delivered until the config arrives,
        // so data is still null here.
        AdManager.loadNativeAd(activity, listener);
        assertNull(listener.data);

        AdManager.initialize(activity, StandIn.config("test/test"));
        StandIn.await(() -> listener.data != null);

        // the title is built from the category and lang that the request carried
        assertEquals("Ad test/test for games (en)", listener.data.getTitle());
    }

    @Test
    public void bannerShowsTheServersHtmlInItsContainer() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdManager.initialize(activity, StandIn.config("test/test"));
        AdManager.loadBannerAd(activity, container, new Recorder("banner", events));
        StandIn.await(() -> events.contains("banner loaded"));

        // The AdView is the container's only child, and its WebView is child 0 of the AdView.
        AdView adView = (AdView) container.getChildAt(0);
        WebView webView = (WebView) adView.getChildAt(0);
        StandIn.await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Dclick ad test/test") && html.contains("type BANNER"));
    }

    @Test
    public void interstitialOpensFullScreenAndReportsItsClose() throws Exception {
        Recorder listener = new Recorder("interstitial", events);
        AdManager.initialize(activity, StandIn.config("test/test"));
        AdManager.loadInterstitialAd(activity, listener);
        StandIn.await(() -> events.contains("interstitial loaded"));

        ((InterstitialAd) listener.ad).show();
        // show() starts AdViewActivity from the caller's activity; Robolectric only records the
        // Intent, so the test builds that screen itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdViewActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AdViewActivity> controller = Robolectric.buildActivity(AdViewActivity.class, intent).setup();
        // The AdView kept in AdViewHolder has been given the interstitial HTML by the time the
        // screen is set up.
        AdView adView = AdViewHolder.getInstance(activity).getAdView();
        assertTrue(shadowOf((WebView) adView.getChildAt(0)).getLastLoadDataWithBaseURL().data.contains("type INTERSTITIAL"));

        // Child 1 of the AdView is its Close button; clicking it finishes the screen, and the
        // closed event is checked after destroy.
        adView.getChildAt(1).performClick();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertTrue(events.contains("interstitial closed"));
    }

    @Test
    public void rewardedPlaysItsVideoThenRewardsAndShowsTheEndCard() throws Exception {
        // Every video lasts 3000 ms and prepares without delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Recorder listener = new Recorder("rewarded", events);
        AdManager.initialize(activity, StandIn.config("test/test"));
        AdManager.loadRewardedAd(activity, listener);
        StandIn.await(() -> events.contains("rewarded loaded"));

        ((RewardedAd) listener.ad).show();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        RewardedAdActivity screen = Robolectric.buildActivity(RewardedAdActivity.class, intent).setup().get();
        SurfaceView video = screen.findViewById(R.id.dclick_rewarded_ad_video);
        // The fake surface is not created by Robolectric itself, so each registered callback is
        // told it exists, which lets playback start.
        for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(video.getHolder());
        }
        // 3500 ms of looper time passes the 3000 ms end of the video, by which point the reward
        // must be given, the video hidden and the thumbnail shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));

        assertTrue(events.contains("rewarded reward"));
        assertEquals(View.GONE, video.getVisibility());
        ImageView thumbnail = screen.findViewById(R.id.dclick_rewarded_ad_thumbnail);
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        StandIn.await(() -> thumbnail.getDrawable() != null);

        screen.findViewById(R.id.dclick_rewarded_ad_close).performClick();
        assertTrue(events.contains("rewarded closed"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRewardedVideoThatFailsToPrepareEndsInFailure() throws Exception {
        // A preparation delay of -1 keeps the video from becoming prepared on its own, so the
        // outcome comes from the error the test raises below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, -1));
        RewardedAdHolder holder = RewardedAdHolder.getInstance(activity);
        // The holder is shared per app, so its AdResponse is cleared first and the await then
        // waits for this load's response.
        holder.setAdResponse(null);
        AdManager.initialize(activity, StandIn.config("test/test"));
        AdManager.loadRewardedAd(activity, new Recorder("rewarded", events));
        StandIn.await(() -> holder.getAdResponse() != null);

        shadowOf(holder.getMediaPlayer()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        // Exactly the selection and then the failure: an error while preparing must not also
        // report a load.
        assertEquals(Arrays.asList("rewarded RewardedDclick", "rewarded failed"), events);
    }

    @Test
    public void nativeHandsTheServersAdToTheListener() throws Exception {
        Recorder listener = new Recorder("native", events);
        AdManager.initialize(activity, StandIn.config("test/test"));
        AdManager.loadNativeAd(activity, listener);
        StandIn.await(() -> listener.data != null);

        // The id is the unit id, the description carries the format, unit id and language, and the
        // icon is the server's thumbnail.png.
        assertEquals("test/test", listener.data.getId());
        assertEquals("The NATIVE ad of test/test in en", listener.data.getDescription());
        assertEquals(StandIn.url() + "/thumbnail.png", listener.data.getIcon().getUri());
    }

    @Test
    public void anUnknownUnitIdEndsInFailure() throws Exception {
        Recorder listener = new Recorder("native", events);
        // With a unit id the server has no ad for, both the native and the interstitial load must
        // fail.
        AdManager.initialize(activity, StandIn.config(""));
        AdManager.loadNativeAd(activity, listener);
        List<String> interstitial = Collections.synchronizedList(new ArrayList<>());
        AdManager.loadInterstitialAd(activity, new Recorder("interstitial", interstitial));
        StandIn.await(() -> events.contains("native failed") && interstitial.contains("interstitial failed"));
        // The pause and a further idle let any late callback arrive, so the exact lists below also
        // prove nothing came after the failure.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("native NativeAdDclick", "native failed"), events);
        assertNull(listener.data);
        assertEquals(Arrays.asList("interstitial InterstitialDclick", "interstitial failed"), interstitial);
    }

    @Test
    public void aConfigWithoutOneOfTheListsKeepsLoadsWaiting() throws Exception {
        // The natives list is missing, which leaves the lists unusable, yet the category is still
        // taken from this config.
        StandIn.serveConfig("{\"category\":\"news\",\"banners\":[],\"interstitials\":[],\"rewardeds\":[]}");
        AdConfig config = StandIn.config("test/test");
        AdManager.initialize(activity, config);
        StandIn.await(() -> "news".equals(config.getCategory()));

        Recorder listener = new Recorder("native", events);
        AdManager.loadNativeAd(activity, listener);
        // Nothing has been selected, since a load waits for usable lists.
        assertNull(listener.ad);
    }
}
