package io.dclick.ads;

import io.dclick.ads.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One weighted network choice for an ad type, parsed from JSON. It holds a required network and
 * weight, an optional display time and an optional explicit class name. getAdClass falls back to a
 * name built from the type's prefix and the network, and getTime enforces a 20-second floor.
 */
public class AdProbability {

    public AdNetwork network;
    public double prob;
    /**
     * In milliseconds: 20 * 1000 = 20000. Although it is an instance field, it holds the same
     * value for every object.
     */
    public final long MIN_DISPLAY_TIME = 20 * 1000;
    private long time;
    private String clazz;

    public AdProbability(AdNetwork network, double prob) {
        this.network = network;
        this.prob = prob;
    }

    /**
     * The network string must match an AdNetwork constant exactly and "prob" is required. Any
     * failure is logged and returns null.
     */
    public static AdProbability fromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            AdNetwork adNetwork = AdNetwork.valueOf(jsonObject.getString("network"));
            double probability = jsonObject.getDouble("prob");
            AdProbability adProbability = new AdProbability(adNetwork, probability);

            if (!jsonObject.isNull("time")) {
                adProbability.time = jsonObject.getLong("time");
            }

            if (!jsonObject.isNull("clazz")) {
                adProbability.clazz = jsonObject.getString("clazz");
            }

            return adProbability;
        } catch (Exception e) {
            Logger.err(e);
        }

        return null;
    }

    public static List<AdProbability> fromJsonArray(String json) {
        List<AdProbability> probabilities = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is read as a string and parsed again by fromJson, so an entry that
                // fails to parse becomes a null element rather than being skipped.
                probabilities.add(AdProbability.fromJson(jsonArray.getString(i)));
            }
        } catch (Exception e) {
            Logger.err(e);
        }

        return probabilities;
    }

    /**
     * An explicit clazz from the JSON wins. Otherwise the name is the type's prefix followed by
     * the network's constant name, such as the prefix plus "Google".
     */
    public String getAdClass(AdType adType) {
        if (clazz != null) {
            return clazz;
        }
        return adType.getPrefix() + network.toString();
    }

    public long getTime() {
        // With no time set the field is 0, giving 20000; a time of 45000 stays 45000.
        return Math.max(time, MIN_DISPLAY_TIME);
    }

    public void setTime(long time) {
        this.time = time;
    }
}
