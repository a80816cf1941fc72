/*
 * Wraps one CustomerAnamnese so Gson writes it under the JSON key customer_anamnese. In a Parcel
 * it travels as a single value written with writeValue and read back with readValue, null
 * included.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CustomerAnamneseObject implements Parcelable {

    @SerializedName("customer_anamnese")
    public CustomerAnamnese customerAnamnese;

    public CustomerAnamneseObject() {
    }

    public CustomerAnamneseObject(CustomerAnamnese customerAnamnese) {
        this.customerAnamnese = customerAnamnese;
    }

    /**
     * readValue rebuilds the nested object using this class loader, matching the single writeValue
     * in writeToParcel.
     */
    protected CustomerAnamneseObject(Parcel in) {
        this.customerAnamnese = (CustomerAnamnese) in.readValue(CustomerAnamnese.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.customerAnamnese);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CustomerAnamneseObject> CREATOR = new Parcelable.Creator<CustomerAnamneseObject>() {
        @Override
        public CustomerAnamneseObject createFromParcel(Parcel in) {
            return new CustomerAnamneseObject(in);
        }

        @Override
        public CustomerAnamneseObject[] newArray(int size) {
            return new CustomerAnamneseObject[size];
        }
    };

}
