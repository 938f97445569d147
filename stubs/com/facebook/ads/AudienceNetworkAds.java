// Stand-in for the Facebook Audience Network SDK, which no registry here serves.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Set by tests only: every ad loaded while it is true fails with an AdError instead.
     */
    public static boolean failLoads = false;

    /**
     * Empty in this stub, unlike the SDK, which starts its initialization here.
     */
    public static void initialize(Context context) {
    }
}
