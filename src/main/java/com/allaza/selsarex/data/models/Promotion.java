package com.allaza.selsarex.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A promotion announced in a dialog; handed to it in a Parcelable list argument.
 */
public class Promotion implements Parcelable {
    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel in) {
            return new Promotion();
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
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
