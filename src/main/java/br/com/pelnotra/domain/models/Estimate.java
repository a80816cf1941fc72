/*
 * Parcelable estimate with a single approval flag, packed into one byte.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A treatment's estimate; once approved, no procedure may be added.
 */
public class Estimate implements Parcelable {
    /**
     * False on a newly built Estimate until set or read.
     */
    public boolean approved;

    public Estimate() {
    }

    protected Estimate(Parcel in) {
        // Any non-zero byte reads as approved; writeToParcel emits 1 for true and 0 for false.
        approved = in.readByte() != 0;
    }

    public static final Creator<Estimate> CREATOR = new Creator<Estimate>() {
        @Override
        public Estimate createFromParcel(Parcel in) {
            return new Estimate(in);
        }

        @Override
        public Estimate[] newArray(int size) {
            return new Estimate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (approved ? 1 : 0));
    }
}
