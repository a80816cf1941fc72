/*
 * Models a treatment (dates, ids, nested situation, insurance, estimate and professor objects,
 * arcade and procedure lists) and moves it through a Parcel. writeToParcel and the parcel
 * constructor use the same fixed field order and must be edited together. Nullable Integers go
 * through writeValue and readValue, and dates travel as epoch milliseconds with -1 for null.
 * Nested objects go through writeParcelable with their class names, and the lists go through
 * typed-list calls that rebuild elements with each element type's CREATOR. Equality and hashing
 * use only id, title and treatmentType, so treatments that differ only in dates or procedures
 * compare equal.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.jalvanex.commons.gson.JsonRootName;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

@JsonRootName("treatment")
public class Treatment implements Parcelable {

    public Integer id;
    public String title;
    public Date openingDate;
    public Date reopeningDate;
    public Date closingDate;
    public Integer treatmentSituationId;
    public Integer treatmentType;
    public Integer dentalInsuranceId;
    public TreatmentSituation treatmentSituation;
    public Insurance dentalInsurance;
    public Estimate estimate;
    public List<DentalArcade> dentalArcade;
    public List<TreatmentProcedure> procedures;
    /**
     * Gson maps the JSON key dentist to this field and dentist_id to professorId, so the Java
     * names differ from the wire names.
     */
    @SerializedName("dentist")
    public Professor professor;
    @SerializedName("dentist_id")
    public String professorId;

    /**
     * Leaves every field null.
     */
    public Treatment() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the Integer or null, so readValue can return null for a missing id
        // without a separate presence byte.
        dest.writeValue(this.id);
        dest.writeString(this.title);
        // Dates are epoch milliseconds, with -1 standing for null on both write and read.
        dest.writeLong(openingDate != null ? openingDate.getTime() : -1);
        dest.writeLong(reopeningDate != null ? reopeningDate.getTime() : -1);
        dest.writeLong(closingDate != null ? closingDate.getTime() : -1);
        dest.writeValue(this.treatmentSituationId);
        dest.writeValue(this.treatmentType);
        dest.writeValue(this.dentalInsuranceId);
        // writeParcelable stores the class name before the data, or a null marker when the object
        // is null, so readParcelable can return null.
        dest.writeParcelable(this.treatmentSituation, flags);
        dest.writeParcelable(this.dentalInsurance, flags);
        dest.writeParcelable(this.estimate, flags);
        // writeTypedList writes a length, -1 for a null list, then each element without its class
        // name, so the reader must name the element CREATOR.
        dest.writeTypedList(dentalArcade);
        dest.writeTypedList(procedures);
        dest.writeParcelable(this.professor, flags);
        dest.writeString(this.professorId);
    }

    protected Treatment(Parcel in) {
        // readValue returns the boxed Integer written earlier, or null if null was written.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        long tmpOpeningDate = in.readLong();
        // -1 maps back to null; any other value, for example 0, becomes a Date that many
        // milliseconds after the epoch.
        this.openingDate = tmpOpeningDate == -1 ? null : new Date(tmpOpeningDate);
        long tmpReopeningDate = in.readLong();
        this.reopeningDate = tmpReopeningDate == -1 ? null : new Date(tmpReopeningDate);
        long tmpClosingDate = in.readLong();
        this.closingDate = tmpClosingDate != -1 ? new Date(tmpClosingDate) : null;
        this.treatmentSituationId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.treatmentType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dentalInsuranceId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.treatmentSituation = in.readParcelable(TreatmentSituation.class.getClassLoader());
        this.dentalInsurance = in.readParcelable(Insurance.class.getClassLoader());
        this.estimate = in.readParcelable(Estimate.class.getClassLoader());
        // Returns null when a null list was written, otherwise a new ArrayList built with
        // DentalArcade.CREATOR; the element types here and at writeTypedList must match.
        this.dentalArcade = in.createTypedArrayList(DentalArcade.CREATOR);
        this.procedures = in.createTypedArrayList(TreatmentProcedure.CREATOR);
        this.professor = in.readParcelable(Professor.class.getClassLoader());
        this.professorId = in.readString();
    }

    public static final Parcelable.Creator<Treatment> CREATOR = new Parcelable.Creator<Treatment>() {
        @Override
        public Treatment createFromParcel(Parcel source) {
            return new Treatment(source);
        }

        @Override
        public Treatment[] newArray(int size) {
            return new Treatment[size];
        }
    };

    @Override
    public String toString() {
        // procedures, professor and professorId are left out of the text.
        return "Treatment{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", openingDate=" + openingDate +
                ", reopeningDate=" + reopeningDate +
                ", closingDate=" + closingDate +
                ", treatmentSituationId=" + treatmentSituationId +
                ", treatmentType=" + treatmentType +
                ", dentalInsuranceId=" + dentalInsuranceId +
                ", treatmentSituation=" + treatmentSituation +
                ", dentalInsurance=" + dentalInsurance +
                ", estimate=" + estimate +
                ", dentalArcade=" + dentalArcade +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Treatment treatment = (Treatment) o;

        // Null-safe comparison: two null ids match, while one null and one set do not.
        if (id != null ? !id.equals(treatment.id) : treatment.id != null) return false;
        if (title != null ? !title.equals(treatment.title) : treatment.title != null) return false;
        return treatmentType != null ? treatmentType.equals(treatment.treatmentType) : treatment.treatmentType == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal treatments share a hash; for
        // example, all three null gives 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (treatmentType != null ? treatmentType.hashCode() : 0);
        return result;
    }
}
