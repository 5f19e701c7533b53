/*
 * Stores an unfinished upload as one row of the drafts table and carries the same row between
 * screens as a Parcelable. Room fills the public fields through the no-argument constructor, while
 * Android rebuilds a copy through CREATOR and the Parcel constructor. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order, because a Parcel records only
 * values and no field names.
 */
package com.allaza.selsarex.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * An upload saved for later, one row of the drafts table. UploadActivity reopens it from the
 * "draft" intent extra.
 */
@Entity(tableName = "drafts")
public class Draft implements Parcelable {
    /**
     * Android calls this to rebuild a Draft from a Parcel and to make typed arrays;
     * createFromParcel just hands over to the Parcel constructor.
     */
    public static final Creator<Draft> CREATOR = new Creator<Draft>() {
        @Override
        public Draft createFromParcel(Parcel in) {
            return new Draft(in);
        }

        @Override
        public Draft[] newArray(int size) {
            return new Draft[size];
        }
    };

    // 0 until inserted; Room then assigns the next id.
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String video;

    public String screenshot;

    public String preview;

    public String description;

    public String language;

    @ColumnInfo(name = "is_private")
    public boolean isPrivate;

    @ColumnInfo(name = "has_comments")
    public boolean hasComments;

    @ColumnInfo(name = "allow_duet")
    public boolean allowDuet;

    @ColumnInfo(name = "cta_label")
    public String ctaLabel;

    @ColumnInfo(name = "cta_link")
    public String ctaLink;

    public String location;

    public Double latitude;

    public Double longitude;

    @ColumnInfo(name = "song_id")
    public Integer songId;

    public Draft() {
    }

    @Ignore
    protected Draft(Parcel in) {
        id = in.readInt();
        video = in.readString();
        screenshot = in.readString();
        preview = in.readString();
        description = in.readString();
        language = in.readString();
        // Each boolean travels as one byte written as 1 or 0; any nonzero byte reads back as true.
        isPrivate = in.readByte() != 0;
        hasComments = in.readByte() != 0;
        allowDuet = in.readByte() != 0;
        ctaLabel = in.readString();
        ctaLink = in.readString();
        location = in.readString();
        // readValue gives back null when null was written, so a draft without coordinates or a
        // song stays without them instead of getting 0.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        songId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract with the Parcel constructor: id, six strings, three flag
        // bytes, three strings, then three values. A new field must go in at the same position in
        // both places, or every later field will be read wrong.
        dest.writeInt(id);
        dest.writeString(video);
        dest.writeString(screenshot);
        dest.writeString(preview);
        dest.writeString(description);
        dest.writeString(language);
        dest.writeByte((byte) (isPrivate ? 1 : 0));
        dest.writeByte((byte) (hasComments ? 1 : 0));
        dest.writeByte((byte) (allowDuet ? 1 : 0));
        dest.writeString(ctaLabel);
        dest.writeString(ctaLink);
        dest.writeString(location);
        // Nullable numbers go through writeValue, which keeps null apart from 0.
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(songId);
    }
}
