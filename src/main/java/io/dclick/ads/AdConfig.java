/*
 * Holds the settings an ad load needs: one API key per network, one unit id per network and ad
 * type, and the category, requester and language strings that the remote configuration supplies.
 * Unit ids sit in a two-level map whose inner map is created on first write, and every typed
 * setter and getter passes through setUnitId and getUnitId. TEST_CONFIG is filled once by the
 * static block and is the default configuration in AdManager.
 */
package io.dclick.ads;

import io.dclick.ads.utils.Logger;
import io.dclick.ads.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdConfig {
    private String category;
    private String requester;
    private String lang;

    /**
     * Keyed by network; setApiKey replaces any earlier key for the same network.
     */
    private Map<AdNetwork, String> apiKeys = new HashMap<>();
    /**
     * The outer key is the network and the inner key the ad type; a network gets an entry only on
     * its first setUnitId call.
     */
    private Map<AdNetwork, Map<AdType, String>> unitIds = new HashMap<>();

    /**
     * Public and static, so any change made through this field is seen by every caller that relies
     * on the default configuration.
     */
    public static AdConfig TEST_CONFIG;

    static {
        // Because setUnitId keeps the first id stored for a network and type, later unit id setter
        // calls on TEST_CONFIG leave these values unchanged; API keys, by contrast, can be
        // replaced.
        TEST_CONFIG = new AdConfig();
        TEST_CONFIG.setApiKey(AdNetwork.Dclick, "test");
        TEST_CONFIG.setApiKey(AdNetwork.Google, "ca-app-pub-3940256099942544~3347511713");

        TEST_CONFIG.setBannerUnitId(AdNetwork.Dclick, "test/test");
        TEST_CONFIG.setBannerUnitId(AdNetwork.Google, "ca-app-pub-3940256099942544/6300978111");
        TEST_CONFIG.setBannerUnitId(AdNetwork.Facebook, "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID");

        TEST_CONFIG.setInterstitialUnitId(AdNetwork.Dclick, "test/test");
        TEST_CONFIG.setInterstitialUnitId(AdNetwork.Google, "ca-app-pub-3940256099942544/1033173712");
        TEST_CONFIG.setInterstitialUnitId(AdNetwork.Facebook, "YOUR_PLACEMENT_ID");

        TEST_CONFIG.setNativeAdUnitId(AdNetwork.Dclick, "test/test");
        TEST_CONFIG.setNativeAdUnitId(AdNetwork.Google, "ca-app-pub-3940256099942544/2247696110");
        TEST_CONFIG.setNativeAdUnitId(AdNetwork.Facebook, "YOUR_PLACEMENT_ID");

        TEST_CONFIG.setRewardedAdUnitId(AdNetwork.Dclick, "test/test");
        TEST_CONFIG.setRewardedAdUnitId(AdNetwork.Google, "ca-app-pub-3940256099942544/5224354917");
        TEST_CONFIG.setRewardedAdUnitId(AdNetwork.Facebook, "YOUR_PLACEMENT_ID");
    }

    /**
     * Writes into the given instance when there is one and returns that same object, so AdManager
     * keeps its API keys and unit ids while category, requester and lang are replaced. Each of the
     * three takes whatever Utils.getOrElse returns, with null as the fallback.
     */
    public static AdConfig fromJsonObject(JSONObject jsonObject, AdConfig adConfig) {
        if (adConfig == null) {
            adConfig = new AdConfig();
        }

        adConfig.setCategory(Utils.getOrElse(jsonObject, "category", null));
        adConfig.setRequester(Utils.getOrElse(jsonObject, "requester", null));
        adConfig.setLang(Utils.getOrElse(jsonObject, "lang", null));

        return adConfig;
    }

    public void setApiKey(AdNetwork network, String apiKey) {
        apiKeys.put(network, apiKey);
    }

    public String getApiKey(AdNetwork network) {
        return apiKeys.get(network);
    }

    /**
     * First write wins: an id is stored only when the network has none for this type yet. For
     * example, setBannerUnitId(Google, "a") followed by setBannerUnitId(Google, "b") leaves "a".
     * Any exception is logged, not thrown.
     */
    public void setUnitId(AdNetwork network, AdType adType, String unitId) {
        try {
            if (!unitIds.containsKey(network)) {
                unitIds.put(network, new HashMap<AdType, String>());
            }

            if (!unitIds.get(network).containsKey(adType)) {
                unitIds.get(network).put(adType, unitId);
            }
        } catch (Exception e) {
            Logger.err(e);
        }
    }

    /**
     * Returns null when the network has no map, because the NullPointerException from calling get
     * on null is caught, and also when the map has no entry for this type.
     */
    public String getUnitId(AdNetwork network, AdType adType) {
        try {
            return unitIds.get(network).get(adType);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each typed setter and getter pair below only fixes the AdType argument passed to setUnitId
     * or getUnitId.
     */
    public void setBannerUnitId(AdNetwork network, String unitId) {
        setUnitId(network, AdType.BANNER, unitId);
    }

    public String getBannerUnitId(AdNetwork network) {
        return getUnitId(network, AdType.BANNER);
    }

    public void setInterstitialUnitId(AdNetwork network, String unitId) {
        setUnitId(network, AdType.INTERSTITIAL, unitId);
    }

    public String getInterstitialUnitId(AdNetwork network) {
        return getUnitId(network, AdType.INTERSTITIAL);
    }

    public void setNativeAdUnitId(AdNetwork network, String unitId) {
        setUnitId(network, AdType.NATIVE, unitId);
    }

    public String getNativeAdUnitId(AdNetwork network) {
        return getUnitId(network, AdType.NATIVE);
    }

    public void setRewardedAdUnitId(AdNetwork network, String unitId) {
        setUnitId(network, AdType.REWARDED, unitId);
    }

    public String getRewardedAdUnitId(AdNetwork network) {
        return getUnitId(network, AdType.REWARDED);
    }

    // getters - setters

    public String getCategory() {
        return category;
    }

    /**
     * Also overwritten by fromJsonObject whenever the remote configuration arrives.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public String getRequester() {
        return requester;
    }

    public void setRequester(String requester) {
        this.requester = requester;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
