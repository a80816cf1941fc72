package br.com.pelnotra.domain.models;

import android.os.Parcel;

/**
 * A cash-flow account, picked in the cash-flow search dialog and sent in a payment's cash_flow.
 */
public class Cashflow extends BaseEntity<Cashflow> {

    public Cashflow() {
    }

    protected Cashflow(Parcel in) {
        super(in);
    }

    public static final Creator<Cashflow> CREATOR = new Creator<Cashflow>() {
        @Override
        public Cashflow createFromParcel(Parcel in) {
            return new Cashflow(in);
        }

        @Override
        public Cashflow[] newArray(int size) {
            return new Cashflow[size];
        }
    };
}
