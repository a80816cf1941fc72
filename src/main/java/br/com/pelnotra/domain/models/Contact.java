/*
 * Parcelable set of a name, phone, cellphone, fax and e-mail. The fields are written and read as
 * plain strings in one fixed order, name first and e-mail last; writeString and readString keep
 * nulls, so unset fields stay null.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The phones and e-mail of a person or clinic (the contacts_attributes entries).
 */
public class Contact implements Parcelable {
    public String name;
    public String phone;
    public String cellphone;
    public String fax;
    public String email;

    public Contact() {
    }

    /**
     * Must read in writeToParcel's order; swapping two lines would swap, for example, phone and
     * cellphone.
     */
    protected Contact(Parcel in) {
        name = in.readString();
        phone = in.readString();
        cellphone = in.readString();
        fax = in.readString();
        email = in.readString();
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(cellphone);
        dest.writeString(fax);
        dest.writeString(email);
    }
}
