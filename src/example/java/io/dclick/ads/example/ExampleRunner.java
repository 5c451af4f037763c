package io.dclick.ads.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import dclick.server.DclickServer;

import io.dclick.ads.AdViewActivity;
import io.dclick.ads.R;
import io.dclick.ads.RewardedAdActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs ExampleActivity with Robolectric as the Android host, against the Dclick stand-in (started
 * here unless dclick.ad.url names a running one), and prints the events its listeners logged.
 * It does only the host's part: it starts the activities, runs the main looper, creates the video
 * surface and presses the close buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {
    private static final long VIDEO_MS = 3000;

    @Test
    public void run() throws Exception {
        startStandIn();
        Activity app = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        host(app);
        print(ExampleActivity.TAG);
    }

    /** Starts the Dclick stand-in unless dclick.ad.url names one, and gives every video a length. */
    static void startStandIn() throws Exception {
        if (System.getProperty("dclick.ad.url") == null) {
            int port = DclickServer.start(0, DclickServer.DEFAULT_CONFIG).getAddress().getPort();
            System.setProperty("dclick.ad.url", "http://127.0.0.1:" + port);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) VIDEO_MS, 0));
    }

    /** Runs the main looper for 10 s, opening each screen that the app starts. */
    static void host(Activity app) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                host(intent);
            }
            Thread.sleep(20);
        }
    }

    static void print(String tag) {
        System.out.println("Events of " + tag + " against " + System.getProperty("dclick.ad.url") + ":");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            System.out.println("  " + item.msg);
        }
    }

    /** Opens the screen as Android would, plays its video, then presses its close button. */
    private static void host(Intent intent) {
        boolean rewarded = intent.getComponent().getClassName().equals(RewardedAdActivity.class.getName());
        Class<? extends Activity> type = rewarded ? RewardedAdActivity.class : AdViewActivity.class;
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        if (rewarded) {
            SurfaceView video = screen.get().findViewById(R.id.dclick_rewarded_ad_video);
            for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(video.getHolder());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VIDEO_MS + 500));
        }
        ArrayList<View> close = new ArrayList<>();
        screen.get().getWindow().getDecorView().findViewsWithText(close, "Close",
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        screen.pause().stop().destroy();
    }
}
