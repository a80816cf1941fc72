/*
 * Holds the details of a paycheck payment (holder identity, bank, agency and account, paycheck
 * number and an optional date) and moves it through Parcel, with writeToParcel and the Parcel
 * constructor using the same sequence. The only constructor shown takes a Parcel, and CREATOR is
 * how Android reaches it.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.jalvanex.commons.gson.JsonRootName;

import java.util.Date;

@JsonRootName("paycheck")
public class Paycheck implements Parcelable {
    public Integer id;
    public String name;
    public String cpf;
    public String rg;
    public String bankId;
    public String agencyNumber;
    public String accountNumber;
    public String paycheckNumber;
    public boolean dated;
    public Date paycheckDate;

    /**
     * Only id has a presence byte. The string fields rely on writeString and readString to carry
     * null themselves, and paycheckDate uses -1 for null.
     */
    protected Paycheck(Parcel in) {
        id = in.readByte() == 0 ? null : in.readInt();
        name = in.readString();
        cpf = in.readString();
        rg = in.readString();
        bankId = in.readString();
        agencyNumber = in.readString();
        accountNumber = in.readString();
        paycheckNumber = in.readString();
        // dated is primitive and read as one byte, nonzero meaning true. It must be read before
        // the date so the long that follows lines up.
        dated = in.readByte() != 0;
        long tmpPaycheckDate = in.readLong();
        paycheckDate = tmpPaycheckDate != -1 ? new Date(tmpPaycheckDate) : null;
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
        dest.writeString(cpf);
        dest.writeString(rg);
        dest.writeString(bankId);
        dest.writeString(agencyNumber);
        dest.writeString(accountNumber);
        dest.writeString(paycheckNumber);
        // Writes dated and then the date, in the order the constructor reads them; a null
        // paycheckDate becomes -1 and is restored as null.
        dest.writeByte((byte) (dated ? 1 : 0));
        dest.writeLong(paycheckDate != null ? paycheckDate.getTime() : -1L);
    }

    public static final Creator<Paycheck> CREATOR = new Creator<Paycheck>() {
        @Override
        public Paycheck createFromParcel(Parcel in) {
            return new Paycheck(in);
        }

        @Override
        public Paycheck[] newArray(int size) {
            return new Paycheck[size];
        }
    };

    @Override
    public String toString() {
        return "Paycheck{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", cpf='" + cpf + '\'' +
                ", rg='" + rg + '\'' +
                ", bankId='" + bankId + '\'' +
                ", agencyNumber='" + agencyNumber + '\'' +
                ", accountNumber='" + accountNumber + '\'' +
                ", paycheckNumber='" + paycheckNumber + '\'' +
                ", dated=" + dated +
                ", paycheckDate=" + paycheckDate +
                '}';
    }
}
