/*
 * Appointment reason as a Parcelable entity; it adds no fields, so what it holds and writes to a
 * Parcel is BaseEntity's.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;

/**
 * The reason of an appointment.
 */
public class ScheduleReason extends BaseEntity<ScheduleReason> {

    public ScheduleReason() {
    }

    protected ScheduleReason(Parcel in) {
        super(in);
    }

    /**
     * Android looks this field up to rebuild instances; each one is read back through the
     * protected Parcel constructor.
     */
    public static final Creator<ScheduleReason> CREATOR = new Creator<ScheduleReason>() {
        @Override
        public ScheduleReason createFromParcel(Parcel in) {
            return new ScheduleReason(in);
        }

        @Override
        public ScheduleReason[] newArray(int size) {
            return new ScheduleReason[size];
        }
    };
}
