package io.dclick.ads;

/**
 * A BANNER shows its ad in place; a FULL_SCREEN ad is shown by AdViewActivity with a close control.
 */
public enum AdSize {
    BANNER, FULL_SCREEN
}
