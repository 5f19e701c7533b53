package com.allaza.selsarex.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A promotion announced in a dialog; handed to it in a Parcelable list argument.
 */
public class Promotion implements Parcelable {
    public String title;
    /** Where the promotion leads, opened in the app's reader. */
    public String link;

    /**
     * Parcelable needs a CREATOR to rebuild the list in the dialog.
     */
    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel in) {
            // Title is read before link, the same order writeToParcel writes them.
            Promotion promotion = new Promotion();
            promotion.title = in.readString();
            promotion.link = in.readString();
            return promotion;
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
        dest.writeString(title);
        dest.writeString(link);
    }
}
