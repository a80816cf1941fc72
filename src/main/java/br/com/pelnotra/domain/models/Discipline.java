package br.com.pelnotra.domain.models;

import android.os.Parcel;

/**
 * A discipline of a school clinic. The agenda's "all disciplines" entry has id -1.
 */
public class Discipline extends BaseEntity<Discipline> {

    public Discipline() {
    }

    protected Discipline(Parcel in) {
        super(in);
    }

    public static final Creator<Discipline> CREATOR = new Creator<Discipline>() {
        @Override
        public Discipline createFromParcel(Parcel in) {
            return new Discipline(in);
        }

        @Override
        public Discipline[] newArray(int size) {
            return new Discipline[size];
        }
    };
}
