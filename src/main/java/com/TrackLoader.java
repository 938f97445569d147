/*
 * Scans only the top level of the public Music directory. It keeps regular files whose names end
 * in .mid or .midi in any letter case and returns them as Track entries sorted by name, ignoring
 * case. The constructor's context is not used.
 */
package com;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;

/**
 * Finds the MIDI files (.mid, .midi) of the shared Music folder.
 */
public class TrackLoader {
    public TrackLoader(Context context) {
    }

    /**
     * @return the tracks sorted by name; empty where there is no Music folder
     */
    public Vector<Track> getTracks() {
        Vector<Track> tracks = new Vector<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles();
        // listFiles gives null when the directory is missing or cannot be listed.
        if (files == null) {
            return tracks;
        }
        for (File file : files) {
            String name = file.getName();
            String lower = name.toLowerCase(Locale.ROOT);
            if (file.isFile() && (lower.endsWith(".mid") || lower.endsWith(".midi"))) {
                // The extension is dropped from the shown name, so "Song.MIDI" becomes "Song"; the
                // suffix test guarantees there is a dot to find.
                tracks.add(new Track(name.substring(0, name.lastIndexOf('.')), file.getPath()));
            }
        }
        Collections.sort(tracks, new Comparator<Track>() {
            @Override
            public int compare(Track a, Track b) {
                // Case is ignored, so "bach" sorts before "Chopin".
                return a.name.compareToIgnoreCase(b.name);
            }
        });
        return tracks;
    }
}
