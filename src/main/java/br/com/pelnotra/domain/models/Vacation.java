/*
 * Parcelable with no state: writeToParcel puts nothing in the Parcel and the Parcel constructor
 * reads nothing, so every rebuilt Vacation is an empty new object.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A dentist's vacation (the vacations_attributes entries). The app reads none of its fields.
 */
public class Vacation implements Parcelable {

    public Vacation() {
    }

    /**
     * Reads nothing, matching the empty writeToParcel; any field added must be written and read in
     * the same order in both.
     */
    protected Vacation(Parcel in) {
    }

    public static final Creator<Vacation> CREATOR = new Creator<Vacation>() {
        @Override
        public Vacation createFromParcel(Parcel in) {
            return new Vacation(in);
        }

        @Override
        public Vacation[] newArray(int size) {
            return new Vacation[size];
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
