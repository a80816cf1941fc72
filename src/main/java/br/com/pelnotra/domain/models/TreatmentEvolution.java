/*
 * Holds one evolution entry of a dental treatment, read from JSON through Gson's SerializedName
 * keys. It moves between Android components as a Parcelable and shows in name lists as a
 * SimpleNameListEntity. writeToParcel and the protected Parcel constructor must stay in lockstep.
 * Both handle id, dentist, dentist_id, evolution, teethEnd, teethStart, treatmentId, createdAt,
 * procedure, procedure_id and locked in that order. Any field added to or moved in one must get
 * the matching change in the other.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.pelnotra.ui.adapters.SimpleNameListEntity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TreatmentEvolution implements Parcelable, SimpleNameListEntity {

    public Integer id;
    /**
     * Both the nested dentist object and its bare id are kept. They are parcelled separately, and
     * nothing here keeps the two in agreement.
     */
    public Dentist dentist;
    public Integer dentist_id;
    public String evolution;

    @SerializedName("user_id")
    public Integer userId;

    @SerializedName("teeth_end")
    public Integer teethEnd;

    @SerializedName("teeth_start")
    public Integer teethStart;

    @SerializedName("treatment_id")
    public Integer treatmentId;

    @SerializedName("created_at")
    public Date createdAt;

    /**
     * As with dentist, the procedure object and procedure_id are stored and parcelled
     * independently of each other.
     */
    public Procedure procedure;
    public Integer procedure_id;

    /**
     * A boxed Boolean, so null stays distinct from false, and the parcel keeps that third state as
     * byte 2.
     */
    public Boolean locked;

    @SerializedName("need_validate")
    public Boolean needValidation;

    @SerializedName("validated")
    public Boolean validated;

    @SerializedName("validated_by")
    public Dentist validatedBy;

    @SerializedName("validated_at")
    public Date validatedAt;


    public TreatmentEvolution() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Dentist getDentist() {
        return dentist;
    }

    public void setDentist(Dentist dentist) {
        this.dentist = dentist;
    }

    public Integer getDentist_id() {
        return dentist_id;
    }

    public void setDentist_id(Integer dentist_id) {
        this.dentist_id = dentist_id;
    }

    public String getEvolution() {
        return evolution;
    }

    public void setEvolution(String evolution) {
        this.evolution = evolution;
    }

    public Integer getTeethEnd() {
        return teethEnd;
    }

    public void setTeethEnd(Integer teethEnd) {
        this.teethEnd = teethEnd;
    }

    public Integer getTeethStart() {
        return teethStart;
    }

    public void setTeethStart(Integer teethStart) {
        this.teethStart = teethStart;
    }

    public Integer getTreatmentId() {
        return treatmentId;
    }

    public void setTreatmentId(Integer treatmentId) {
        this.treatmentId = treatmentId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Procedure getProcedure() {
        return procedure;
    }

    public void setProcedure(Procedure procedure) {
        this.procedure = procedure;
    }

    public Integer getProcedure_id() {
        return procedure_id;
    }

    public void setProcedure_id(Integer procedure_id) {
        this.procedure_id = procedure_id;
    }

    public Boolean getLocked() {
        return locked;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    /**
     * The list label is the evolution text itself, so an entry with a null evolution yields a null
     * label.
     */
    @Override
    public String getName() {
        return evolution;
    }

    @Override
    public Object getEntity() {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable Integer is written as a presence byte, 0x00 for null with nothing after
        // it, or 0x01 followed by the int. For example, id 7 becomes 0x01 then 7, and a null id is
        // the single byte 0x00.
        if (this.id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.id);
        }
        // writeValue stores the object with a type marker, so the reader can rebuild it, or get
        // null back, with readValue.
        dest.writeValue(this.dentist);
        if (this.dentist_id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.dentist_id);
        }
        // writeString carries null itself, so the evolution text needs no presence byte.
        dest.writeString(this.evolution);
        if (this.teethEnd == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.teethEnd);
        }
        if (this.teethStart == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.teethStart);
        }
        if (this.treatmentId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.treatmentId);
        }
        // Dates travel as epoch milliseconds, with -1 standing for null, so a Date whose time is
        // exactly -1 ms comes back as null.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1L);
        dest.writeValue(this.procedure);
        if (this.procedure_id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(this.procedure_id);
        }
        // Three byte values encode the Boolean: 0x02 for null, 0x01 for true, 0x00 for false.
        if (this.locked == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (this.locked ? 0x01 : 0x00));
        }
    }

    protected TreatmentEvolution(Parcel in) {
        // Reads fields in exactly the order writeToParcel wrote them. The presence byte is
        // consumed first, and readInt runs only when that byte was nonzero.
        this.id = in.readByte() == 0x00 ? null : in.readInt();
        this.dentist = (Dentist) in.readValue(Dentist.class.getClassLoader());
        this.dentist_id = in.readByte() == 0x00 ? null : in.readInt();
        this.evolution = in.readString();
        this.teethEnd = in.readByte() == 0x00 ? null : in.readInt();
        this.teethStart = in.readByte() == 0x00 ? null : in.readInt();
        this.treatmentId = in.readByte() == 0x00 ? null : in.readInt();
        long tmpCreatedAt = in.readLong();
        // -1 restores null; any other value becomes a new Date with those milliseconds.
        this.createdAt = tmpCreatedAt != -1 ? new Date(tmpCreatedAt) : null;
        this.procedure = (Procedure) in.readValue(Procedure.class.getClassLoader());
        this.procedure_id = in.readByte() == 0x00 ? null : in.readInt();
        byte locked = in.readByte();
        // A byte of 2 means null, 0 means false, and any other value is taken as true.
        this.locked = locked == 2 ? null : locked != 0x00;
    }

    /**
     * Android finds this static CREATOR to rebuild instances. createFromParcel delegates to the
     * protected constructor, and newArray only allocates an empty array.
     */
    public static final Creator<TreatmentEvolution> CREATOR = new Creator<TreatmentEvolution>() {
        @Override
        public TreatmentEvolution createFromParcel(Parcel source) {
            return new TreatmentEvolution(source);
        }

        @Override
        public TreatmentEvolution[] newArray(int size) {
            return new TreatmentEvolution[size];
        }
    };
}
