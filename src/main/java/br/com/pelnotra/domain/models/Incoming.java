/*
 * Holds one incoming entry, linking ids for estimate, customer, payment and payment method with
 * amounts, dates, paid and available flags and embedded Payment, PaymentMethod, Insurance and
 * Customer objects, and carries it through Android Parcels. writeToParcel and the Parcel
 * constructor walk the fields in their declaration order. Nullable Integers and Doubles use a
 * presence byte, dates use a -1 marker, booleans take one byte each, and embedded objects go
 * through writeValue and readValue.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Incoming implements Parcelable {

    public Integer id;
    public Integer estimateId;
    public Integer customerId;
    public Integer paymentId;
    public Payment payment;
    public Integer paymentType;
    public Integer paymentMethodId;
    public Integer qtde;
    public Double total;
    public String description;
    public Date expirationDate;
    public Date paymentDate;
    public Double adjustment;
    public Double balance;
    public Double amount;
    public Double paymentAmount;
    public boolean paid;
    public boolean available;

    public PaymentMethod paymentMethod;
    public Insurance dentalInsurance;

    public Customer customer;

    @Override
    public String toString() {
        return "Incoming{" +
                "id=" + id +
                ", estimateId=" + estimateId +
                ", customerId=" + customerId +
                ", paymentType=" + paymentType +
                ", paymentMethodId=" + paymentMethodId +
                ", qtde=" + qtde +
                ", total=" + total +
                ", description='" + description + '\'' +
                ", expirationDate=" + expirationDate +
                ", paymentDate=" + paymentDate +
                ", adjustment=" + adjustment +
                ", balance=" + balance +
                ", amount=" + amount +
                ", paymentAmount=" + paymentAmount +
                ", paid=" + paid +
                ", available=" + available +
                ", paymentMethod=" + paymentMethod +
                ", dentalInsurance=" + dentalInsurance +
                ", customer=" + customer +
                '}';
    }

    public Incoming() {
    }

    protected Incoming(Parcel in) {
        // Each read mirrors a write in writeToParcel; adding or reordering a field on one side
        // only shifts every later read and corrupts the object.
        id = in.readByte() == 0 ? null : in.readInt();
        estimateId = in.readByte() == 0 ? null : in.readInt();
        customerId = in.readByte() == 0 ? null : in.readInt();
        paymentId = in.readByte() == 0 ? null : in.readInt();
        // readValue returns whatever writeValue stored, null included, and the cast expects a
        // Payment there.
        payment = (Payment) in.readValue(Payment.class.getClassLoader());
        paymentType = in.readByte() == 0 ? null : in.readInt();
        paymentMethodId = in.readByte() == 0 ? null : in.readInt();
        qtde = in.readByte() == 0 ? null : in.readInt();
        // Doubles follow the same presence-byte rule as Integers; e.g. total 150.0 arrives as byte
        // 1 then the double, and a null total as a lone 0.
        total = in.readByte() == 0 ? null : in.readDouble();
        description = in.readString();
        // -1 marks a null date; any other long is milliseconds since the epoch.
        long tmpExpirationDate = in.readLong();
        expirationDate = tmpExpirationDate != -1 ? new Date(tmpExpirationDate) : null;
        long tmpPaymentDate = in.readLong();
        paymentDate = tmpPaymentDate != -1 ? new Date(tmpPaymentDate) : null;
        adjustment = in.readByte() == 0 ? null : in.readDouble();
        balance = in.readByte() == 0 ? null : in.readDouble();
        amount = in.readByte() == 0 ? null : in.readDouble();
        paymentAmount = in.readByte() == 0 ? null : in.readDouble();
        // Any non-zero byte reads as true, matching the 1 or 0 written for paid and available.
        paid = in.readByte() != 0;
        available = in.readByte() != 0;
        paymentMethod = (PaymentMethod) in.readValue(PaymentMethod.class.getClassLoader());
        dentalInsurance = (Insurance) in.readValue(Insurance.class.getClassLoader());
        customer = (Customer) in.readValue(Customer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor depends on.
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(id);
        }
        if (estimateId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(estimateId);
        }
        if (customerId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(customerId);
        }
        if (paymentId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(paymentId);
        }
        // The embedded Payment goes through writeValue right after paymentId, so it may be null
        // and is tagged with its type.
        dest.writeValue(payment);
        if (paymentType == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(paymentType);
        }
        if (paymentMethodId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(paymentMethodId);
        }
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
        dest.writeString(this.description);
        // getTime gives epoch milliseconds; a null date is sent as -1 so the reader can restore
        // null.
        dest.writeLong(expirationDate != null ? expirationDate.getTime() : -1);
        dest.writeLong(paymentDate != null ? paymentDate.getTime() : -1);
        if (adjustment == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(adjustment);
        }
        if (balance == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(balance);
        }
        if (amount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(amount);
        }
        if (paymentAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(paymentAmount);
        }
        // Primitive booleans cannot be null, so they take one byte each with no presence marker.
        dest.writeByte((byte) (paid ? 1 : 0));
        dest.writeByte((byte) (available ? 1 : 0));
        // The three embedded objects go last via writeValue, each read back with its own class's
        // loader.
        dest.writeValue(paymentMethod);
        dest.writeValue(dentalInsurance);
        dest.writeValue(customer);
    }

    /**
     * Android calls createFromParcel to rebuild an Incoming and newArray to allocate typed arrays
     * of them.
     */
    public static final Parcelable.Creator<Incoming> CREATOR = new Parcelable.Creator<Incoming>() {
        @Override
        public Incoming createFromParcel(Parcel source) {
            return new Incoming(source);
        }

        @Override
        public Incoming[] newArray(int size) {
            return new Incoming[size];
        }
    };
}
