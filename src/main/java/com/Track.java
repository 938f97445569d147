/*
 * Pairs a display name with a file path; toString returns the name, which ArrayAdapter shows as
 * the row text.
 */
package com;

/**
 * A MIDI file of the Music folder: its name, shown in the list, and its path.
 */
public class Track {
    public String name;
    public String path;

    public Track(String name, String path) {
        this.name = name;
        this.path = path;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
