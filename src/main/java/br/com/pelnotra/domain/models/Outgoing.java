/*
 * Holds one payable entry (Contas Pagar) with its account category, due and payment dates, amounts
 * and payment method, and carries it between Android components through Parcel. writeToParcel and
 * the Parcel constructor must walk the fields in the same order, because a Parcel stores no field
 * names and each read consumes exactly what the matching write produced. CREATOR is the entry
 * point Android uses to rebuild instances. The class annotation gives the JSON root and count key
 * names for the project's Gson handling.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.pelnotra.util.gson.JsonFinancialRootName;

import java.util.Date;

/**
 * Entidade que representa os pagamentos (Contas Pagar).
 */
@JsonFinancialRootName(value = "outgoing", qtde = "qtde")
public class Outgoing implements Parcelable {
    public Integer qtde;
    public Double total;
    public Integer id;
    public Integer chartOfAccountId;
    public Category chartOfAccount;
    public Date expirationDate;
    public String description;
    public Double amount;
    public Date paymentDate;
    public Integer paymentMethodId;
    public PaymentMethod paymentMethod;
    public Double paymentAmount;
    public Double balance;
    /**
     * Primitive, so unlike the boxed fields above it can never be null, and it is parcelled as a
     * single 0 or 1 byte with no presence flag.
     */
    public boolean paid;

    public Outgoing() {
    }

    @Override
    public String toString() {
        return "Outgoing{" +
                "qtde=" + qtde +
                ", total=" + total +
                ", id=" + id +
                ", chartOfAccountId=" + chartOfAccountId +
                ", chartOfAccount=" + chartOfAccount +
                ", expirationDate=" + expirationDate +
                ", description='" + description + '\'' +
                ", amount=" + amount +
                ", paymentDate=" + paymentDate +
                ", paymentMethodId=" + paymentMethodId +
                ", paymentMethod=" + paymentMethod +
                ", paymentAmount=" + paymentAmount +
                ", balance=" + balance +
                '}';
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them. For each nullable number, a
     * leading byte of 0 means null and the value read is skipped, so with qtde null the next byte
     * read already belongs to total.
     */
    protected Outgoing(Parcel in) {
        qtde = in.readByte() == 0 ? null : in.readInt();
        total = in.readByte() == 0 ? null : in.readDouble();
        id = in.readByte() == 0 ? null : in.readInt();
        chartOfAccountId = in.readByte() == 0 ? null : in.readInt();
        // readValue reads the type tag written by writeValue and may return null, so the nested
        // objects need no separate presence byte.
        chartOfAccount = (Category) in.readValue(Category.class.getClassLoader());
        // Dates travel as epoch milliseconds with -1 meaning null; any other value, including 0,
        // becomes a Date.
        long tmpExpirationDate = in.readLong();
        expirationDate = tmpExpirationDate != -1 ? new Date(tmpExpirationDate) : null;
        description = in.readString();
        amount = in.readByte() == 0 ? null : in.readDouble();
        long tmpPaymentDate = in.readLong();
        paymentDate = tmpPaymentDate != -1 ? new Date(tmpPaymentDate) : null;
        paymentMethodId = in.readByte() == 0 ? null : in.readInt();
        paymentMethod = (PaymentMethod) in.readValue(PaymentMethod.class.getClassLoader());
        paymentAmount = in.readByte() == 0 ? null : in.readDouble();
        balance = in.readByte() == 0 ? null : in.readDouble();
        paid = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable number is written as a 1 byte followed by its value, or as a lone 0 byte
        // when null. Adding or reordering a field here requires the same change in the Parcel
        // constructor.
        if (qtde == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(qtde);
        }
        if (total == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(total);
        }
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(id);
        }
        if (chartOfAccountId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(chartOfAccountId);
        }
        dest.writeValue(chartOfAccount);
        dest.writeLong(expirationDate != null ? expirationDate.getTime() : -1L);
        dest.writeString(description);
        if (amount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(amount);
        }
        dest.writeLong(paymentDate != null ? paymentDate.getTime() : -1L);
        if (paymentMethodId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(paymentMethodId);
        }
        dest.writeValue(paymentMethod);
        if (paymentAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(paymentAmount);
        }
        if (balance == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(balance);
        }
        dest.writeByte((byte) (paid ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild Outgoing objects and arrays from a Parcel.
     */
    public static final Creator<Outgoing> CREATOR = new Creator<Outgoing>() {
        @Override
        public Outgoing createFromParcel(Parcel in) {
            return new Outgoing(in);
        }

        @Override
        public Outgoing[] newArray(int size) {
            return new Outgoing[size];
        }
    };
}
