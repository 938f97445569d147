/*
 * Builds the keyboard as views in a FrameLayout inside a LockedScrollView. buildKeyboard adds the
 * 52 white keys first and then the 36 black keys, and each key's touch listener calls playNote.
 * Tones are synthesized once per note into static AudioTrack buffers and reused, while a chosen
 * track plays through a MediaPlayer. onResume reads the static flags Options.SettingsChanged and
 * LoadTrack.TrackChosen, clears them, and rebuilds the keyboard or plays LoadTrack.selectedFile;
 * onDestroy releases the player and every tone.
 */
package com.gardevo.pianolearn.realpianosimple;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.BaseActivity;
import com.gardevo.pianolearn.realpianosimple.Utills.LoadTrack;
import com.gardevo.pianolearn.realpianosimple.Utills.LockedScrollView;
import com.gardevo.pianolearn.realpianosimple.Utills.Options;
import com.gardevo.pianolearn.realpianosimple.Utills.TextViewEx;

import java.io.File;
import java.io.IOException;

/**
 * The piano: a piano's 88 keys, A0 to C8, built from the Options settings. Touching a key plays its
 * note; the track chosen in LoadTrack plays when this screen comes back to the front.
 */
public class HomeActivity extends BaseActivity {
    /**
     * MIDI note numbers of A0 and C8.
     */
    public static final int FIRST_NOTE = 21;
    public static final int LAST_NOTE = 108;
    /**
     * The 88 notes from 21 to 108 hold 52 white keys; the other 36 are black.
     */
    public static final int WHITE_KEYS = 52;
    /**
     * Samples per second of the synthesized tones.
     */
    public static final int SAMPLE_RATE = 44100;
    /**
     * Indexed by note % 12, so MIDI note 60 is C; one-letter names are white keys and two-letter
     * names are black.
     */
    public static final String[] NOTE_NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

