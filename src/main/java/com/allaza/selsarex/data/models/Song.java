/*
 * Holds a catalogue song and lets it travel in Intents as a Parcelable. writeToParcel writes the
 * id, then five strings in declared order, then the duration, and the private Parcel constructor
 * reads them back in that same sequence.
 */
package com.allaza.selsarex.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A catalogue song that clips can be recorded on; passed between screens in Intents.
 */
public class Song implements Parcelable {
    public int id;
    public String title;
    public String album;
    public String artist;
    public String cover;
    public String audio;
    /** In seconds. */
    public int duration;

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    public Song() {
    }

    /**
     * Only CREATOR reaches this constructor, and its reads must stay in step with writeToParcel.
     */
    private Song(Parcel in) {
        id = in.readInt();
        title = in.readString();
        album = in.readString();
        artist = in.readString();
        cover = in.readString();
        audio = in.readString();
        duration = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If any field is added or reordered here, the Parcel constructor has to change in the
        // same way.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(album);
        dest.writeString(artist);
        dest.writeString(cover);
        dest.writeString(audio);
        dest.writeInt(duration);
    }
}
