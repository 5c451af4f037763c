/*
 * A native ad with no network behind it; it loads nothing and adds no behavior to the base class.
 */
package io.dclick.ads.nativ;

public class NativeAdDummy extends NativeAd {
}
