/*
 * simple_list_item_1 shows each Track through its toString, that is, its name without the
 * extension.
 */
package com;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The track list's rows, each showing a track's name.
 */
public class TrackAdapter extends ArrayAdapter<Track> {
    public TrackAdapter(Context context, Track[] tracks) {
        super(context, android.R.layout.simple_list_item_1, tracks);
    }
}
