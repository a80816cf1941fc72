/*
 * Represents a user account with its group, an optional dentist record, contacts, addresses,
 * clinics and permissions. It moves between Android components as a Parcelable and supplies its
 * name to list adapters as a SimpleNameListEntity. Scalars and nested objects are written first,
 * then five lists, each preceded by a presence byte. The Parcel constructor reads them back in
 * that exact order. The id lists, clinicIDs, sit beside full Clinic objects in clinics; the two
 * are parcelled separately and nothing here keeps them in step.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.jalvanex.commons.gson.JsonRootName;
import br.com.pelnotra.ui.adapters.SimpleNameListEntity;

import java.util.ArrayList;
import java.util.List;

@JsonRootName("user")
public class User implements Parcelable, SimpleNameListEntity<User> {

    public Integer id;
    public String name;
    public String email;
    /**
     * userGroupId and the nested userGroup are both stored and parcelled independently, with no
     * check that they agree.
     */
    public Integer userGroupId;
    public UserGroup userGroup;

    public Dentist dentist;

    public List<Contact> contactsAttributes;
    public List<Address> addressesAttributes;
    public List<Integer> clinicIDs;
    public List<Clinic> clinics;
    public List<Permission> permissions;

    public User() {
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A nullable Integer is written as 0x00 alone for null, or 0x01 followed by the int. For
        // example, id 12 becomes 0x01 then 12.
        if (this.id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.id);
        }
        dest.writeString(this.name);
        dest.writeString(this.email);
        if (this.userGroupId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.userGroupId);
        }
        // writeValue tags each nested object with its type, so readValue can restore it or restore
        // null.
        dest.writeValue(this.userGroup);
        dest.writeValue(this.dentist);
        // Each list gets a presence byte so null and empty survive the trip separately. Null
        // writes just 0x00; an empty list writes 0x01 and a zero-length list.
        if (this.contactsAttributes == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.contactsAttributes);
        }
        if (this.addressesAttributes == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.addressesAttributes);
        }
        if (this.clinicIDs == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.clinicIDs);
        }
        if (this.clinics == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.clinics);
        }
        if (this.permissions == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.permissions);
        }
    }

    protected User(Parcel in) {
        // Reads in the same order writeToParcel wrote. A mismatch in order would misassign every
        // later field.
        this.id = in.readByte() == 0x00 ? null : in.readInt();
        this.name = in.readString();
        this.email = in.readString();
        this.userGroupId = in.readByte() == 0x00 ? null : in.readInt();
        this.userGroup = (UserGroup) in.readValue(UserGroup.class.getClassLoader());
        this.dentist = (Dentist) in.readValue(Dentist.class.getClassLoader());
        // Only a 0x01 flag creates a list, and it is always a fresh ArrayList, whatever List
        // implementation was parcelled.
        if (in.readByte() == 0x01) {
            contactsAttributes = new ArrayList<Contact>();
            in.readList(this.contactsAttributes, Contact.class.getClassLoader());
        } else {
            contactsAttributes = null;
        }
        if (in.readByte() == 0x01) {
            addressesAttributes = new ArrayList<Address>();
            in.readList(this.addressesAttributes, Address.class.getClassLoader());
        } else {
            addressesAttributes = null;
        }
        if (in.readByte() == 0x01) {
            clinicIDs = new ArrayList<Integer>();
            // Integer's class loader is passed for clinicIDs; its elements were written by
            // writeList and come back as Integer values.
            in.readList(this.clinicIDs, Integer.class.getClassLoader());
        } else {
            this.clinicIDs = null;
        }
        if (in.readByte() == 0x01) {
            clinics = new ArrayList<Clinic>();
            in.readList(this.clinics, Clinic.class.getClassLoader());
        } else {
            clinics = null;
        }
        if (in.readByte() == 0x01) {
            this.permissions = new ArrayList<Permission>();
            in.readList(this.permissions, Permission.class.getClassLoader());
        } else {
            this.permissions = null;
        }
    }

    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", userGroupId=" + userGroupId +
                ", userGroup=" + userGroup +
                ", contactsAttributes=" + contactsAttributes +
                ", addressesAttributes=" + addressesAttributes +
                ", clinicIDs=" + clinicIDs +
                ", clinics=" + clinics +
                ", permissions=" + permissions +
                '}';
    }

    @Override
    public User getEntity() {
        return this;
    }

    /**
     * Android reads this static CREATOR to rebuild users; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
