// Stand-in for the Facebook Audience Network SDK, which no registry here serves.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100(100);

        public final int height;

        Type(int height) {
            this.height = height;
        }
    }

    /**
     * A plain banner, type.height dp high, showing the ad's advertiser and call to action.
     */
    public static View render(Context context, NativeBannerAd ad, Type type) {
        // Unlike the SDK's templated banner layout, this stub builds one TextView from two ad
        // texts.
        TextView view = new TextView(context);
        view.setText(ad.getAdvertiserName() + " - " + ad.getAdCallToAction());
        view.setBackgroundColor(Color.rgb(255, 236, 179));
        view.setTextColor(Color.BLACK);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (type.height * context.getResources().getDisplayMetrics().density)));
        return view;
    }
}
