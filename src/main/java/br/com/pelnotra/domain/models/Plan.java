/*
 * Parcelable subscription plan carrying only its key string, written and read as a single string
 * so that a null key stays null.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A clinic's subscription plan; key "school_clinic" marks a school clinic.
 */
public class Plan implements Parcelable {
    public String key;

    public Plan() {
    }

    /**
     * The key is the only parcelled field, so reading needs no ordering beyond this one string.
     */
    protected Plan(Parcel in) {
        key = in.readString();
    }

    public static final Creator<Plan> CREATOR = new Creator<Plan>() {
        @Override
        public Plan createFromParcel(Parcel in) {
            return new Plan(in);
        }

        @Override
        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
    }
}
