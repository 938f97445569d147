// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members
// that the app calls, with placeholder ads and no network.
package com.facebook.ads;

/**
 * Any ad that the stand-in hands to its listeners.
 */
public interface Ad {
}
