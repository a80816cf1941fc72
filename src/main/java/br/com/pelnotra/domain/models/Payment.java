/*
 * Holds one payment with its amounts, dates, payment method and optional card, paycheck, cash flow
 * and insurance details, and carries it through Parcel, with writeToParcel and the Parcel
 * constructor walking the fields in one shared order. Nested Card, Paycheck, Cashflow and
 * Insurance objects travel inside the same parcel through writeValue and readValue. equals and
 * hashCode use the same subset of fields, so two payments that differ only in the other fields,
 * such as creditId or the attached card, count as equal in sets and maps.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.pelnotra.util.gson.JsonFinancialRootName;

import java.util.Date;

/**
 * Entidade que representa o pagamento
 */
@JsonFinancialRootName(value = "payment", qtde = "qtde")
public class Payment implements Parcelable {
    public Integer id;
    public Integer paymentId;
    public Integer creditId;
    public String periodicity;
    /**
     * Unlike qtde in Outgoing, this count is a String and goes through writeString with no
     * presence byte.
     */
    public String qtde;
    public String description;
    public Date paymentDate;
    public Date expirationDate;
    public Double amount;
    public Double balance;
    public Double adjustment;
    public Double paymentAmount;
    public Integer paymentMethodId;
    public Integer paymentType;
    public PaymentMethod paymentMethod;
    public Card cardAttributes;
    public Paycheck paycheckAttributes;
    public Integer cashFlowId;
    public Cashflow cashFlow;
    public Integer dentalInsuranceId;
    public Insurance dentalInsurance;
    /**
     * Boxed Booleans with three states; the parcel stores them as 0 for false, 1 for true and 2
     * for null.
     */
    public Boolean available;
    public Boolean paid;

    /**
     * Leaves every field null, including available and paid.
     */
    public Payment() {
    }

    @Override
    public String toString() {
        return "Payment{" +
                "id=" + id +
                ", paymentId='" + paymentId + '\'' +
                ", periodicity='" + periodicity + '\'' +
                ", qtde='" + qtde + '\'' +
                ", description='" + description + '\'' +
                ", paymentDate=" + paymentDate +
                ", expirationDate=" + expirationDate +
                ", amount=" + amount +
                ", balance=" + balance +
                ", adjustment=" + adjustment +
                ", paymentAmount=" + paymentAmount +
                ", paymentMethodId=" + paymentMethodId +
                ", paymentType=" + paymentType +
                ", paymentMethod=" + paymentMethod +
                ", cardAttributes=" + cardAttributes +
                ", paycheckAttributes=" + paycheckAttributes +
                ", cashFlowId=" + cashFlowId +
                ", cashFlow=" + cashFlow +
                ", dentalInsuranceId=" + dentalInsuranceId +
                ", dentalInsurance=" + dentalInsurance +
                '}';
    }

