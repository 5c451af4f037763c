package io.dclick.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import io.dclick.ads.interstitial.InterstitialAd;
import io.dclick.ads.rewarded.RewardedAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The four ad types through the Google and Facebook classes and the SDK stand-ins, picked by the
 * Dclick stand-in's config.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworksTest {

    private Activity activity;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void facebookAdsReachTheAppsListener() throws Exception {
        loadAll(AdNetwork.Facebook, "placement");

        assertEquals(Arrays.asList("banner BannerFacebook", "banner loaded",
                "interstitial InterstitialFacebook", "interstitial loaded", "interstitial closed",
                // the interstitial loads again after its close
                "rewarded RewardedFacebook", "interstitial loaded",
                "rewarded loaded", "rewarded reward", "rewarded closed",
                "native NativeAdFacebook", "native loaded: Headline of placement / Body of placement"), events);
    }

    @Test
    public void googleAdsReachTheAppsListener() throws Exception {
        loadAll(AdNetwork.Google, "unit");

        assertEquals(Arrays.asList("banner BannerGoogle", "banner loaded",
                "interstitial InterstitialGoogle", "interstitial loaded", "interstitial closed",
                "rewarded RewardedGoogle", "rewarded loaded", "rewarded reward", "rewarded closed",
                // the second show finds the ad used up
                "rewarded failed",
                "native NativeAdGoogle", "native loaded: Headline of unit / Body of unit"), events);
    }

    @Test
    public void anEmptyUnitIdEndsInFailure() throws Exception {
        loadAll(AdNetwork.Google, "");

        assertEquals(Arrays.asList("banner BannerGoogle", "banner failed",
                "interstitial InterstitialGoogle", "interstitial failed",
                "rewarded RewardedGoogle", "rewarded failed",
                "native NativeAdGoogle", "native failed"), events);
    }

    /** Serves a config that gives every type to the network, then loads and shows each in turn. */
    private void loadAll(AdNetwork network, String unitId) throws Exception {
        String list = "[{\"network\":\"" + network + "\",\"prob\":100}]";
        StandIn.serveConfig("{\"banners\":" + list + ",\"interstitials\":" + list
                + ",\"rewardeds\":" + list + ",\"natives\":" + list + "}");
        AdConfig config = new AdConfig();
        config.setApiKey(AdNetwork.Dclick, "key");
        for (AdType type : AdType.values()) {
            config.setUnitId(network, type, unitId);
        }
        AdManager.initialize(activity, config);

        AdManager.loadBannerAd(activity, new FrameLayout(activity), new Recorder("banner", events));
        StandIn.await(() -> settled("banner"));

        Recorder interstitial = new Recorder("interstitial", events);
        AdManager.loadInterstitialAd(activity, interstitial);
        StandIn.await(() -> settled("interstitial"));
        if (events.contains("interstitial loaded")) {
            ((InterstitialAd) interstitial.ad).show();
        }

        Recorder rewarded = new Recorder("rewarded", events);
        AdManager.loadRewardedAd(activity, rewarded);
        StandIn.await(() -> settled("rewarded"));
        if (events.contains("rewarded loaded")) {
            ((RewardedAd) rewarded.ad).show();
            ((RewardedAd) rewarded.ad).show();
        }

        AdManager.loadNativeAd(activity, new Recorder("native", events));
        StandIn.await(() -> settled("native"));
    }

    private boolean settled(String type) {
        synchronized (events) {
            return events.stream().anyMatch(event -> event.startsWith(type + " loaded") || event.equals(type + " failed"));
        }
    }
}
