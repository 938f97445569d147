/*
 * Builds nothing itself: constructing it starts AdManager's single interstitial loading, with the
 * placement id taken from the app's string resources.
 */
package com;

import android.app.Activity;

import com.gardevo.pianolearn.realpianosimple.R;

/**
 * Preloads the interstitial into AdManager, so that it is ready when the start button is tapped.
 */
public class AdLoader {
    public AdLoader(Activity activity) {
        AdManager.getInstance().loadInterstitial(activity, activity.getString(R.string.fb_interstitial));
    }
}
