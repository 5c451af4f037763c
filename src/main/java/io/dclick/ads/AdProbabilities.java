/*
 * Holds, for each ad type, a list of weighted network choices and picks one with a random roll out
 * of 100. DEFAULT gives Google a weight of 100 for every type. fromJsonObject builds a new
 * instance from four array-valued keys, and AdManager swaps it in when the remote configuration
 * arrives. pickAd returns the whole choice, which the banner path needs for its refresh time,
 * while pickAdClassName returns only the class name to instantiate.
 */
package io.dclick.ads;

import io.dclick.ads.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdProbabilities {
    /**
     * AdManager compares against this instance by identity to tell whether a remote configuration
     * has been loaded.
     */
    public static final AdProbabilities DEFAULT = new AdProbabilities();

    private List<AdProbability> banners = new ArrayList<>();
    private List<AdProbability> interstitials = new ArrayList<>();
    private List<AdProbability> rewardeds = new ArrayList<>();
    private List<AdProbability> natives = new ArrayList<>();

    /**
     * Private, so instances come only from DEFAULT and fromJsonObject, which replaces all four
     * seeded lists.
     */
    private AdProbabilities() {
        banners.add(new AdProbability(AdNetwork.Google, 100.0));
        interstitials.add(new AdProbability(AdNetwork.Google, 100.0));
        rewardeds.add(new AdProbability(AdNetwork.Google, 100.0));
        natives.add(new AdProbability(AdNetwork.Google, 100.0));
    }

    public static AdProbabilities fromJsonObject(JSONObject jsonObject) {
        try {
            AdProbabilities probabilities = new AdProbabilities();
            // getString throws when a key is missing, which makes the whole result null. A
            // malformed array instead gives an empty or partial list, because fromJsonArray
            // catches its own errors.
            probabilities.banners = AdProbability.fromJsonArray(jsonObject.getString("banners"));
            probabilities.interstitials = AdProbability.fromJsonArray(jsonObject.getString("interstitials"));
            probabilities.rewardeds = AdProbability.fromJsonArray(jsonObject.getString("rewardeds"));
            probabilities.natives = AdProbability.fromJsonArray(jsonObject.getString("natives"));

            return probabilities;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private AdProbability getObjectByProbability(List<AdProbability> probabilities) {
        if (probabilities == null) {
            Logger.d("AdProbability probabilities array is null!");
            return null;
        }

        try {
            double sum = 0;
            // Weights accumulate in list order against a roll in [0, 100). With weights 30 and 50,
            // a roll of 42 passes 30, falls within 80 and picks the second entry, while a roll of
            // 85 picks nothing and returns null. A null entry in the list throws on .prob, is
            // caught and also yields null.
            double roll = Math.random() * 100.0;

            for (AdProbability probability : probabilities) {
                double next = sum + probability.prob;

                // Using <= means a roll exactly on a boundary goes to the earlier entry.
                if (roll <= next) {
                    Logger.d("AdProbabilities " + probability.network + " selected! (" + roll + "," + next + ")");
                    return probability;
                }

                sum = next;
            }

            Logger.d("AdProbabilities Nothing selected! (" + roll + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public AdProbability pickAd(AdType adType) {
        try {
            // Any type not listed below leaves the list null, so the result is null.
            List<AdProbability> probabilities = null;
            if (adType == AdType.BANNER) {
                probabilities = banners;
            } else if (adType == AdType.INTERSTITIAL) {
                probabilities = interstitials;
            } else if (adType == AdType.REWARDED) {
                probabilities = rewardeds;
            } else if (adType == AdType.NATIVE) {
                probabilities = natives;
            }

            return getObjectByProbability(probabilities);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String pickAdClassName(AdType adType) {
        AdProbability probability = pickAd(adType);
        if (probability != null) {
            return probability.getAdClass(adType);
        }

        return null;
    }
}