    /**
     * Mirrors writeToParcel step for step. Nullable numbers are preceded by a 0/1 presence byte,
     * dates are epoch milliseconds with -1 for null, and nested objects come from readValue, which
     * is given each class's loader so their classes can be resolved.
     */
    protected Payment(Parcel in) {
        id = in.readByte() == 0 ? null : in.readInt();
        paymentId = in.readByte() == 0 ? null : in.readInt();
        creditId = in.readByte() == 0 ? null : in.readInt();
        periodicity = in.readString();
        qtde = in.readString();
        description = in.readString();
        long tmpPaymentDate = in.readLong();
        paymentDate = tmpPaymentDate != -1 ? new Date(tmpPaymentDate) : null;
        long tmpExpirationDate = in.readLong();
        expirationDate = tmpExpirationDate != -1 ? new Date(tmpExpirationDate) : null;
        amount = in.readByte() == 0 ? null : in.readDouble();
        balance = in.readByte() == 0 ? null : in.readDouble();
        adjustment = in.readByte() == 0 ? null : in.readDouble();
        paymentAmount = in.readByte() == 0 ? null : in.readDouble();
        paymentMethodId = in.readByte() == 0 ? null : in.readInt();
        paymentType = in.readByte() == 0 ? null : in.readInt();
        paymentMethod = (PaymentMethod) in.readValue(PaymentMethod.class.getClassLoader());
        cardAttributes = (Card) in.readValue(Card.class.getClassLoader());
        paycheckAttributes = (Paycheck) in.readValue(Paycheck.class.getClassLoader());
        cashFlowId = in.readByte() == 0 ? null : in.readInt();
        cashFlow = (Cashflow) in.readValue(Cashflow.class.getClassLoader());
        dentalInsuranceId = in.readByte() == 0 ? null : in.readInt();
        dentalInsurance = (Insurance) in.readValue(Insurance.class.getClassLoader());
        // Decodes the tri-state byte: 2 gives null, 0 gives false and any other value gives true.
        byte availableVal = in.readByte();
        available = availableVal == 0x02 ? null : availableVal != 0x00;
        byte paidVal = in.readByte();
        paid = paidVal == 0x02 ? null : paidVal != 0x00;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(id);
        }
        if (paymentId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(paymentId);
        }
        if (creditId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(creditId);
        }
        dest.writeString(periodicity);
        dest.writeString(qtde);
        dest.writeString(description);
        dest.writeLong(paymentDate != null ? paymentDate.getTime() : -1L);
        dest.writeLong(expirationDate != null ? expirationDate.getTime() : -1L);
        if (amount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(amount);
        }
        if (balance == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(balance);
        }
        if (adjustment == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(adjustment);
        }
        if (paymentAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(paymentAmount);
        }
        if (paymentMethodId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(paymentMethodId);
        }
        if (paymentType == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(paymentType);
        }
        // The nested objects go through writeValue, which tags the type and handles null, so they
        // need no presence byte. They sit between paymentType and cashFlowId and must stay in that
        // position to match the reader.
        dest.writeValue(paymentMethod);
        dest.writeValue(cardAttributes);
        dest.writeValue(paycheckAttributes);
        if (cashFlowId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(cashFlowId);
        }
        dest.writeValue(cashFlow);
        if (dentalInsuranceId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(dentalInsuranceId);
        }
        dest.writeValue(dentalInsurance);
        // Writes 2 for null so the reader can tell it apart from false (0) and true (1).
        if (available == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (available ? 1 : 0));
        }
        if (paid == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (paid ? 1 : 0));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares id, paymentId, description, both dates, amount, balance, paymentAmount,
     * paymentMethodId, paymentType, paymentMethod and paid, and treats two nulls as equal.
     * creditId, periodicity, qtde, adjustment, available and the card, paycheck, cash flow and
     * insurance fields are ignored. The fields checked here must stay in step with hashCode so
     * that equal objects share a hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // Payment.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Payment payment = (Payment) o;

        if (id != null ? !id.equals(payment.id) : payment.id != null) {
            return false;
        }
        if (paymentId != null ? !paymentId.equals(payment.paymentId) : payment.paymentId != null) {
            return false;
        }
        if (description != null ? !description.equals(payment.description) : payment.description != null) {
            return false;
        }
        if (paymentDate != null ? !paymentDate.equals(payment.paymentDate) : payment.paymentDate != null) {
            return false;
        }
        if (expirationDate != null ? !expirationDate.equals(payment.expirationDate) : payment.expirationDate != null) {
            return false;
        }
        // Double.equals compares bit patterns, so amounts of 0.0 and -0.0 differ, while two NaN
        // amounts are equal.
        if (amount != null ? !amount.equals(payment.amount) : payment.amount != null) {
            return false;
        }
        if (balance != null ? !balance.equals(payment.balance) : payment.balance != null) {
            return false;
        }
        if (paymentAmount != null ? !paymentAmount.equals(payment.paymentAmount) : payment.paymentAmount != null) {
            return false;
        }
        if (paymentMethodId != null ? !paymentMethodId.equals(payment.paymentMethodId) : payment.paymentMethodId != null) {
            return false;
        }
        if (paymentType != null ? !paymentType.equals(payment.paymentType) : payment.paymentType != null) {
            return false;
        }
        if (paymentMethod != null ? !paymentMethod.equals(payment.paymentMethod) : payment.paymentMethod != null) {
            return false;
        }
        if (paid != null ? !paid.equals(payment.paid) : payment.paid != null) {
            return false;
        }

        return true;
    }

    /**
     * Folds the same fields that equals checks with the multiply-by-31 scheme, counting null as 0.
     * For example, with id 1, paymentId 2 and everything else null, the first two steps give
     * 31*1+2 = 33. Each later field then just multiplies the running value by 31, and int overflow
     * wraps around.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (paymentId != null ? paymentId.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (paymentDate != null ? paymentDate.hashCode() : 0);
        result = 31 * result + (expirationDate != null ? expirationDate.hashCode() : 0);
        result = 31 * result + (amount != null ? amount.hashCode() : 0);
        result = 31 * result + (balance != null ? balance.hashCode() : 0);
        result = 31 * result + (paymentAmount != null ? paymentAmount.hashCode() : 0);
        result = 31 * result + (paymentMethodId != null ? paymentMethodId.hashCode() : 0);
        result = 31 * result + (paymentType != null ? paymentType.hashCode() : 0);
        result = 31 * result + (paymentMethod != null ? paymentMethod.hashCode() : 0);
        result = 31 * result + (paid != null ? paid.hashCode() : 0);
        return result;
    }

    /**
     * Android looks up this field by name to rebuild Payment objects and arrays from a Parcel.
     */
    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
}
