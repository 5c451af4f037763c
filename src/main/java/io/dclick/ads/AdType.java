/*
 * Lists the ad types the library supports, each paired with the fully qualified name of the class
 * that shows it.
 */
package io.dclick.ads;

import java.io.Serializable;

/**
 * AdType - all currently supported ad types by this library
 *
 */
public enum AdType implements Serializable {

    BANNER("io.dclick.ads.banner.Banner"),
    INTERSTITIAL("io.dclick.ads.interstitial.Interstitial"),
    NATIVE("io.dclick.ads.nativ.NativeAd"),
    REWARDED("io.dclick.ads.rewarded.Rewarded")
    ;

    private String prefix;

    AdType(String prefix){
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * Each constant exists once per process, so a new prefix applies to every user of that
     * constant.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

}
