package io.dclick.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdActivityTest {

    @Test
    public void opensFromItsLayoutWithTheHeldResponse() {
        AdResponse response = new AdResponse();
        response.setTitle("A title");
        response.setAction("Install");
        response.setUrl("https://example.com/app");
        response.setThumbnail(new Image());
        RewardedAdHolder.getInstance(null).setAdResponse(response);

        RewardedAdActivity activity = Robolectric.buildActivity(RewardedAdActivity.class).setup().get();

        assertEquals("A title", ((TextView) activity.findViewById(R.id.dclick_rewarded_ad_title)).getText().toString());
        assertEquals("Install", ((Button) activity.findViewById(R.id.dclick_rewarded_ad_button)).getText().toString());
    }

    @Test
    public void playsTheVideoWithItsOwnPlayerWhenTheHolderHasNone() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        AdResponse response = new AdResponse();
        response.setUrl("https://example.com/app");
        response.setVideo("https://example.com/video.mp4");
        response.setThumbnail(new Image());
        List<String> events = new ArrayList<>();
        RewardedAdHolder holder = RewardedAdHolder.getInstance(null);
        holder.setAdResponse(response);
        holder.setListener(new Recorder("rewarded", events));
        holder.setMediaPlayer(null);

        RewardedAdActivity activity = Robolectric.buildActivity(RewardedAdActivity.class).setup().get();
        SurfaceView video = activity.findViewById(R.id.dclick_rewarded_ad_video);
        for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(video.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));

        assertTrue(events.contains("rewarded reward"));
    }
}
