package br.com.pelnotra.domain.models;

import android.os.Parcel;

/**
 * A dental chair of the clinic; the agenda can be filtered by it.
 */
public class Chair extends BaseEntity<Chair> {

    public Chair() {
    }

    protected Chair(Parcel in) {
        super(in);
    }

    public static final Creator<Chair> CREATOR = new Creator<Chair>() {
        @Override
        public Chair createFromParcel(Parcel in) {
            return new Chair(in);
        }

        @Override
        public Chair[] newArray(int size) {
            return new Chair[size];
        }
    };
}
