/*
 * Parcelable address with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a parcelled Address comes back as a fresh empty instance. The CREATOR rebuilds it
 * through that constructor and sizes arrays for Parcel array reads.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An address (the addresses_attributes entries). The app reads none of its fields.
 */
public class Address implements Parcelable {

    public Address() {
    }

    protected Address(Parcel in) {
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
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
