/*
 * Models a procedure within a treatment, with its dentist, tooth range, faces, images, quantity,
 * amount, situation and dates, and carries it between Android components as a Parcelable. The copy
 * constructor and clone() both make shallow copies that share lists, dates and nested objects with
 * the source, while a Parcel round trip builds fresh lists. equals and hashCode agree on five
 * fields: id, general, procedureDate, procedureId and treatmentId. Two instances that differ only
 * in notes, teeth or amount therefore count as equal in sets and maps. writeToParcel and the
 * Parcel constructor share one fixed field order.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.jalvanex.commons.gson.JsonRootName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@JsonRootName("treatment_procedure")
public class TreatmentProcedure implements Cloneable, Parcelable {

    public Integer id;

    public Treatment treatment;
    public Integer treatmentId;

    /**
     * The raw integer and the enum value are stored and parcelled independently; nothing here
     * derives one from the other.
     */
    public Integer treatmentType;
    public TreatmentType treatmentTypeValue;

    public Dentist dentist;
    public Procedure procedure;

    public Integer procedureId;
    public Integer dentistId;
    /**
     * The tooth range is held as text, written with writeString, which carries null without a
     * presence byte.
     */
    public String teethStart;
    public String teethEnd;
    public ArrayList<ProcedureImage> images;

    /**
     * A primitive, so it has no null state and is parcelled as a single byte, 0x01 or 0x00.
     */
    public boolean rotate;

    /**
     * The situation integer and the situationType enum are likewise held side by side without any
     * conversion between them.
     */
    public Integer situation;

    /**
     * Being transient, situationType is skipped by Gson's default settings and by Java
     * serialization, yet writeToParcel still writes it with writeValue.
     */
    public transient TreatmentSituationType situationType;

    public Integer qtde;
    public Double amount;
    public Boolean general;
    public Boolean estimateIncluded;
    public String notes;
    public Date procedureDate;
    public Date finalizedDate;
    public List<String> teeth;

    /**
     * Although boxed, unify and multiplied are initialised to false. They therefore start non-null
     * on every construction path, including the Parcel constructor, which does not assign them.
     */
    public Boolean unify = false;

    public Boolean multiplied = false;

    public List<String> faces;

    public String urlRoot;


    public TreatmentProcedure() {
    }

    /**
     * A field-by-field copy. Lists, dates and nested objects are shared references, so mutating
     * images, faces or a Date through the copy also changes the source.
     */
    public TreatmentProcedure(TreatmentProcedure procedure) {
        this.id = procedure.id;
        this.treatment = procedure.treatment;
        this.treatmentId = procedure.treatmentId;
        this.treatmentType = procedure.treatmentType;
        this.treatmentTypeValue = procedure.treatmentTypeValue;
        this.dentist = procedure.dentist;
        this.procedure = procedure.procedure;
        this.procedureId = procedure.procedureId;
        this.dentistId = procedure.dentistId;
        this.teethStart = procedure.teethStart;
        this.teethEnd = procedure.teethEnd;
        this.images = procedure.images;
        this.rotate = procedure.rotate;
        this.situation = procedure.situation;
        this.situationType = procedure.situationType;
        this.qtde = procedure.qtde;
        this.amount = procedure.amount;
        this.general = procedure.general;
        this.estimateIncluded = procedure.estimateIncluded;
        this.notes = procedure.notes;
        this.procedureDate = procedure.procedureDate;
        this.finalizedDate = procedure.finalizedDate;
        this.faces = procedure.faces;
        this.urlRoot = procedure.urlRoot;
    }

    @Override
    public String toString() {
        return "Procedure{" +
                "id=" + id +
                ", treatment=" + treatment +
                ", treatmentId=" + treatmentId +
                ", treatmentType=" + treatmentType +
                ", treatmentTypeValue=" + treatmentTypeValue +
                ", dentist=" + dentist +
                ", dentist=" + procedure +
                ", dentistId=" + dentistId +
                ", teethStart='" + teethStart + '\'' +
                ", teethEnd='" + teethEnd + '\'' +
                ", situation=" + situation +
                ", situationType=" + situationType +
                ", qtde=" + qtde +
                ", amount=" + amount +
                ", general=" + general +
                ", estimateIncluded=" + estimateIncluded +
                ", notes='" + notes + '\'' +
                ", procedureDate=" + procedureDate +
                ", finalizedDate=" + finalizedDate +
                ", faces=" + faces +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // The identity check comes first, then an exact class match. A subclass instance is
        // therefore never equal to a plain TreatmentProcedure.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TreatmentProcedure procedure = (TreatmentProcedure) o;

        // compares id, general flag, date, procedure and treatment only
        if (id != null ? !id.equals(procedure.id) : procedure.id != null) return false;
        if (general != null ? !general.equals(procedure.general) : procedure.general != null)
            return false;
        // Date.equals compares millisecond values, so two distinct Date objects for the same
        // instant match.
        if (procedureDate != null ? !procedureDate.equals(procedure.procedureDate) : procedure.procedureDate != null)
            return false;
        if (procedureId != null ? !procedureId.equals(procedure.procedureId) : procedure.procedureId != null)
            return false;
        if (treatmentId != null ? !treatmentId.equals(procedure.treatmentId) : procedure.treatmentId != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals checks, with the usual 31 multiplier, so equal
        // objects get equal hashes. Null fields contribute 0, so an instance with all five null
        // hashes to 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (treatmentId != null ? treatmentId.hashCode() : 0);
        result = 31 * result + (procedureDate != null ? procedureDate.hashCode() : 0);
        result = 31 * result + (procedureId != null ? procedureId.hashCode() : 0);
        result = 31 * result + (general != null ? general.hashCode() : 0);
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field references only, so the clone shares images, faces, treatment,
        // dentist and every other object with the original.
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nullable Integers use a presence byte, 0x00 alone for null or 0x01 followed by the int.
        // For example, qtde 3 becomes 0x01 then 3.
        if (this.id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.id);
        }
        dest.writeValue(this.treatment);
        if (this.treatmentId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.treatmentId);
        }
        if (this.treatmentType == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.treatmentType);
        }
        dest.writeValue(this.treatmentTypeValue);
        dest.writeValue(this.dentist);
        dest.writeValue(this.procedure);
        if (this.procedureId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.procedureId);
        }
        if (this.dentistId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.dentistId);
        }
        dest.writeString(this.teethStart);
        dest.writeString(this.teethEnd);
        // A presence byte precedes writeList so that null and empty stay distinct. Null writes
        // only 0x00; an empty list writes 0x01 followed by a zero-length list.
        if (this.images == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.images);
        }
        dest.writeByte((byte) (this.rotate ? 0x01 : 0x00));
        if (this.situation == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.situation);
        }
        dest.writeValue(this.situationType);
        if (this.qtde == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.qtde);
        }
        // amount follows the same presence-byte pattern but writes a double after the 0x01.
        if (this.amount == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(this.amount);
        }
        // Nullable Booleans use three byte values: 0x02 for null, 0x01 for true, 0x00 for false.
        if (this.general == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (this.general ? 0x01 : 0x00));
        }
        if (this.estimateIncluded == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (this.estimateIncluded ? 0x01 : 0x00));
        }
        dest.writeString(this.notes);
        // Both dates are written as epoch milliseconds with -1 for null, so a Date at exactly -1
        // ms reads back as null.
        dest.writeLong(this.procedureDate != null ? this.procedureDate.getTime() : -1L);
        dest.writeLong(this.finalizedDate != null ? this.finalizedDate.getTime() : -1L);
        if (this.faces == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.faces);
        }
        dest.writeString(this.urlRoot);
    }

    /**
     * Mirrors writeToParcel field by field. Reading any field out of order would shift every value
     * read after it.
     */
    protected TreatmentProcedure(Parcel in) {
        this.id = in.readByte() == 0x00 ? null : in.readInt();
        this.treatment = (Treatment) in.readValue(Treatment.class.getClassLoader());
        this.treatmentId = in.readByte() == 0x00 ? null : in.readInt();
        this.treatmentType = in.readByte() == 0x00 ? null : in.readInt();
        this.treatmentTypeValue = (TreatmentType) in.readValue(TreatmentType.class.getClassLoader());
        this.dentist = (Dentist) in.readValue(Dentist.class.getClassLoader());
        this.procedure = (Procedure) in.readValue(Procedure.class.getClassLoader());
        this.procedureId = in.readByte() == 0x00 ? null : in.readInt();
        this.dentistId = in.readByte() == 0x00 ? null : in.readInt();
        this.teethStart = in.readString();
        this.teethEnd = in.readString();
        // A list is built only when the flag byte is 0x01. It is always a new ArrayList filled by
        // readList with ProcedureImage's class loader.
        if (in.readByte() == 0x01) {
            this.images = new ArrayList<ProcedureImage>();
            in.readList(this.images, ProcedureImage.class.getClassLoader());
        } else {
            this.images = null;
        }
        this.rotate = in.readByte() != 0x00;
        this.situation = in.readByte() == 0x00 ? null : in.readInt();
        this.situationType = (TreatmentSituationType) in.readValue(TreatmentSituationType.class.getClassLoader());
        this.qtde = in.readByte() == 0x00 ? null : in.readInt();
        // A 0x00 flag gives null; otherwise the double that follows is read.
        this.amount = in.readByte() == 0x00 ? null : in.readDouble();
        byte general = in.readByte();
        // A byte of 2 restores null, 0 gives false, and any other value gives true;
        // estimateIncluded below is decoded the same way.
        this.general = general == 2 ? null : general != 0x00;
        byte estimateIncluded = in.readByte();
        this.estimateIncluded = estimateIncluded == 2 ? null : estimateIncluded != 0x00;
        this.notes = in.readString();
        long tmpProcedureDate = in.readLong();
        this.procedureDate = tmpProcedureDate != -1 ? new Date(tmpProcedureDate) : null;
        long tmpFinalizedDate = in.readLong();
        this.finalizedDate = tmpFinalizedDate != -1 ? new Date(tmpFinalizedDate) : null;
        // faces comes back as a fresh ArrayList whatever List type was written, or null when the
        // flag byte was 0x00.
        if (in.readByte() == 0x01) {
            this.faces = new ArrayList<String>();
            in.readList(this.faces, String.class.getClassLoader());
        } else {
            this.faces = null;
        }
        this.urlRoot = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<TreatmentProcedure> CREATOR = new Creator<TreatmentProcedure>() {
        @Override
        public TreatmentProcedure createFromParcel(Parcel source) {
            return new TreatmentProcedure(source);
        }

        @Override
        public TreatmentProcedure[] newArray(int size) {
            return new TreatmentProcedure[size];
        }
    };
}
