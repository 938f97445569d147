// Stand-in for the Facebook Audience Network SDK, which no registry here serves.
package com.facebook.ads;

import android.content.Context;

/**
 * An interstitial that shows nothing: show() posts its displayed and then its dismissed callback, as
 * if it were closed at once.
 */
public class InterstitialAd extends StandInAd {
    /**
     * In this stub both arguments are ignored, unlike the SDK, which ties the ad to its placement
     * ID.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return this.loaded;
    }

    public void show() {
        this.loaded = false;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener listener = (InterstitialAdListener) InterstitialAd.this.listener;
                listener.onInterstitialDisplayed(InterstitialAd.this);
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }
}
