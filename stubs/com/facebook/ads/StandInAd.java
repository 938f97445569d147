// Stand-in for the Facebook Audience Network SDK, which no registry here serves.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Loading shared by the stand-in's ads: loadAd() posts onAdLoaded, or onError while
 * AudienceNetworkAds.failLoads is set, on the main thread.
 */
abstract class StandInAd implements Ad {
    final Handler handler = new Handler(Looper.getMainLooper());
    AdListener listener;
    boolean loaded;

    public void loadAd() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (AudienceNetworkAds.failLoads) {
                    // Every failure gives the same message in this stub, whereas the SDK reports
                    // the actual load error.
                    StandInAd.this.listener.onError(StandInAd.this, new AdError("No fill"));
                } else {
                    StandInAd.this.loaded = true;
                    StandInAd.this.listener.onAdLoaded(StandInAd.this);
                }
            }
        });
    }

    public void destroy() {
        this.handler.removeCallbacksAndMessages(null);
        this.loaded = false;
    }
}
