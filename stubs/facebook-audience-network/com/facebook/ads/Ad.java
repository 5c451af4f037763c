// Stand-in for the Facebook Audience Network SDK, which is not served here: only what io.dclick.ads calls.
package com.facebook.ads;

public interface Ad {
}
