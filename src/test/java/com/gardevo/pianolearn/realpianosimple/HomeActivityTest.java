/*
 * Robolectric tests drive HomeActivity through an ActivityController. Between a pause and a resume
 * they change the static Options and LoadTrack fields, so onResume acts on them as it would after
 * the user returns from those screens. The @After method puts those statics back to the values the
 * tests start from, since they outlive each test's activity.
 */
package com.gardevo.pianolearn.realpianosimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardevo.pianolearn.realpianosimple.Utills.LoadTrack;
import com.gardevo.pianolearn.realpianosimple.Utills.Options;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * A fresh controller per test, since JUnit creates a new instance for each test method.
     */
    ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);

    @After
    public void reset() {
        Options.keyCount = 11;
        Options.fullKeyEnabled = false;
        Options.subtitlesEnabled = false;
        Options.SettingsChanged = false;
        LoadTrack.TrackChosen = false;
    }

    /**
     * setup runs create, start and resume, so the keyboard is already built.
     */
    HomeActivity piano() {
        return this.controller.setup().get();
    }

    static int whiteKeyWidth(HomeActivity piano) {
        // Child 0 is always the first white key, A0, because white keys are added before black
        // ones.
        return piano.keyboard.getChildAt(0).getLayoutParams().width;
    }

    static int screenWidth(HomeActivity piano) {
        return piano.getResources().getDisplayMetrics().widthPixels;
    }

    @Test
    public void keyCountWhiteKeysFillTheScreenAndFullKeyShowsAll52WithScrollingLocked() {
        HomeActivity piano = piano();
        // 52 white plus 36 black keys.
        assertEquals(88, piano.keyboard.getChildCount());
        // With keyCount 11 and no full key, each white key gets a whole eleventh of the screen
        // width, remainder dropped.
        assertEquals(screenWidth(piano) / 11, whiteKeyWidth(piano));
        assertTrue(piano.scroller.scrollEnabled);

        Options.fullKeyEnabled = true;
        Options.SettingsChanged = true;
        // Pausing and resuming runs onResume, which sees SettingsChanged and rebuilds.
        this.controller.pause().resume();
        assertEquals(screenWidth(piano) / 52, whiteKeyWidth(piano));
        assertFalse(piano.scroller.scrollEnabled);
        assertFalse(Options.SettingsChanged);
    }

    @Test
    public void noteNamesShowOnlyWithSubtitles() {
        HomeActivity piano = piano();
        // The note label is the white key's only child.
        TextView a0 = (TextView) ((ViewGroup) piano.keyboard.getChildAt(0)).getChildAt(0);
        assertEquals("A0", a0.getText().toString());
        assertEquals(View.INVISIBLE, a0.getVisibility());

        Options.subtitlesEnabled = true;
        Options.SettingsChanged = true;
        this.controller.pause().resume();
        // Child 51 is the last white key, C8.
        TextView c8 = (TextView) ((ViewGroup) piano.keyboard.getChildAt(51)).getChildAt(0);
        assertEquals("C8", c8.getText().toString());
        assertEquals(View.VISIBLE, c8.getVisibility());

        // A name hidden while its key is under 18 px wide shows again once the key is wider.
        View key = piano.keyboard.getChildAt(51);
        layOutAndDraw(key, 10);
        assertEquals(View.INVISIBLE, c8.getVisibility());
        layOutAndDraw(key, 100);
        assertEquals(View.VISIBLE, c8.getVisibility());
    }

    static void layOutAndDraw(View key, int width) {
        // Measures and lays out the key at the given width and 100 px height, then draws it into a
        // 100-by-100 bitmap, so whatever the label does when drawn at that size takes effect.
        key.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        key.layout(0, 0, width, 100);
        key.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void chosenTrackPlaysWhenThePianoComesBack() {
        File track = new File("/music/song.mid");
        // Registers a 60000 ms duration with no preparation delay for the path, so the shadow
        // player can prepare and start it without any real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        HomeActivity piano = piano();
        // Set after setup, so only the later resume plays it.
        LoadTrack.selectedFile = track;
        LoadTrack.TrackChosen = true;
        this.controller.pause().resume();
        assertTrue(piano.player.isPlaying());
        assertFalse(LoadTrack.TrackChosen);
    }

    @Test
    public void pressingAKeyPlaysItsTone() {
        HomeActivity piano = piano();
        // The 53rd child is the first black key, A#0 (MIDI note 22).
        View key = piano.keyboard.getChildAt(52);
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN at (1, 1) with no modifier state is enough to fire the key's touch listener.
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(key.isPressed());
        // tones is indexed by note number, and note 22 gets its track on this first press.
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, piano.tones[22].getPlayState());
    }

    @Test
    public void buttonsOpenTracksAndOptions() {
        HomeActivity piano = piano();
        piano.findViewById(R.id.tracks).performClick();
        // getNextStartedActivity removes each intent it returns, so each click is checked against
        // its own intent.
        assertEquals(LoadTrack.class.getName(), shadowOf(piano).getNextStartedActivity().getComponent().getClassName());
        piano.findViewById(R.id.options).performClick();
        assertEquals(Options.class.getName(), shadowOf(piano).getNextStartedActivity().getComponent().getClassName());
    }
}
