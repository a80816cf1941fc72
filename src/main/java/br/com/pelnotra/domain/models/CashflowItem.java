/*
 * Parcelable cash-flow entry holding an amount, a direction, a payment method, a date and a user,
 * the method and the user both as nested objects and as ids. The Parcel constructor reads the
 * fields in the same sequence writeToParcel writes them; reordering either side shifts every later
 * read.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * An entry of the cash flow: money in (io "in") or out (io "out").
 */
public class CashflowItem implements Parcelable {
    public Integer id;
    public Double amount;
    public String description;
    public String io;
    public PaymentMethod paymentMethod;
    public Integer paymentMethodId;
    public Date transactionDate;
    public User user;
    public Integer userId;

    public CashflowItem() {
    }

    protected CashflowItem(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        amount = (Double) in.readValue(Double.class.getClassLoader());
        description = in.readString();
        io = in.readString();
        // Nested parcelables are read with their own class loader so the CREATOR of PaymentMethod
        // or User can be found.
        paymentMethod = in.readParcelable(PaymentMethod.class.getClassLoader());
        paymentMethodId = (Integer) in.readValue(Integer.class.getClassLoader());
        // A date of 1000 ms was written as 1000 and becomes new Date(1000); a null date was
        // written as -1 and reads back as null.
        long tmpTransactionDate = in.readLong();
        transactionDate = tmpTransactionDate == -1 ? null : new Date(tmpTransactionDate);
        user = in.readParcelable(User.class.getClassLoader());
        userId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<CashflowItem> CREATOR = new Creator<CashflowItem>() {
        @Override
        public CashflowItem createFromParcel(Parcel in) {
            return new CashflowItem(in);
        }

        @Override
        public CashflowItem[] newArray(int size) {
            return new CashflowItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed fields so that their nulls are kept.
        dest.writeValue(id);
        dest.writeValue(amount);
        dest.writeString(description);
        dest.writeString(io);
        dest.writeParcelable(paymentMethod, flags);
        dest.writeValue(paymentMethodId);
        // -1 stands for a null date.
        dest.writeLong(transactionDate != null ? transactionDate.getTime() : -1);
        dest.writeParcelable(user, flags);
        dest.writeValue(userId);
    }
}
