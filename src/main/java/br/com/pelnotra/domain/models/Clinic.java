/*
 * Holds a clinic's identity, tax and numbering fields, addresses, contacts, email settings and
 * plan, and lets Android pass it between components as a Parcel. writeToParcel and the Parcel
 * constructor must write and read the same fields in the same order, because a Parcel carries no
 * field names. A field added to one must be added to the other at the same position. systemPlan is
 * not part of that layout, so a parcelled copy comes back with it null.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.jalvanex.commons.gson.JsonRootName;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName("clinic")
public class Clinic implements Parcelable {
    public Integer id;
    public String name;

    public String logoUrl;

    public String cnpj;
    public String clm;

    public String iss;
    public String icms;

    public String nextReceiptNumber;

    public String nextRecordNumber;

    public String nextPromissoryNoteNumber;

    public String useLogo;

    public String logo;

    public int headerId;
    public int footerId;

    public List<Address> addressesAttributes;

    public List<Contact> contactsAttributes;

    public EmailConfiguration configEmailAttributes;

    /**
     * Gson reads and writes this field under the JSON key system_plan.
     */
    @SerializedName(value = "system_plan")
    public Plan systemPlan;

    public Clinic() {
    }

    /**
     * Rebuilds a Clinic from a Parcel written by writeToParcel, reading each value in exactly the
     * order it was written.
     */
    protected Clinic(Parcel in) {
        // A leading flag byte separates a null id (0x00) from a present one, and an int follows
        // only when the flag is set.
        this.id = in.readByte() == 0x00 ? null : in.readInt();
        this.name = in.readString();
        this.logoUrl = in.readString();
        this.cnpj = in.readString();
        this.clm = in.readString();
        this.iss = in.readString();
        this.icms = in.readString();
        this.nextReceiptNumber = in.readString();
        this.nextRecordNumber = in.readString();
        this.nextPromissoryNoteNumber = in.readString();
        // headerId and footerId come before useLogo and logo here, unlike the field declarations;
        // the writer uses the same order, so both must change together.
        this.headerId = in.readInt();
        this.footerId = in.readInt();
        this.useLogo = in.readString();
        this.logo = in.readString();
        // Each list is preceded by a flag byte. 0x01 means a list follows and any other value
        // leaves the field null, so an empty list and a null list stay distinct.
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
        // readValue restores the email configuration from the type tag that writeValue stored,
        // including null.
        configEmailAttributes = (EmailConfiguration) in.readValue(EmailConfiguration.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the constructor: each nullable Integer and each list gets a presence byte before
        // its data.
        if (id == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(id);
        }
        dest.writeString(name);
        dest.writeString(logoUrl);
        dest.writeString(cnpj);
        dest.writeString(clm);
        dest.writeString(iss);
        dest.writeString(icms);
        dest.writeString(nextReceiptNumber);
        dest.writeString(nextRecordNumber);
        dest.writeString(nextPromissoryNoteNumber);
        dest.writeInt(headerId);
        dest.writeInt(footerId);
        dest.writeString(useLogo);
        dest.writeString(logo);
        if (addressesAttributes == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(addressesAttributes);
        }
        if (contactsAttributes == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contactsAttributes);
        }
        dest.writeValue(configEmailAttributes);
    }

    /**
     * Android looks up this static CREATOR field to rebuild Clinic objects and arrays from a
     * Parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Clinic> CREATOR = new Parcelable.Creator<Clinic>() {
        @Override
        public Clinic createFromParcel(Parcel in) {
            return new Clinic(in);
        }

        @Override
        public Clinic[] newArray(int size) {
            return new Clinic[size];
        }
    };

    @Override
    public String toString() {
        return "Clinic{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", cnpj='" + cnpj + '\'' +
                ", clm='" + clm + '\'' +
                ", iss='" + iss + '\'' +
                ", icms='" + icms + '\'' +
                ", nextReceiptNumber='" + nextReceiptNumber + '\'' +
                ", nextRecordNumber='" + nextRecordNumber + '\'' +
                ", nextPromissoryNoteNumber='" + nextPromissoryNoteNumber + '\'' +
                ", headerId=" + headerId +
                ", footerId=" + footerId +
                ", useLogo='" + useLogo + '\'' +
                ", logo='" + logo + '\'' +
                ", addressesAttributes=" + addressesAttributes +
                ", contactsAttributes=" + contactsAttributes +
                ", configEmailAttributes=" + configEmailAttributes +
                '}';
    }
}
