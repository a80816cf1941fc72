/*
 * Describes one tooth entry of a treatment arcade, read under the treatment_arcade root, with its
 * face strings, position numbers and the procedures attached to it, and carries it through Android
 * Parcels. The Parcel constructor reads fields in exactly the order writeToParcel writes them.
 * Each nullable Integer is preceded by a presence byte, and the nullable Boolean is packed into
 * one three-valued byte. equals and hashCode use the five string fields plus hasNotes, quadrant,
 * tooth, id and treatmentId, so position and procedures affect neither equality nor hashing.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.jalvanex.commons.gson.JsonRootName;

import java.util.ArrayList;

@JsonRootName("treatment_arcade")
public class DentalArcade implements Parcelable {
    public String arcade;
    public String lingual;
    public String occlusal;
    public String toothType;
    public String toothUrl;
    public Boolean hasNotes;
    public Integer position;
    public Integer quadrant;
    public Integer tooth;
    public Integer id;
    public Integer treatmentId;
    /**
     * The Parcel constructor replaces this list with the parcelled list or with null.
     */
    public ArrayList<TreatmentProcedure> procedures = new ArrayList<>();

    protected DentalArcade(Parcel in) {
        arcade = in.readString();
        lingual = in.readString();
        occlusal = in.readString();
        toothType = in.readString();
        toothUrl = in.readString();
        // hasNotes uses one byte with three states: 2 for null, 1 for true, 0 for false; e.g. a
        // stored 2 yields null and a stored 1 yields Boolean.TRUE.
        byte tmpHasNotes = in.readByte();
        hasNotes = tmpHasNotes == 2 ? null : tmpHasNotes != 0;
        // Each nullable Integer is a presence byte followed by the int only when that byte is 1;
        // e.g. quadrant 3 is written as byte 1 then int 3, and a null quadrant as a lone 0, so no
        // int may be read after a 0.
        position = in.readByte() == 0 ? null : in.readInt();
        quadrant = in.readByte() == 0 ? null : in.readInt();
        tooth = in.readByte() == 0 ? null : in.readInt();
        id = in.readByte() == 0 ? null : in.readInt();
        treatmentId = in.readByte() == 0 ? null : in.readInt();
        // Only the byte value 1 restores a list; any other byte leaves procedures null.
        if (in.readByte() == 0x01) {
            procedures = new ArrayList<TreatmentProcedure>();
            in.readList(procedures, TreatmentProcedure.class.getClassLoader());
        } else {
            procedures = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(arcade);
        dest.writeString(lingual);
        dest.writeString(occlusal);
        dest.writeString(toothType);
        dest.writeString(toothUrl);
        // Null is written as 2, not 0, because 0 already means false; the Parcel constructor
        // decodes the same three values.
        if (hasNotes == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (hasNotes ? 1 : 0));
        }
        if (position == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(position);
        }
        if (quadrant == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(quadrant);
        }
        if (tooth == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(tooth);
        }
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(id);
        }
        if (treatmentId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(treatmentId);
        }
        // writeList records each element with its type, and the reader rebuilds them using the
        // TreatmentProcedure class loader.
        if (procedures == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(procedures);
        }
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<DentalArcade> CREATOR = new Parcelable.Creator<DentalArcade>() {
        @Override
        public DentalArcade createFromParcel(Parcel in) {
            return new DentalArcade(in);
        }

        @Override
        public DentalArcade[] newArray(int size) {
            return new DentalArcade[size];
        }
    };

    /**
     * Each field is compared null-safely: two nulls match, null against a value does not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DentalArcade that = (DentalArcade) o;

        if (arcade != null ? !arcade.equals(that.arcade) : that.arcade != null) return false;
        if (hasNotes != null ? !hasNotes.equals(that.hasNotes) : that.hasNotes != null)
            return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (lingual != null ? !lingual.equals(that.lingual) : that.lingual != null) return false;
        if (occlusal != null ? !occlusal.equals(that.occlusal) : that.occlusal != null)
            return false;
        if (quadrant != null ? !quadrant.equals(that.quadrant) : that.quadrant != null)
            return false;
        if (tooth != null ? !tooth.equals(that.tooth) : that.tooth != null) return false;
        if (toothType != null ? !toothType.equals(that.toothType) : that.toothType != null)
            return false;
        if (toothUrl != null ? !toothUrl.equals(that.toothUrl) : that.toothUrl != null)
            return false;
        if (treatmentId != null ? !treatmentId.equals(that.treatmentId) : that.treatmentId != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals, counting null as 0 and multiplying the running
        // result by 31 before adding the next field's hash, so equal objects hash alike.
        int result = arcade != null ? arcade.hashCode() : 0;
        result = 31 * result + (lingual != null ? lingual.hashCode() : 0);
        result = 31 * result + (occlusal != null ? occlusal.hashCode() : 0);
        result = 31 * result + (toothType != null ? toothType.hashCode() : 0);
        result = 31 * result + (toothUrl != null ? toothUrl.hashCode() : 0);
        result = 31 * result + (hasNotes != null ? hasNotes.hashCode() : 0);
        result = 31 * result + (quadrant != null ? quadrant.hashCode() : 0);
        result = 31 * result + (tooth != null ? tooth.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (treatmentId != null ? treatmentId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DentalArcade{" +
                "arcade='" + arcade + '\'' +
                ", lingual='" + lingual + '\'' +
                ", occlusal='" + occlusal + '\'' +
                ", toothType='" + toothType + '\'' +
                ", toothUrl='" + toothUrl + '\'' +
                ", hasNotes=" + hasNotes +
                ", position=" + position +
                ", quadrant=" + quadrant +
                ", tooth=" + tooth +
                ", id=" + id +
                ", treatmentId=" + treatmentId +
                '}';
    }
}
