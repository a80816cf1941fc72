/*
 * Models an appointment: ids, nested clinic, discipline, chair, dentist and customer objects,
 * contact fields, times and status objects, all flattened into a Parcel. writeToParcel and the
 * parcel constructor walk the fields in one fixed order and must stay aligned, since any mismatch
 * shifts every later read. Three encodings are mixed. Nullable Integer ids get a presence byte
 * before the int. Dates travel as epoch milliseconds, with -1 for null. Nested objects go through
 * writeValue, which records their type so that null comes back as null. backgroundColor and
 * textColor carry explicit Gson names.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Schedule implements Parcelable {
    public Integer id;
    public Integer clinicId;
    public Integer chairId;
    public Integer disciplineId;
    public Integer dentistId;
    public Integer customerId;
    public Clinic clinic;
    public Discipline discipline;
    public Chair chair;
    public Dentist dentist;
    public Customer customer;
    public String description;
    public Date scheduleStart;
    public Date scheduleEnd;
    public String phone;
    public String cellphone;
    public String email;
    public String duration;
    public String periodic;
    public String notes;
    public Integer scheduleTypeId;
    public Integer scheduleReasonId;
    public Integer scheduleSituationId;
    public Integer marketingActionId;
    public Date arrivedAt;
    public Date servedAt;
    public ScheduleType scheduleType;
    public ScheduleReason scheduleReason;
    public ScheduleSituation scheduleSituation;
    /**
     * The explicit serialized name keeps this exact key even if Gson is set up with a field naming
     * policy that would otherwise rename it.
     */
    @SerializedName("backgroundColor")
    public String backgroundColor;
    @SerializedName("textColor")
    public String textColor;
    public String title;
    /**
     * Declared as a Boolean wrapper, but the parcel stores it as a plain int, so a null here is
     * written as 0 and comes back as false.
     */
    public Boolean personal;

    /**
     * Leaves every field null so callers can set only the ones they have.
     */
    public Schedule() {
    }

    protected Schedule(Parcel in) {
        // Presence byte: 0 means the id was null and no int follows; anything else means an int
        // follows. For example, bytes 1 then 42 give id 42.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            clinicId = null;
        } else {
            clinicId = in.readInt();
        }
        if (in.readByte() == 0) {
            chairId = null;
        } else {
            chairId = in.readInt();
        }
        if (in.readByte() == 0) {
            disciplineId = null;
        } else {
            disciplineId = in.readInt();
        }
        if (in.readByte() == 0) {
            dentistId = null;
        } else {
            dentistId = in.readInt();
        }
        if (in.readByte() == 0) {
            customerId = null;
        } else {
            customerId = in.readInt();
        }
        // readValue reads the type tag that writeValue stored and returns null when a null was
        // written; the cast only holds while the writer puts the same type in this slot.
        clinic = (Clinic) in.readValue(Clinic.class.getClassLoader());
        discipline = (Discipline) in.readValue(Discipline.class.getClassLoader());
        chair = (Chair) in.readValue(Chair.class.getClassLoader());
        dentist = (Dentist) in.readValue(Dentist.class.getClassLoader());
        customer = (Customer) in.readValue(Customer.class.getClassLoader());
        description = in.readString();
        // -1 is the null marker for dates, so any other long is rebuilt as a Date with those epoch
        // milliseconds.
        long tmpScheduleStart = in.readLong();
        scheduleStart = tmpScheduleStart != -1 ? new Date(tmpScheduleStart) : null;
        long tmpScheduleEnd = in.readLong();
        scheduleEnd = tmpScheduleEnd != -1 ? new Date(tmpScheduleEnd) : null;
        phone = in.readString();
        cellphone = in.readString();
        email = in.readString();
        duration = in.readString();
        periodic = in.readString();
        notes = in.readString();
        // The four status and marketing ids reuse the presence-byte scheme, in the same order as
        // in writeToParcel.
        if (in.readByte() == 0) {
            scheduleTypeId = null;
        } else {
            scheduleTypeId = in.readInt();
        }
        if (in.readByte() == 0) {
            scheduleReasonId = null;
        } else {
            scheduleReasonId = in.readInt();
        }
        if (in.readByte() == 0) {
            scheduleSituationId = null;
        } else {
            scheduleSituationId = in.readInt();
        }
        if (in.readByte() == 0) {
            marketingActionId = null;
        } else {
            marketingActionId = in.readInt();
        }
        // arrivedAt and servedAt follow the same -1 convention as the start and end dates.
        long tmpArrivedAt = in.readLong();
        arrivedAt = tmpArrivedAt != -1 ? new Date(tmpArrivedAt) : null;
        long tmpServedAt = in.readLong();
        servedAt = tmpServedAt != -1 ? new Date(tmpServedAt) : null;
        scheduleType = (ScheduleType) in.readValue(ScheduleType.class.getClassLoader());
        scheduleReason = (ScheduleReason) in.readValue(ScheduleReason.class.getClassLoader());
        scheduleSituation = (ScheduleSituation) in.readValue(ScheduleSituation.class.getClassLoader());
        backgroundColor = in.readString();
        textColor = in.readString();
        title = in.readString();
        // Only 1 yields true; writeToParcel writes 1 exactly when personal is Boolean.TRUE.
        personal = in.readInt() == 1;
    }

    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order matches the parcel constructor. First come six ids, five nested objects,
        // description, then start and end. Next are six strings and four more ids, then the
        // arrival and service times. Last come three status objects, two colors, title and
        // personal.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (clinicId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(clinicId);
        }
        if (chairId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(chairId);
        }
        if (disciplineId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(disciplineId);
        }
        if (dentistId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(dentistId);
        }
        if (customerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(customerId);
        }
        // writeValue handles null itself and tags each non-null value with its type, which lets
        // readValue on the other side choose how to rebuild it.
        dest.writeValue(clinic);
        dest.writeValue(discipline);
        dest.writeValue(chair);
        dest.writeValue(dentist);
        dest.writeValue(customer);
        dest.writeString(description);
        // getTime gives epoch milliseconds and null becomes -1; for example, a missing end time is
        // written as -1 and read back as null.
        dest.writeLong(scheduleStart != null ? scheduleStart.getTime() : -1);
        dest.writeLong(scheduleEnd != null ? scheduleEnd.getTime() : -1);
        dest.writeString(phone);
        dest.writeString(cellphone);
        dest.writeString(email);
        dest.writeString(duration);
        dest.writeString(periodic);
        dest.writeString(notes);
        if (scheduleTypeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(scheduleTypeId);
        }
        if (scheduleReasonId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(scheduleReasonId);
        }
        if (scheduleSituationId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(scheduleSituationId);
        }
        if (marketingActionId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(marketingActionId);
        }
        dest.writeLong(arrivedAt != null ? arrivedAt.getTime() : -1);
        dest.writeLong(servedAt != null ? servedAt.getTime() : -1);
        dest.writeValue(scheduleType);
        dest.writeValue(scheduleReason);
        dest.writeValue(scheduleSituation);
        dest.writeString(backgroundColor);
        dest.writeString(textColor);
        dest.writeString(title);
        // Boolean.TRUE.equals keeps a null personal from throwing on unboxing; null and false both
        // become 0.
        dest.writeInt(Boolean.TRUE.equals(personal) ? 1 : 0);
    }

    @Override
    public String toString() {
        // The text leaves out the three status objects, the two colors and the title.
        return "Schedule{" +
                "id=" + id +
                ", clinicId=" + clinicId +
                ", disciplineId=" + disciplineId +
                ", chairId=" + chairId +
                ", dentistId=" + dentistId +
                ", customerId=" + customerId +
                ", clinic=" + clinic +
                ", discipline=" + discipline +
                ", chair=" + chair +
                ", dentist=" + dentist +
                ", customer=" + customer +
                ", description='" + description + '\'' +
                ", scheduleStart=" + scheduleStart +
                ", scheduleEnd=" + scheduleEnd +
                ", phone='" + phone + '\'' +
                ", cellphone='" + cellphone + '\'' +
                ", email='" + email + '\'' +
                ", duration='" + duration + '\'' +
                ", periodic='" + periodic + '\'' +
                ", notes='" + notes + '\'' +
                ", scheduleTypeId=" + scheduleTypeId +
                ", scheduleReasonId=" + scheduleReasonId +
                ", scheduleSituationId=" + scheduleSituationId +
                ", marketingActionId=" + marketingActionId +
                ", arrivedAt=" + arrivedAt +
                ", servedAt=" + servedAt +
                ", personal=" + personal +
                '}';
    }
}
