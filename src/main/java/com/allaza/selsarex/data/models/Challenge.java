package com.allaza.selsarex.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A challenge shown on the discover screen: a banner image and the hashtag whose clips it opens;
 * handed to its page as a Parcelable argument.
 */
public class Challenge implements Parcelable {
    public int id;
    public String image;
    /** Without the '#'. */
    public String hashtag;

    /**
     * Parcelable needs a CREATOR to rebuild the challenge in its page.
     */
    public static final Creator<Challenge> CREATOR = new Creator<Challenge>() {
        @Override
        public Challenge createFromParcel(Parcel in) {
            return new Challenge(in);
        }

        @Override
        public Challenge[] newArray(int size) {
            return new Challenge[size];
        }
    };

    public Challenge() {
    }

    /**
     * Fields are read in the order writeToParcel writes them: id, image, hashtag.
     */
    private Challenge(Parcel in) {
        id = in.readInt();
        image = in.readString();
        hashtag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(image);
        dest.writeString(hashtag);
    }
}
