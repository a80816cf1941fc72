/*
 * Carries rg, cpf and emitter strings together with a plan and a dental insurance, each held both
 * as an int id and as an embedded object, and passes them through Android Parcels. writeToParcel
 * and the Parcel constructor share one field order. id uses a presence byte, while planId and
 * dentalInsuranceId are primitive ints that default to 0 and are written directly.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Document implements Parcelable {
    public Integer id;
    public String rg;
    public String cpf;
    public String emitter;
    public int planId;
    public Plan plan;
    public int dentalInsuranceId;
    public Insurance dentalInsurance;

    @Override
    public String toString() {
        return "Document{" +
                "id=" + id +
                ", rg='" + rg + '\'' +
                ", cpf='" + cpf + '\'' +
                ", emitter='" + emitter + '\'' +
                ", planId=" + planId +
                ", plan=" + plan +
                ", dentalInsuranceId=" + dentalInsuranceId +
                ", dentalInsurance=" + dentalInsurance +
                '}';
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
        dest.writeString(this.rg);
        dest.writeString(this.cpf);
        dest.writeString(this.emitter);
        dest.writeInt(this.planId);
        // writeValue stores a type tag before the object, so readValue can rebuild it or return
        // null; the cast after reading expects the same type that was written.
        dest.writeValue(this.plan);
        dest.writeInt(this.dentalInsuranceId);
        dest.writeValue(this.dentalInsurance);
    }

    public Document() {
    }

    /**
     * Reads in the order writeToParcel wrote: optional id, three strings, planId, plan,
     * dentalInsuranceId, then dentalInsurance.
     */
    protected Document(Parcel in) {
        id = in.readByte() == 0 ? null : in.readInt();
        this.rg = in.readString();
        this.cpf = in.readString();
        this.emitter = in.readString();
        this.planId = in.readInt();
        this.plan = (Plan) in.readValue(Plan.class.getClassLoader());
        this.dentalInsuranceId = in.readInt();
        this.dentalInsurance = (Insurance) in.readValue(Insurance.class.getClassLoader());
    }

    public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel source) {
            return new Document(source);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };
}
