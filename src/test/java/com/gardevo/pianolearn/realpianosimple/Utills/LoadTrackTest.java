/*
 * Robolectric tests for the LoadTrack activity. Each test builds it through open() and then checks
 * one behaviour against the stub ad SDK: the MIDI list and a tap on it, the loaded and failed
 * banner, and the back image. Two static flags carry over between tests, so reset() clears them
 * after every test.
 */
package com.gardevo.pianolearn.realpianosimple.Utills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.ads.AudienceNetworkAds;
import com.gardevo.pianolearn.realpianosimple.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LoadTrackTest {
    /**
     * Static fields outlive each test in the same JVM. Without this, a failLoads left true would
     * break the next banner test, and a TrackChosen left true would make the tap test pass even if
     * a tap did nothing.
     */
    @After
    public void reset() {
        AudienceNetworkAds.failLoads = false;
        LoadTrack.TrackChosen = false;
    }

    /**
     * setup() runs create, start and resume. The banner tests therefore rely on the stub's posted
     * load callback having already run when this returns.
     */
    static LoadTrack open() {
        return Robolectric.buildActivity(LoadTrack.class).setup().get();
    }

    @Test
    public void listShowsTheMidiFilesOfTheMusicFolderAndATapChoosesOne() throws Exception {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        // Of these four files only the .mid and .MIDI names should be listed, so the extension
        // match ignores case and drops other types. Names appear without their extension.
        for (String name : new String[]{"waltz.mid", "Etude.MIDI", "song.mp3", "notes.txt"}) {
            new File(music, name).createNewFile();
        }
        LoadTrack tracks = open();
        ListView list = tracks.findViewById(R.id.listview_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Etude", list.getAdapter().getItem(0).toString());
        assertEquals("waltz", list.getAdapter().getItem(1).toString());

        // Position 1 is "waltz" by the order asserted above. The tap must set the static choice
        // and file and then finish the screen.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(LoadTrack.TrackChosen);
        assertEquals(new File(music, "waltz.mid"), LoadTrack.selectedFile);
        assertTrue(tracks.isFinishing());
    }

    @Test
    public void loadedBannerReplacesTheLoadingText() {
        LoadTrack tracks = open();
        assertEquals(View.GONE, tracks.findViewById(R.id.textLoad).getVisibility());
        assertEquals(View.VISIBLE, tracks.findViewById(R.id.dBanner).getVisibility());
        // Exactly one child, the view the stub's NativeBannerAdView.render returns.
        assertEquals(1, ((ViewGroup) tracks.findViewById(R.id.native_banner_ad_container)).getChildCount());
    }

    @Test
    public void failedBannerHidesTheLoadingTextAndTheBannerArea() {
        // This is set before open() so that the load posted during setup reports onError instead
        // of onAdLoaded.
        AudienceNetworkAds.failLoads = true;
        LoadTrack tracks = open();
        assertEquals(View.GONE, tracks.findViewById(R.id.textLoad).getVisibility());
        assertEquals(View.GONE, tracks.findViewById(R.id.dBanner).getVisibility());
    }

    @Test
    public void backImageClosesTheScreen() {
        LoadTrack tracks = open();
        tracks.findViewById(R.id.back1).performClick();
        assertTrue(tracks.isFinishing());
    }
}
