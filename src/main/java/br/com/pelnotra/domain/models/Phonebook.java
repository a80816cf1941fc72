/*
 * Holds a named phonebook with its list of contacts and a contact type, and passes it through
 * Parcel. The presence byte in front of the list tells the reader whether a list follows.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.jalvanex.commons.gson.JsonRootName;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

@JsonRootName("phonebook")
public class Phonebook implements Parcelable {

    public Integer id;
    public String name;
    public List<Contact> contactsAttributes;
    /**
     * When Gson is built to exclude fields without Expose, both flags set to false keep type out
     * of JSON in both directions. It then keeps its PERSONAL default after deserialization.
     */
    @Expose(serialize = false, deserialize = false)
    public ContactType type = ContactType.PERSONAL;

    public Phonebook() {
        contactsAttributes = new ArrayList<>();
    }

    /**
     * A list written as absent comes back as an empty list, so a null contactsAttributes turns
     * into an empty one after a round trip. type is read last, matching its write, and may be
     * null.
     */
    protected Phonebook(Parcel in) {
        id = in.readByte() == 0 ? null : in.readInt();
        name = in.readString();
        if (in.readByte() == 1) {
            contactsAttributes = new ArrayList<Contact>();
            in.readList(contactsAttributes, Contact.class.getClassLoader());
        } else {
            contactsAttributes = new ArrayList<>();
        }
        type = (ContactType) in.readValue(ContactType.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(id);
        }
        dest.writeString(name);
        if (contactsAttributes == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(contactsAttributes);
        }
        dest.writeValue(type);
    }

    public static final Creator<Phonebook> CREATOR = new Creator<Phonebook>() {
        @Override
        public Phonebook createFromParcel(Parcel in) {
            return new Phonebook(in);
        }

        @Override
        public Phonebook[] newArray(int size) {
            return new Phonebook[size];
        }
    };

    @Override
    public String toString() {
        return "Phonebook{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", contactsAttributes=" + contactsAttributes +
                ", type=" + type +
                '}';
    }
}
