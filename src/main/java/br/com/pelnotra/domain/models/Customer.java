/*
 * Holds a patient record with identity, dates, demographic codes, assigned dentist, contacts,
 * addresses, document and an alert flag, and can travel between Android components as a Parcel.
 * The Parcel constructor must read exactly what writeToParcel writes, in the same order. Nullable
 * Integers and lists carry a presence byte, dates use -1 for null, and the alert flag uses a
 * three-state byte. Equality and hashing use only id and name, and the name and the object itself
 * are exposed through the SimpleNameListEntity methods.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.jalvanex.commons.gson.JsonRootName;
import br.com.pelnotra.ui.adapters.SimpleNameListEntity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@JsonRootName("customer")
public class Customer implements Parcelable, SimpleNameListEntity<Customer> {

    public Integer id;
    public String name;
    public String photo;

    public Photo photoUrl;

    public String recordNumber;

    public Date recordDate;

    public Integer gender;

    public Date birthDate;

    public String birthPlace;

    public Integer maritalStatus;

    public Integer dentistId;

    public Dentist dentist;

    public List<Contact> contactsAttributes;

    public List<Address> addressesAttributes;

    public Document documentAttributes;

    /**
     * Gson maps this to the JSON key have_alerts; it may be null, true or false, and the parcel
     * keeps all three.
     */
    @SerializedName("have_alerts")
    public Boolean haveAlerts;

    public Customer() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; any mismatch shifts every later value.
     */
    protected Customer(Parcel in) {
        this.id = in.readByte() == 0x00 ? null : in.readInt();
        this.name = in.readString();
        this.photo = in.readString();
        this.photoUrl = (Photo) in.readValue(Photo.class.getClassLoader());
        this.recordNumber = in.readString();
        // Dates travel as epoch milliseconds, with -1 standing for null.
        long tmpRecordDate = in.readLong();
        this.recordDate = tmpRecordDate != -1 ? new Date(tmpRecordDate) : null;
        // gender, maritalStatus and dentistId use the same flag-then-int layout as id.
        this.gender = in.readByte() == 0x00 ? null : in.readInt();
        long tmpBirthDate = in.readLong();
        this.birthDate = tmpBirthDate != -1 ? new Date(tmpBirthDate) : null;
        this.birthPlace = in.readString();
        this.maritalStatus = in.readByte() == 0x00 ? null : in.readInt();
        this.dentistId = in.readByte() == 0x00 ? null : in.readInt();
        // dentist and documentAttributes go through readValue, which restores null or the stored
        // object from its written type tag.
        this.dentist = (Dentist) in.readValue(Dentist.class.getClassLoader());
        if (in.readByte() == 0x01) {
            contactsAttributes = new ArrayList<Contact>();
            in.readList(contactsAttributes, Contact.class.getClassLoader());
        } else {
            contactsAttributes = null;
        }
        if (in.readByte() == 0x01) {
            addressesAttributes = new ArrayList<Address>();
            in.readList(addressesAttributes, Address.class.getClassLoader());
        } else {
            addressesAttributes = null;
        }
        this.documentAttributes = (Document) in.readValue(Document.class.getClassLoader());
        // 0x02 means null, 0x00 means false, and any other byte means true; the writer only
        // produces 0x00, 0x01 or 0x02.
        byte haveAlertsVal = in.readByte();
        haveAlerts = haveAlertsVal == 0x02 ? null : haveAlertsVal != 0x00;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(id);
        }
        dest.writeString(name);
        dest.writeString(photo);
        dest.writeValue(photoUrl);
        dest.writeString(recordNumber);
        // A null date is written as -1L so the reader can restore null.
        dest.writeLong(recordDate != null ? recordDate.getTime() : -1L);
        if (gender == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(gender);
        }
        dest.writeLong(birthDate != null ? birthDate.getTime() : -1L);
        dest.writeString(birthPlace);
        if (maritalStatus == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(maritalStatus);
        }
        if (dentistId == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(dentistId);
        }
        dest.writeValue(dentist);
        if (contactsAttributes == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contactsAttributes);
        }
        if (addressesAttributes == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(addressesAttributes);
        }
        dest.writeValue(documentAttributes);
        // Three-state encoding for the Boolean: 0x02 for null, 0x01 for true, 0x00 for false.
        if (haveAlerts == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (haveAlerts ? 0x01 : 0x00));
        }
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Customer> CREATOR = new Parcelable.Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel in) {
            return new Customer(in);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };

    /**
     * Two customers are equal when their ids and their names are equal, with null matching only
     * null. Other fields, such as dates or contacts, are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Customer customer = (Customer) o;

        if (id != null ? !id.equals(customer.id) : customer.id != null) return false;
        return name != null ? name.equals(customer.name) : customer.name == null;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals so equal customers hash alike; id 3 with a null name
        // gives 31 × 3 + 0 = 93.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Customer{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", photo='" + photo + '\'' +
                ", photoUrl=" + photoUrl +
                ", recordNumber='" + recordNumber + '\'' +
                ", recordDate=" + recordDate +
                ", gender=" + gender +
                ", birthDate=" + birthDate +
                ", birthPlace='" + birthPlace + '\'' +
                ", maritalStatus=" + maritalStatus +
                ", dentistId=" + dentistId +
                ", dentist=" + dentist +
                ", contactsAttributes=" + contactsAttributes +
                ", addressesAttributes=" + addressesAttributes +
                ", documentAttributes=" + documentAttributes +
                ", haveAlerts=" + haveAlerts +
                '}';
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns this same instance, not a copy.
     */
    @Override
    public Customer getEntity() {
        return this;
    }
}
