/*
 * Groups a position number with lists of DentalArcade and TreatmentProcedure entries and moves
 * them through a Parcel. Each list is preceded by a presence byte, 1 when the list exists and 0
 * when it is null. As a result a null list comes back null, while an empty list comes back empty.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Quadrant implements Parcelable {
    public int position;
    /**
     * Both lists start empty for new instances, so only a parcel read or a direct assignment can
     * make them null.
     */
    public List<DentalArcade> arcade = new ArrayList<>();
    public List<TreatmentProcedure> procedures = new ArrayList<>();

    public Quadrant(int position) {
        this.position = position;
    }

    protected Quadrant(Parcel in) {
        position = in.readInt();
        // The byte says whether a list follows; reading a list without checking it would misalign
        // every later field.
        if (in.readByte() == 1) {
            arcade = new ArrayList<>();
            // readList needs the element class loader to rebuild the stored objects.
            in.readList(arcade, DentalArcade.class.getClassLoader());
        } else {
            arcade = null;
        }
        if (in.readByte() == 1) {
            procedures = new ArrayList<>();
            in.readList(procedures, TreatmentProcedure.class.getClassLoader());
        } else {
            procedures = null;
        }
    }

    public static final Creator<Quadrant> CREATOR = new Creator<Quadrant>() {
        @Override
        public Quadrant createFromParcel(Parcel in) {
            return new Quadrant(in);
        }

        @Override
        public Quadrant[] newArray(int size) {
            return new Quadrant[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        if (arcade == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeList stores each element with Parcel's generic value encoding, which the
            // matching readList reverses.
            dest.writeList(arcade);
        }
        if (procedures == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(procedures);
        }
    }
}
