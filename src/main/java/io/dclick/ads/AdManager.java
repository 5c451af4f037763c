/*
 * Static entry point that chooses an ad network for each request and builds the matching ad
 * object. initialize stores the AdConfig, asks the server at CONFIG_REQUEST_URL for remote
 * settings keyed by the Dclick API key, and starts the Google and Facebook SDKs when their classes
 * are present. Until that reply yields probabilities, load calls are parked in adLoadQueue, one
 * entry per ad type, and consumeQueue replays them once the flag is set. After that, each load
 * draws a network from AdProbabilities, creates its class by reflection through an (Activity,
 * AdConfig) constructor and hands it to the caller's listener.
 */
package io.dclick.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import io.dclick.ads.banner.BannerAd;
import io.dclick.ads.interstitial.InterstitialAd;
import io.dclick.ads.listeners.AdListener;
import io.dclick.ads.listeners.BannerAdListener;
import io.dclick.ads.listeners.InterstitialAdListener;
import io.dclick.ads.listeners.NativeAdListener;
import io.dclick.ads.listeners.RewardedAdListener;
import io.dclick.ads.nativ.NativeAd;
import io.dclick.ads.rewarded.RewardedAd;
import io.dclick.ads.utils.Logger;
import io.dclick.ads.utils.Utils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdManager {
    /**
     * Computed once when AdManager is first initialized as a class, so the dclick.ad.url system
     * property only has an effect if it is set before then.
     */
    private static final String CONFIG_REQUEST_URL = getAdUrl() + "/aac/";

    /**
     * Replaced by initialize; fromJsonObject later updates this same object in place.
     */
    private static AdConfig adConfig = AdConfig.TEST_CONFIG;
    /**
     * Stays DEFAULT until a remote reply parses successfully. initAdManager compares against
     * DEFAULT by identity to decide whether to fetch.
     */
    private static AdProbabilities adProbabilities = AdProbabilities.DEFAULT;

    /**
     * Set to true only inside the config callback; while it is false, every load call is queued
     * instead of run.
     */
    private static boolean isConfigLoaded = false;
    /**
     * One slot per ad type, so a second loadBannerAd made before the config arrives replaces the
     * first. Only the latest request for each type is replayed.
     */
    private static Map<AdType, AdLoadTask> adLoadQueue = new HashMap<>();

    public static void initialize(Activity activity) {
        initialize(activity, AdConfig.TEST_CONFIG);
    }

    /**
     * The order matters: initAdManager stores the new config first, so initAdNetworks reads the
     * Google key from it rather than from the previous one.
     */
    public static void initialize(Activity activity, AdConfig adConfig) {
        initAdManager(adConfig);
        initAdNetworks(activity);
    }

    private static void initAdManager(AdConfig config) {
        adConfig = config;
        // Once remote probabilities have been loaded, a later initialize still swaps in the new
        // config but skips the fetch. Category, requester and lang then come only from that new
        // object.
        if (adProbabilities != AdProbabilities.DEFAULT) {
            Logger.d("initAdManager probabilities is not default! " + adProbabilities);
            return;
        }

        String apiKey = config.getApiKey(AdNetwork.Dclick);
        // Without a Dclick key no request is sent, isConfigLoaded stays false, and any queued
        // loads remain in the queue.
        if (apiKey == null) {
            Logger.e("Please enter Dclick api key");
            return;
        }

        SendHttpRequestTask requestTask = new SendHttpRequestTask(CONFIG_REQUEST_URL + apiKey, new SendHttpRequestTask.RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Passing the current adConfig lets the reply fill in category, requester and
                    // lang without losing the keys and unit ids set locally.
                    adConfig = AdConfig.fromJsonObject(jsonObject, adConfig);
                    AdProbabilities adProbabilities = AdProbabilities.fromJsonObject(jsonObject);
                    // A null result means one of the four arrays could not be read. In that case
                    // the defaults stay, the flag stays false and the queue is kept.
                    if (adProbabilities != null) {
                        AdManager.adProbabilities = adProbabilities;

                        // The flag must be set before the queue is replayed. Otherwise each
                        // replayed load would see it still false and queue itself again into the
                        // map being iterated.
                        isConfigLoaded = true;

                        // check queue
                        consumeQueue();
                    }
                } catch (JSONException e) {
                    Logger.d("SendHttpRequestTask error");
                }
            }
        });
        requestTask.execute();
    }

    private static void initAdNetworks(Activity activity) {
        try {
            // Each SDK is started only if its class is on the classpath. Google gets the Google
            // API key from the current adConfig.
            if (Utils.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
                Logger.d("initAdNetworks : Google");
                MobileAds.initialize(activity, adConfig.getApiKey(AdNetwork.Google));
            }

            if (Utils.isClassAvailable("com.facebook.ads.AudienceNetworkAds")) {
                Logger.d("initAdNetworks : Facebook");
                AudienceNetworkAds.initialize(activity);
            }
        } catch (Exception e) {
            // Both SDKs share one try block, so an exception from the Google call also skips the
            // Facebook one.
            Logger.err(e);
        }
    }

    public static void loadBannerAd(Activity activity, Integer containerId) {
        loadBannerAd(activity, containerId, null);
    }

    public static void loadBannerAd(Activity activity, Integer containerId, BannerAdListener listener) {
        // findViewById may return null. The banner is then still built and refreshed but never
        // attached to a view.
        ViewGroup container = activity.findViewById(containerId);
        loadBannerAd(activity, container, listener);
    }

    public static void loadBannerAd(final Activity activity, final ViewGroup view, final BannerAdListener listener) {
        try {
            // This check also ends the refresh cycle, since each scheduled refresh re-enters this
            // method.
            if (activity.isFinishing()) {
                Logger.d("loadBannerAd activity is finishing");
                return;
            }

            if (!isConfigLoaded) {
                Logger.d("loadBannerAd config not yet loaded");
                adLoadQueue.put(AdType.BANNER, new AdLoadTask(AdType.BANNER, activity, view, listener));
                return;
            }

            // pickAd returns null when the roll lands past every weight. Then no listener callback
            // fires and no refresh is scheduled, so the banner rotation stops here.
            final AdProbability probability = adProbabilities.pickAd(AdType.BANNER);
            if (probability == null) return;
            String className = probability.getAdClass(AdType.BANNER);
            if (className == null) {
                Logger.d("loadBannerAd class not found");
                return;
            }

            // getConstructor returns null for an unknown or unsuitable class. Calling newInstance
            // on null throws a NullPointerException, which the catch below logs.
            BannerAd bannerAd = (BannerAd) getConstructor(className, BannerAd.class).newInstance(activity, adConfig);
            // Forwards each event to the caller's listener when it is non-null, so callers may
            // pass null.
            bannerAd.setBannerAdRequestListener(new BannerAdListener() {
                @Override
                public void onAdSelected(BannerAd bannerAd) {
                    Logger.d("loadBannerAd banner selected : " + bannerAd);
                    if (listener != null) {
                        listener.onAdSelected(bannerAd);
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onAdFailed() {
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                }
            });

            if (listener != null) {
                listener.onAdSelected(bannerAd);
            }

            if (bannerAd.getBanner() != null) {
                if (view != null) {
                    Logger.d("loadBannerAd container is exist");
                    // Clears the previous banner first, so the container holds only the newest one
                    // after each refresh.
                    view.removeAllViewsInLayout();
                    view.addView(bannerAd.getBanner());
                }

                Logger.d("loadBannerAd refresh handler start in " + view + ", " + probability.getTime() + "ms");

                // Each refresh runs the whole load again, drawing a fresh network each cycle. The
                // delay is AdProbability.getTime(), at least 20000 ms: a configured time of 5000
                // gives 20000, while 60000 stays 60000.
                Runnable refreshHandler = new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("loadBannerAd refreshed banner in " + view + ", " + probability.getTime() + "ms");
                        loadBannerAd(activity, view, listener);
                    }
                };
                long delay = probability.getTime();

                // The banner object receives the same runnable and delay that are posted below.
                bannerAd.setRollingHandler(refreshHandler);
                bannerAd.setRollingTime(delay);

                // Posted on the banner view's own message queue after the delay.
                bannerAd.getBanner().postDelayed(refreshHandler, delay);
            }
        } catch (Exception e) {
            Logger.err(e);
        }
    }

    public static void loadInterstitialAd(final Activity activity, final InterstitialAdListener listener) {
        try {
            if (activity.isFinishing()) {
                return;
            }

            if (!isConfigLoaded) {
                // Non-banner tasks carry no container, so AdLoadTask.container stays null.
                adLoadQueue.put(AdType.INTERSTITIAL, new AdLoadTask(AdType.INTERSTITIAL, activity, listener));
                return;
            }

            // A null name, when no network is picked or the type has no list, makes this call end
            // without notifying the listener.
            String className = adProbabilities.pickAdClassName(AdType.INTERSTITIAL);
            if (className == null) {
                return;
            }

            InterstitialAdListener pipelineListener = new InterstitialAdListener() {
                @Override
                public void onAdSelected(InterstitialAd interstitialAd) {
                    if (listener != null) {
                        listener.onAdSelected(interstitialAd);
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onAdClosed() {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onAdFailed() {
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                }
            };

            InterstitialAd interstitialAd = (InterstitialAd) getConstructor(className, InterstitialAd.class).newInstance(activity, adConfig);
            interstitialAd.setInterstitialAdListener(pipelineListener);
            // The instance reaches the caller only through onAdSelected; this method calls nothing
            // else on it.
            pipelineListener.onAdSelected(interstitialAd);
        } catch (Exception e) {
            Logger.err(e);
        }
    }

    public static void loadRewardedAd(final Activity activity, final RewardedAdListener listener) {
        try {
            if (activity.isFinishing()) {
                return;
            }

            if (!isConfigLoaded) {
                adLoadQueue.put(AdType.REWARDED, new AdLoadTask(AdType.REWARDED, activity, listener));
                return;
            }

            // The log line runs only when className is null, so it always prints null.
            String className = adProbabilities.pickAdClassName(AdType.REWARDED);
            if (className == null) {
                Logger.d("loadRewardedAd picked : " + className);
                return;
            }

            RewardedAdListener pipelineListener = new RewardedAdListener() {
                @Override
                public void onAdSelected(RewardedAd rewardedAd) {
                    if (listener != null) {
                        listener.onAdSelected(rewardedAd);
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onAdFailed() {
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                }

                @Override
                public void onAdClosed() {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }

                @Override
                public void onRewardEarned() {
                    if (listener != null) {
                        listener.onRewardEarned();
                    }
                }
            };

            RewardedAd rewardedAd = (RewardedAd) getConstructor(className, RewardedAd.class).newInstance(activity, adConfig);
            rewardedAd.setListener(pipelineListener);
            pipelineListener.onAdSelected(rewardedAd);
        } catch (Exception e) {
            Logger.err(e);
        }
    }

    public static void loadNativeAd(final Activity activity, final NativeAdListener listener) {
        try {
            if (activity.isFinishing()) {
                return;
            }

            if (!isConfigLoaded) {
                adLoadQueue.put(AdType.NATIVE, new AdLoadTask(AdType.NATIVE, activity, listener));
                return;
            }

            String className = adProbabilities.pickAdClassName(AdType.NATIVE);
            if (className == null) {
                return;
            }

            NativeAd nativeAd = (NativeAd) getConstructor(className, NativeAd.class).newInstance(activity, adConfig);
            // Unlike the other types, the caller's listener is handed over directly, without a
            // null-checking wrapper.
            nativeAd.setListener(listener);
            if (listener != null) {
                listener.onAdSelected(nativeAd);
            }
        } catch (Exception e) {
            Logger.err(e);
        }
    }

    private static Constructor<?> getConstructor(String className) {
        // With Object as the base type, the subtype check accepts any class.
        return getConstructor(className, Object.class);
    }

    /**
     * Returns the public (Activity, AdConfig) constructor, or null when the name is null, the
     * class is unavailable or not a baseType subtype, or no such constructor exists (the
     * NoSuchMethodException is caught). forName is called with initialize set to false, so loading
     * the class here runs no static initializers.
     */
    private static Constructor<?> getConstructor(String className, Class<?> baseType) {
        try {
            if (className != null && Utils.isClassAvailable(className)) {
                Class<?> adClass = Class.forName(className, false, AdManager.class.getClassLoader());
                if (!baseType.isAssignableFrom(adClass)) {
                    Logger.d("Class is not a " + baseType.getSimpleName() + " : " + className);
                    return null;
                }
                return adClass.getConstructor(Activity.class, AdConfig.class);
            } else {
                Logger.d("Class is not available : " + className);
            }
        } catch (Exception e) {
            Logger.err(e);
        }
        return null;
    }

    private static void consumeQueue() {
        // Each replayed load runs with isConfigLoaded already true, so it proceeds straight to
        // picking a network. The listener casts match the listener type each load method stored
        // under that ad type.
        for (Map.Entry<AdType, AdLoadTask> entry : adLoadQueue.entrySet()) {
            AdLoadTask adLoadTask = entry.getValue();

            AdType adType = adLoadTask.type;
            if (adType == AdType.BANNER) {
                loadBannerAd(adLoadTask.activity, adLoadTask.container, (BannerAdListener) adLoadTask.listener);
            } else if (adType == AdType.INTERSTITIAL) {
                loadInterstitialAd(adLoadTask.activity, (InterstitialAdListener) adLoadTask.listener);
            } else if (adType == AdType.NATIVE) {
                loadNativeAd(adLoadTask.activity, (NativeAdListener) adLoadTask.listener);
            } else if (adType == AdType.REWARDED) {
                loadRewardedAd(adLoadTask.activity, (RewardedAdListener) adLoadTask.listener);
            }
        }

        // The map is swapped for a new one after the loop instead of being cleared during
        // iteration.
        adLoadQueue = new HashMap<>();
    }

    /**
     * Holds the arguments of a deferred load call until consumeQueue can replay it.
     */
    public static class AdLoadTask {
        public AdType type;
        public Activity activity;
        public ViewGroup container;
        public AdListener listener;

        public AdLoadTask(AdType type, Activity activity, ViewGroup container, AdListener listener) {
            this.type = type;
            this.activity = activity;
            this.container = container;
            this.listener = listener;
        }

        public AdLoadTask(AdType type, Activity activity, AdListener listener) {
            this.type = type;
            this.activity = activity;
            this.listener = listener;
        }
    }

    /**
     * The system property dclick.ad.url when it is set (another server, e.g. a local one), else
     * the base URL kept in rotated form and restored by rotate().
     */
    public static String getAdUrl() {
        return System.getProperty("dclick.ad.url", rotate("9EEADi^^2A:]54=:4<]:@^Ga"));
    }

    // Shifts every non-space character by 47, wrapping around within the printable ASCII range.
    public static String rotate(String value) {
        if (value == null) return null;
        // Codes '!' (33) to '~' (126) form a ring of 94. Adding 47 and subtracting 94 when the
        // result passes '~' wraps around, so 'P' (80) plus 47 gives 127, which becomes 33, '!'.
        // For characters in that range, applying rotate twice adds 94 in total and returns the
        // input, so the same method both encodes and decodes.
        int diff = 47;
        int len = value.length();
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < len; i++) {
            char c = value.charAt(i);
            if (c != ' ') {
                c += diff;
                if (c > '~') {
                    c -= 94;
                }
            }
            ret.append(c);
        }
        return ret.toString();
    }
}
