/*
 * Parcelable set of three URL strings for one picture: original, medium and thumb. writeToParcel
 * and the Parcel constructor move them in that order, and null strings survive the trip.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The URLs of a picture in three sizes.
 */
public class Photo implements Parcelable {
    public String original;
    public String medium;
    public String thumb;

    public Photo() {
    }

    /**
     * The reading order must match writeToParcel, or the medium and thumb URLs would trade places.
     */
    protected Photo(Parcel in) {
        original = in.readString();
        medium = in.readString();
        thumb = in.readString();
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(original);
        dest.writeString(medium);
        dest.writeString(thumb);
    }
}
