/*
 * Anamnesis form entity whose id and name come from BaseEntity. Its parcelling is entirely
 * inherited, and the CREATOR rebuilds instances through the Parcel constructor, which only
 * delegates to the base reader.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;

/**
 * An anamnesis form, listed by name.
 */
public class Anamnese extends BaseEntity<Anamnese> {

    public Anamnese() {
    }

    protected Anamnese(Parcel in) {
        super(in);
    }

    public static final Creator<Anamnese> CREATOR = new Creator<Anamnese>() {
        @Override
        public Anamnese createFromParcel(Parcel in) {
            return new Anamnese(in);
        }

        @Override
        public Anamnese[] newArray(int size) {
            return new Anamnese[size];
        }
    };
}
