/*
 * Names the ad networks; AdProbability matches these constant names exactly.
 */
package io.dclick.ads;

public enum AdNetwork {
    Dclick, Google, Facebook
}
