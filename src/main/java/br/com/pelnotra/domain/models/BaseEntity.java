package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.pelnotra.ui.adapters.SimpleNameListEntity;

/**
 * Base of the entities known by id and name, shown by name in the search lists. The parcel holds
 * the id (after a presence byte) and then the name; subclasses that parcel more keep these first.
 */
public abstract class BaseEntity<T> implements Parcelable, SimpleNameListEntity<T> {

    public Integer id;
    public String name;

    public BaseEntity() {
    }

    protected BaseEntity(Parcel in) {
        id = in.readByte() == 0 ? null : in.readInt();
        name = in.readString();
    }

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
        dest.writeString(name);
    }

    @Override
    public String getName() {
        return name;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getEntity() {
        return (T) this;
    }
}
