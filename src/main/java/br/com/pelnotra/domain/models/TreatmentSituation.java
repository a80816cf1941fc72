/*
 * Treatment situation held as a BaseEntity without extra fields, so parceling it writes and reads
 * only BaseEntity's state.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;

/**
 * The situation of a treatment, e.g. "Aguardando aprovação" for a student's treatment.
 */
public class TreatmentSituation extends BaseEntity<TreatmentSituation> {

    public TreatmentSituation() {
    }

    protected TreatmentSituation(Parcel in) {
        super(in);
    }

    /**
     * Android's Parcelable lookup finds this by name; createFromParcel hands the parcel to the
     * protected constructor and so to BaseEntity.
     */
    public static final Creator<TreatmentSituation> CREATOR = new Creator<TreatmentSituation>() {
        @Override
        public TreatmentSituation createFromParcel(Parcel in) {
            return new TreatmentSituation(in);
        }

        @Override
        public TreatmentSituation[] newArray(int size) {
            return new TreatmentSituation[size];
        }
    };
}
