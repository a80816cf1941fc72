/*
 * Payment method entity holding only BaseEntity's id and name; parcelling is inherited unchanged.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;

/**
 * A payment method.
 */
public class PaymentMethod extends BaseEntity<PaymentMethod> {

    public PaymentMethod() {
    }

    /**
     * Delegates to BaseEntity, which reads the id behind a presence byte and then the name.
     */
    protected PaymentMethod(Parcel in) {
        super(in);
    }

    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod(in);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };
}
