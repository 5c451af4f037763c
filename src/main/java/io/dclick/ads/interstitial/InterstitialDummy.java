/*
 * Placeholder interstitial whose show does nothing and which raises no events of its own.
 */
package io.dclick.ads.interstitial;

public class InterstitialDummy extends InterstitialAd {
    @Override
    public void show() {
    }
}
