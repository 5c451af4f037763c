/*
 * Declares an empty listener interface with no callback methods yet.
 */
package io.dclick.ads.unity;

public interface UnityAdListener {


}
