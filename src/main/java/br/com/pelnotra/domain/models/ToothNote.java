/*
 * Note on a single tooth, with an optional id and customer id, note text and a tri-state hasNotes
 * flag, moved through a Parcel and tagged with the tooth_note root name through JsonRootName.
 * Fields are read back in the order they are written: id, tooth, notes, customerId, hasNotes.
 * Integer ids use a presence byte before the int. The Boolean uses a single byte with three values
 * so that null stays distinct from false.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.jalvanex.commons.gson.JsonRootName;

@JsonRootName("tooth_note")
public class ToothNote implements Parcelable {
    public Integer id;
    public String tooth;
    public String notes;
    public Integer customerId;
    public Boolean hasNotes;

    public ToothNote() {
    }

    protected ToothNote(Parcel in) {
        // A 0 byte means null with no int following; for example, bytes 1 then 7 restore id 7.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        tooth = in.readString();
        notes = in.readString();
        if (in.readByte() == 0) {
            customerId = null;
        } else {
            customerId = in.readInt();
        }
        // 2 marks a null value
        byte tmpHasNotes = in.readByte();
        // Maps 2 to null, 0 to false and any other byte to true.
        hasNotes = tmpHasNotes == 2 ? null : tmpHasNotes != 0;
    }

    public static final Creator<ToothNote> CREATOR = new Creator<ToothNote>() {
        @Override
        public ToothNote createFromParcel(Parcel in) {
            return new ToothNote(in);
        }

        @Override
        public ToothNote[] newArray(int size) {
            return new ToothNote[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(tooth);
        dest.writeString(notes);
        if (customerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(customerId);
        }
        // Writes 2 for null so the reader can tell a missing flag from false; a plain 0 or 1 would
        // lose the null.
        if (hasNotes == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (hasNotes ? 1 : 0));
        }
    }

    @Override
    public String toString() {
        return "ToothNote{" +
                "id=" + id +
                ", tooth='" + tooth + '\'' +
                ", notes='" + notes + '\'' +
                ", customerId=" + customerId +
                ", hasNotes=" + hasNotes +
                '}';
    }
}
