/*
 * Keeps one Facebook Audience Network interstitial at a time and reports its outcome to whoever
 * asked to show it. loadInterstitial replaces any earlier ad and starts a load. showInterstitial
 * either shows the loaded ad, remembering the caller's listener until the dismissal callback, or
 * calls onAdDismissed straight away. The singleton's listener field is the state that
 * showInterstitial and the ad callbacks share.
 */
package com;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Holds the interstitial that AdLoader preloads and shows it when asked.
 */
public class AdManager {
    public interface AdManagerListener {
        void onAdFailed(String errorMessage);

        void onAdDismissed();
    }

    public static AdManager instance;
    public InterstitialAd interstitialAd;
    /**
     * The listener of the interstitial being shown, null while none is.
     */
    public AdManagerListener listener;

    /**
     * Lazily creates the one instance; synchronized so that two threads asking first cannot each
     * create one.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadInterstitial(Context context, String placementId) {
        // The earlier ad is destroyed before it is replaced, so only the newest load is kept and
        // reported.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        this.interstitialAd = new InterstitialAd(context, placementId);
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The listener is cleared before it is called, so each show delivers its dismissal
                // at most once.
                AdManagerListener dismissed = AdManager.this.listener;
                AdManager.this.listener = null;
                if (dismissed != null) {
                    dismissed.onAdDismissed();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Errors while no show is pending, such as a failed preload, reach no one, because
                // listener is null then.
                if (AdManager.this.listener != null) {
                    AdManager.this.listener.onAdFailed(adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }
        });
        this.interstitialAd.loadAd();
    }

    /**
     * Shows the loaded interstitial; listener hears onAdDismissed once it is closed, or at once when
     * none is ready.
     */
    public void showInterstitial(Activity activity, AdManagerListener listener) {
        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
            this.listener = listener;
            this.interstitialAd.show();
        } else {
            // With no ad ready the caller still hears a dismissal, so a flow waiting on it goes on
            // without an ad.
            listener.onAdDismissed();
        }
    }
}
