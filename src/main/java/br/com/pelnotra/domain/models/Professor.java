package br.com.pelnotra.domain.models;

import android.os.Parcel;

/**
 * A professor of a school clinic: a dentist, read from /dentists and sent as a treatment's dentist.
 */
public class Professor extends BaseEntity<Professor> {

    public Professor() {
    }

    protected Professor(Parcel in) {
        super(in);
    }

    public static final Creator<Professor> CREATOR = new Creator<Professor>() {
        @Override
        public Professor createFromParcel(Parcel in) {
            return new Professor(in);
        }

        @Override
        public Professor[] newArray(int size) {
            return new Professor[size];
        }
    };
}
