/*
 * Appointment type carried as a BaseEntity with no fields of its own; CREATOR rebuilds it from a
 * Parcel through the protected constructor, which leaves all reading to BaseEntity.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;

/**
 * The type of an appointment.
 */
public class ScheduleType extends BaseEntity<ScheduleType> {

    public ScheduleType() {
    }

    protected ScheduleType(Parcel in) {
        super(in);
    }

    public static final Creator<ScheduleType> CREATOR = new Creator<ScheduleType>() {
        @Override
        public ScheduleType createFromParcel(Parcel in) {
            return new ScheduleType(in);
        }

        @Override
        public ScheduleType[] newArray(int size) {
            return new ScheduleType[size];
        }
    };
}
