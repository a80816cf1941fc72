/*
 * Holds a schedule situation's optional id, its name and two color strings. It parcels them in the
 * order id, name, color, fontColor, and shows in list adapters by name through
 * SimpleNameListEntity.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.pelnotra.ui.adapters.SimpleNameListEntity;

public class ScheduleSituation implements Parcelable, SimpleNameListEntity {
    public Integer id;
    public String name;
    public String color;
    public String fontColor;

    public ScheduleSituation() {
    }

    protected ScheduleSituation(Parcel in) {
        // A 0 presence byte means the id was null and no int follows; this must match the byte
        // writeToParcel writes first.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        name = in.readString();
        color = in.readString();
        fontColor = in.readString();
    }

    public static final Creator<ScheduleSituation> CREATOR = new Creator<ScheduleSituation>() {
        @Override
        public ScheduleSituation createFromParcel(Parcel in) {
            return new ScheduleSituation(in);
        }

        @Override
        public ScheduleSituation[] newArray(int size) {
            return new ScheduleSituation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the marker byte before the int lets a null id round-trip instead of failing on
        // unboxing.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(name);
        dest.writeString(color);
        dest.writeString(fontColor);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ScheduleSituation getEntity() {
        return this;
    }
}