    public LockedScrollView scroller;
    public FrameLayout keyboard;
    /**
     * Each note's tone, made on its first press and indexed by MIDI note number.
     */
    public AudioTrack[] tones = new AudioTrack[LAST_NOTE + 1];
    /**
     * The one player for chosen tracks, released and replaced by each playTrack.
     */
    public MediaPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        this.scroller = (LockedScrollView) findViewById(R.id.scroller);
        this.keyboard = (FrameLayout) findViewById(R.id.keyboard);
        findViewById(R.id.tracks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, LoadTrack.class));
            }
        });
        findViewById(R.id.options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, Options.class));
            }
        });
        buildKeyboard();
    }

    /**
     * Lays out the white keys side by side, Options.keyCount of them to the screen width (all of them
     * with full key), and the black keys over the gaps between them.
     */
    public final void buildKeyboard() {
        // Rebuilding starts from an empty keyboard, so a settings change never leaves old keys
        // behind.
        this.keyboard.removeAllViews();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Key width in pixels: on a 1080-pixel screen with keyCount 11 it is 1080 / 11 = 98, so
        // the 52 keys span 5096 pixels and scroll; with full key it is 1080 / 52 = 20 and the
        // keyboard fits the screen.
        int width = metrics.widthPixels / (Options.fullKeyEnabled ? WHITE_KEYS : Options.keyCount);
        // Scrolling is turned back on at every rebuild and locked only for full key, so turning
        // full key off restores scrolling.
        this.scroller.scrollEnabled = true;
        if (Options.fullKeyEnabled) {
            this.scroller.lockScrolling();
        }
        int white = 0;
        for (int note = FIRST_NOTE; note <= LAST_NOTE; note++) {
            String name = NOTE_NAMES[note % 12];
            if (name.length() == 1) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
                // White keys are placed by margin, the n-th one n widths from the left edge.
                params.leftMargin = white * width;
                FrameLayout key = new FrameLayout(this);
                TextViewEx label = new TextViewEx(this, null);
                // Octave number is note / 12 - 1, so note 21 gives A0 and note 108 gives C8.
                label.setText(name + (note / 12 - 1));
                label.setGravity(Gravity.CENTER);
                // INVISIBLE rather than GONE keeps the label's place in the key.
                label.setVisibility(Options.subtitlesEnabled ? View.VISIBLE : View.INVISIBLE);
                key.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                addKey(key, note, R.drawable.white_key, params);
                white++;
            }
        }
        // Black keys go on top, so they are added after every white key.
        white = 0;
        for (int note = FIRST_NOTE; note <= LAST_NOTE; note++) {
            if (NOTE_NAMES[note % 12].length() == 1) {
                white++;
            } else {
                // A black key is three fifths of a white key's width and two fifths of the
                // screen's height.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width * 3 / 5, metrics.heightPixels * 2 / 5);
                // Centered on the edge after the white keys counted so far: A#0 follows one white
                // key (A0), so with width 98 it is 58 wide with left margin 98 - 29 = 69.
                params.leftMargin = white * width - params.width / 2;
                addKey(new View(this), note, R.drawable.black_key, params);
            }
        }
    }

    public final void addKey(View key, final int note, int background, FrameLayout.LayoutParams params) {
        key.setBackgroundResource(background);
        key.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                // The touch is not consumed, so a drag that starts on a key still scrolls the
                // keyboard; the key shows pressed while its note starts.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                    playNote(note);
                    // The pressed look clears after 200 ms whether or not the finger has lifted.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setPressed(false);
                        }
                    }, 200);
                }
                return false;
            }
        });
        this.keyboard.addView(key, params);
    }

    /**
     * Plays a half-second tone at the note's pitch, A4 (note 69) at 440 Hz in equal temperament.
     */
    public final void playNote(int note) {
        AudioTrack tone = this.tones[note];
        if (tone == null) {
            // For example, note 60 gives 440 * 2^(-9/12), about 261.6 Hz.
            double frequency = 440 * Math.pow(2, (note - 69) / 12.0);
            // Half a second of 16-bit mono samples, low byte first: a sine that fades out.
            byte[] samples = new byte[SAMPLE_RATE];
            // SAMPLE_RATE bytes hold SAMPLE_RATE / 2 two-byte samples, which is half a second at
            // 44100 Hz.
            for (int i = 0; i < SAMPLE_RATE / 2; i++) {
                // Peak amplitude is 12000 of a possible 32767, scaled linearly down to zero: the
                // factor is 1 at i = 0 and 0.5 at i = 11025.
                short sample = (short) (Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE) * 12000 * (SAMPLE_RATE / 2 - i) / (SAMPLE_RATE / 2));
                samples[2 * i] = (byte) sample;
                samples[2 * i + 1] = (byte) (sample >> 8);
            }
            // MODE_STATIC keeps the whole buffer inside the track, so later presses replay it
            // without writing it again.
            tone = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, samples.length, AudioTrack.MODE_STATIC);
            tone.write(samples, 0, samples.length);
            this.tones[note] = tone;
        } else {
            // A repeated press stops the tone and rewinds it through reloadStaticData, so the note
            // restarts from its beginning instead of being ignored.
            tone.stop();
            tone.reloadStaticData();
        }
        tone.play();
    }

    public final void playTrack(File file) {
        // The previous player is released first, so only one track is ever held.
        if (this.player != null) {
            this.player.release();
        }
        this.player = new MediaPlayer();
        try {
            this.player.setDataSource(file.getPath());
            this.player.prepare();
            this.player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is cleared before it is acted on, so one change causes one rebuild or one
        // playback.
        if (Options.SettingsChanged) {
            Options.SettingsChanged = false;
            buildKeyboard();
        }
        if (LoadTrack.TrackChosen) {
            LoadTrack.TrackChosen = false;
            playTrack(LoadTrack.selectedFile);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.player != null) {
            this.player.release();
        }
        // Only notes that were ever pressed have a tone to release.
        for (AudioTrack tone : this.tones) {
            if (tone != null) {
                tone.release();
            }
        }
    }
}
