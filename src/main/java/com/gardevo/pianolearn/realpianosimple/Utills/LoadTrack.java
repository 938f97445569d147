/*
 * An activity that lists the tracks returned by TrackLoader in a ListView and, when a row is
 * tapped, stores the chosen file in static fields and closes, so whichever screen resumes next can
 * read TrackChosen and selectedFile. It also requests a native banner ad, hides the loading text
 * when the request ends either way, and releases the ad in onDestroy.
 */
package com.gardevo.pianolearn.realpianosimple.Utills;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.TrackLoader;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.gardevo.pianolearn.realpianosimple.R;
import com.TrackAdapter;
import com.Track;

import java.io.File;
import java.util.Vector;

public class LoadTrack extends Activity implements AdapterView.OnItemClickListener
{
    /**
     * Static so the result outlives this activity; only onItemClick sets it and nothing here
     * resets it, so the reader must clear it.
     */
    public static boolean TrackChosen = false;
    /**
     * Stays null until a track is picked.
     */
    public static File selectedFile;

    public Context context;
    public ImageView back_button;
    public Vector<Track> tracks;

    // Banner Reklam Değişkeni
    public NativeBannerAd bannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        // initTrackList sets the content view, so it must run before the ad callbacks look up
        // textLoad and the banner container.
        initTrackList();

        loadBannerAd();
    }

    // Banner Reklamını Yükleme Metodu
    public void loadBannerAd() {
        // The ad placement id comes from a string resource.
        bannerAd = new NativeBannerAd(this, getResources().getString(R.string.fb_native_banner_2));

        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {}

            @Override
            public void onError(Ad ad, AdError adError) {
                // Hata durumunda "Reklamlar Yükleniyor" yazısını gizle
                try {
                    // A failed load hides both the loading text and the banner area, so no empty
                    // space is left.
                    findViewById(R.id.textLoad).setVisibility(View.GONE);
                    findViewById(R.id.dBanner).setVisibility(View.GONE);
                } catch (Exception e) { e.printStackTrace(); }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Başarılı yüklenirse "Reklamlar Yükleniyor" yazısını kaldır
                try {
                    findViewById(R.id.textLoad).setVisibility(View.GONE);
                } catch (Exception e) { e.printStackTrace(); }

                // Render the Native Banner Ad to a new container
                View adView = NativeBannerAdView.render(LoadTrack.this, bannerAd, NativeBannerAdView.Type.HEIGHT_100);
                // The layout must declare this id as a LinearLayout, or the cast fails.
                LinearLayout nativeBannerAdContainer = (LinearLayout) findViewById(R.id.native_banner_ad_container);
                nativeBannerAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        });

        bannerAd.loadAd();
    }

    public final void initTrackList()
    {
        setContentView(R.layout.listview_main);
        back_button = (ImageView) findViewById(R.id.back1);

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        TrackLoader loader = new TrackLoader(context);
        // The vector is kept in a field because onItemClick indexes it by row position.
        tracks = loader.getTracks();
        // The array is filled in vector order, so adapter row i shows tracks.elementAt(i).
        Track[] trackArray = new Track[tracks.size()];

        int i=0;
        for(Track eTrack : tracks)
        {
            trackArray[i] = eTrack;
            i++;
        }

        TrackAdapter adapter = new TrackAdapter(context, trackArray);

        ListView lv = (ListView) this.findViewById(R.id.listview_list);
        lv.setOnItemClickListener(this);
        lv.setAdapter(adapter);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before loadBannerAd has created the ad.
        if (bannerAd != null) bannerAd.destroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackChosen = true;
        // Because the adapter rows follow vector order, tapping the third row (position 2) opens
        // tracks.elementAt(2).path.
        selectedFile = new File(tracks.elementAt(position).path);
        ((Activity) context).finish();
    }
}
