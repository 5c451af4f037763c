package io.dclick.ads;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
