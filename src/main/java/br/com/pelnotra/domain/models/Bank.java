/*
 * Bank entity holding only BaseEntity's id and name; all parcelling is inherited.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;

/**
 * A bank, picked in the bank search dialog.
 */
public class Bank extends BaseEntity<Bank> {

    public Bank() {
    }

    /**
     * Delegates entirely to BaseEntity, which reads the id presence byte first.
     */
    protected Bank(Parcel in) {
        super(in);
    }

    public static final Creator<Bank> CREATOR = new Creator<Bank>() {
        @Override
        public Bank createFromParcel(Parcel in) {
            return new Bank(in);
        }

        @Override
        public Bank[] newArray(int size) {
            return new Bank[size];
        }
    };
}
