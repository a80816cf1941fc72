package br.com.pelnotra.domain.models;

import android.os.Parcel;

/**
 * A dental insurance. The "all insurances" filter entry has a null id.
 */
public class Insurance extends BaseEntity<Insurance> {

    public Insurance() {
    }

    protected Insurance(Parcel in) {
        super(in);
    }

    public static final Creator<Insurance> CREATOR = new Creator<Insurance>() {
        @Override
        public Insurance createFromParcel(Parcel in) {
            return new Insurance(in);
        }

        @Override
        public Insurance[] newArray(int size) {
            return new Insurance[size];
        }
    };
}
