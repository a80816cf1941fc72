/*
 * Holds a procedure category's string id and name, passes it between Android components as a
 * Parcelable, and offers it to list adapters through SimpleNameListEntity by returning its name
 * and itself. The parcel constructor and writeToParcel must keep the same order, id then name,
 * because Parcel fields carry no tags. equals and hashCode both use id and name, each null-safe,
 * so two categories with the same pair act as the same key in sets and maps.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.pelnotra.ui.adapters.SimpleNameListEntity;

public class ProcedureCategory implements Parcelable, SimpleNameListEntity {
    public String id;
    public String name;

    /**
     * Reads in the exact order writeToParcel wrote; swapping the two reads would put the name into
     * id.
     */
    protected ProcedureCategory(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<ProcedureCategory> CREATOR = new Creator<ProcedureCategory>() {
        @Override
        public ProcedureCategory createFromParcel(Parcel in) {
            return new ProcedureCategory(in);
        }

        @Override
        public ProcedureCategory[] newArray(int size) {
            return new ProcedureCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ProcedureCategory getEntity() {
        return this;
    }

    @Override
    public String toString() {
        return "ProcedureCategory{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProcedureCategory that = (ProcedureCategory) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        // A null field adds 0; for example, id null and name null give 31*0+0 = 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
