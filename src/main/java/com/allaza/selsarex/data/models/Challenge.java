package com.allaza.selsarex.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A challenge shown on the discover screen; handed to its page as a Parcelable argument.
 */
public class Challenge implements Parcelable {
    public static final Creator<Challenge> CREATOR = new Creator<Challenge>() {
        @Override
        public Challenge createFromParcel(Parcel in) {
            return new Challenge();
        }

        @Override
        public Challenge[] newArray(int size) {
            return new Challenge[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
