/*
 * Holds a sticker's id and image and lets it be passed as a Parcelable. The id is written first
 * and the image second, and the private constructor reads them back in that order.
 */
package com.allaza.selsarex.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sticker image; the sticker picker returns the chosen one as a Parcelable extra.
 */
public class Sticker implements Parcelable {
    public int id;
    public String image;

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    public Sticker() {
    }

    private Sticker(Parcel in) {
        id = in.readInt();
        image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(image);
    }
}
