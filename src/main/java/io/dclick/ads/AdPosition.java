/*
 * Integer codes for placing an ad at the top, at the bottom, or in a custom position.
 */
package io.dclick.ads;

public class AdPosition {

    public static final int CUSTOM = -1;
    public static final int TOP = 0;
    public static final int BOTTOM = 1;

}
