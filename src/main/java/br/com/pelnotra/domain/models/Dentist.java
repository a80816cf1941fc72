/*
 * Models a dentist with identity document strings, professional registration, specialty, duration,
 * birth date and nested address, contact, vacation and work schedule lists, read under the dentist
 * root and passed between Android components as a Parcelable. id and name come from the BaseEntity
 * superclass and are parcelled first. writeToParcel and the Parcel constructor follow one fixed
 * field order, using presence bytes for nullable Integers and lists and a -1 marker for a missing
 * birth date. Equality and hashing depend only on id and name.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.jalvanex.commons.gson.JsonRootName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@JsonRootName("dentist")
public class Dentist extends BaseEntity<Dentist> implements Parcelable {

    public String rg;
    public String cpf;
    public String crType;
    public String crNumber;
    public String crUf;
    public Integer specialtyId;
    public Integer duration;
    public Date birthDate;

    public List<Address> addressesAttributes;
    public List<Contact> contactsAttributes;
    public List<Vacation> vacationsAttributes;
    public List<WorkSchedule> workSchedulesAttributes;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written first behind a 0/1 presence byte, so the reader checks that byte before
        // reading an int.
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(id);
        }
        dest.writeString(this.name);
        dest.writeString(this.rg);
        dest.writeString(this.cpf);
        dest.writeString(this.crType);
        dest.writeString(this.crNumber);
        dest.writeString(this.crUf);
        if (specialtyId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(specialtyId);
        }
        if (duration == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(duration);
        }
        // The date travels as milliseconds since the epoch, with -1 standing for null; e.g. a null
        // birthDate writes -1 and reads back as null.
        dest.writeLong(birthDate != null ? birthDate.getTime() : -1);
        // The four lists follow in a fixed order (addresses, contacts, vacations, work schedules),
        // each behind a 0/1 byte so null lists stay null after a round trip.
        if (addressesAttributes == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(addressesAttributes);
        }
        if (contactsAttributes == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(contactsAttributes);
        }
        if (vacationsAttributes == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(vacationsAttributes);
        }
        if (workSchedulesAttributes == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(workSchedulesAttributes);
        }
    }

    /**
     * Assigns nothing, leaving the fields declared here null for the caller to fill.
     */
    public Dentist() {
    }

    protected Dentist(Parcel in) {
        id = in.readByte() == 0 ? null : in.readInt();
        this.name = in.readString();
        this.rg = in.readString();
        this.cpf = in.readString();
        this.crType = in.readString();
        this.crNumber = in.readString();
        this.crUf = in.readString();
        // specialtyId and duration use the same presence-byte scheme as id, read in the order they
        // were written.
        specialtyId = in.readByte() == 0 ? null : in.readInt();
        duration = in.readByte() == 0 ? null : in.readInt();
        long tmpBirthDate = in.readLong();
        birthDate = tmpBirthDate == -1 ? null : new Date(tmpBirthDate);
        // Each list is rebuilt with its element class's loader; a 0 byte leaves the field null
        // instead of empty.
        if (in.readByte() == 0x01) {
            addressesAttributes = new ArrayList<Address>();
            in.readList(addressesAttributes, Address.class.getClassLoader());
        } else {
            addressesAttributes = null;
        }
        if (in.readByte() == 0x01) {
            contactsAttributes = new ArrayList<Contact>();
            in.readList(contactsAttributes, Contact.class.getClassLoader());
        } else {
            contactsAttributes = null;
        }
        if (in.readByte() == 0x01) {
            vacationsAttributes = new ArrayList<Vacation>();
            in.readList(vacationsAttributes, Vacation.class.getClassLoader());
        } else {
            vacationsAttributes = null;
        }
        if (in.readByte() == 0x01) {
            workSchedulesAttributes = new ArrayList<WorkSchedule>();
            in.readList(workSchedulesAttributes, WorkSchedule.class.getClassLoader());
        } else {
            workSchedulesAttributes = null;
        }
    }

    /**
     * Android uses this creator to rebuild a Dentist from a Parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<Dentist> CREATOR = new Parcelable.Creator<Dentist>() {
        @Override
        public Dentist createFromParcel(Parcel source) {
            return new Dentist(source);
        }

        @Override
        public Dentist[] newArray(int size) {
            return new Dentist[size];
        }
    };

    @Override
    public String toString() {
        // Prints every field, and the nested lists print through their elements' own toString.
        return "Dentist{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", rg='" + rg + '\'' +
                ", cpf='" + cpf + '\'' +
                ", crType='" + crType + '\'' +
                ", crNumber='" + crNumber + '\'' +
                ", crUf='" + crUf + '\'' +
                ", specialtyId=" + specialtyId +
                ", duration=" + duration +
                ", birthDate=" + birthDate +
                ", addressesAttributes=" + addressesAttributes +
                ", contactsAttributes=" + contactsAttributes +
                ", vacationsAttributes=" + vacationsAttributes +
                ", workSchedulesAttributes=" + workSchedulesAttributes +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Dentist dentist = (Dentist) o;

        // Two dentists are equal when both id and name match, nulls matching only nulls; other
        // fields such as cpf or birthDate are ignored.
        return !(id != null ? !id.equals(dentist.id) : dentist.id != null) &&
                !(name != null ? !name.equals(dentist.name) : dentist.name != null);

    }

    @Override
    public int hashCode() {
        // only the fields compared in equals, so equal dentists share a hash
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
