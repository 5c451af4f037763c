/*
 * Checks AdProbabilities and AdProbability mostly by parsing JSON built in the test and calling
 * pickAd, getAdClass and getTime directly. Only the last test runs a real load, against StandIn on
 * a Robolectric activity, and it moves the main looper's clock to see when a banner is replaced.
 */
package io.dclick.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7: how a load picks its network and class.
 */
@RunWith(RobolectricTestRunner.class)
public class AdProbabilitiesTest {

    /**
     * Wraps a banners array into a config with the other three lists empty, since a config missing
     * any list parses to null.
     */
    private static AdProbabilities parse(String banners) throws Exception {
        return AdProbabilities.fromJsonObject(new JSONObject("{\"banners\":" + banners
                + ",\"interstitials\":[],\"rewardeds\":[],\"natives\":[]}"));
    }

    @Test
    public void weightsDecideWhetherAnEntryIsPicked() throws Exception {
        AdProbabilities all = parse("[{\"network\":\"Facebook\",\"prob\":100}]");
        AdProbabilities none = parse("[{\"network\":\"Facebook\",\"prob\":0},{\"network\":\"Google\",\"prob\":0}]");
        // Fifty rounds make a random pick that ever goes the other way fail: prob 100 as the only
        // entry must pick it each time, and two entries with prob 0 must pick nothing.
        for (int i = 0; i < 50; i++) {
            assertEquals(AdNetwork.Facebook, all.pickAd(AdType.BANNER).network);
            assertNull(none.pickAd(AdType.BANNER));
            assertEquals("the default picks Google", AdNetwork.Google, AdProbabilities.DEFAULT.pickAd(AdType.BANNER).network);
        }
        assertNull("an empty list picks nothing", all.pickAd(AdType.NATIVE));
    }

    @Test
    public void theClassIsTheTypesPrefixAndTheNetworkUnlessClazzOverridesIt() {
        // Without clazz, the class is the type's package and prefix plus the network name:
        // REWARDED with Google gives io.dclick.ads.rewarded.RewardedGoogle.
        assertEquals("io.dclick.ads.rewarded.RewardedGoogle",
                AdProbability.fromJson("{\"network\":\"Google\",\"prob\":50}").getAdClass(AdType.REWARDED));
        assertEquals("io.dclick.ads.nativ.NativeAdDummy",
                AdProbability.fromJson("{\"network\":\"Google\",\"prob\":50,\"clazz\":\"io.dclick.ads.nativ.NativeAdDummy\"}").getAdClass(AdType.NATIVE));
    }

    @Test
    public void aBannersTimeIsAtLeastTwentySeconds() {
        // The time is raised to at least 20000 ms: 5000 becomes 20000, a missing time gives 20000,
        // and 30000 stays.
        assertEquals(20000, AdProbability.fromJson("{\"network\":\"Dclick\",\"prob\":1,\"time\":5000}").getTime());
        assertEquals(20000, AdProbability.fromJson("{\"network\":\"Dclick\",\"prob\":1}").getTime());
        assertEquals(30000, AdProbability.fromJson("{\"network\":\"Dclick\",\"prob\":1,\"time\":30000}").getTime());
    }

    @Test
    public void aBadEntryLeavesTheListWhileAMissingListFailsTheConfig() throws Exception {
        // An unknown network name turns its entry into null in place, so the list still has two
        // entries and the second one is parsed.
        List<AdProbability> list = AdProbability.fromJsonArray("[{\"network\":\"Nobody\",\"prob\":1},{\"network\":\"Google\",\"prob\":1}]");
        assertEquals(2, list.size());
        assertNull(list.get(0));
        assertEquals(AdNetwork.Google, list.get(1).network);

        assertNull(AdProbabilities.fromJsonObject(new JSONObject("{\"banners\":[],\"interstitials\":[],\"rewardeds\":[]}")));
    }

    @Test
    public void aBannerIsPickedAgainAndReplacedAfterItsTime() throws Exception {
        StandIn.reset();
        // The 5000 ms time is raised to 20000, so the first banner must stay for 19 s and be
        // replaced at 20 s.
        String dclick = "[{\"network\":\"Dclick\",\"prob\":100,\"time\":5000}]";
        StandIn.serveConfig("{\"banners\":" + dclick + ",\"interstitials\":[],\"rewardeds\":[],\"natives\":[]}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdManager.initialize(activity, StandIn.config("test/test"));
        AdManager.loadBannerAd(activity, container, null);
        StandIn.await(() -> container.getChildCount() == 1);
        Object first = container.getChildAt(0);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertSame(first, container.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Still one child after the swap, so the old AdView was removed rather than left under the
        // new one.
        assertEquals(1, container.getChildCount());
        assertNotSame(first, container.getChildAt(0));
    }
}
