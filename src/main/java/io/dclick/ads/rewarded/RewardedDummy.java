/*
 * A rewarded ad with no network behind it; it loads nothing, and show keeps the base class's empty
 * behavior.
 */
package io.dclick.ads.rewarded;

public class RewardedDummy extends RewardedAd {
}
