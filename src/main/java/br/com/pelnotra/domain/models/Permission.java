/*
 * Parcelable permission entry naming a component and a feature, with a flag for whether it is
 * permitted. The two-argument constructor fills only the names and leaves permitted false;
 * parcelling writes both strings and then the flag as a byte.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A (component, feature) pair the user is or is not permitted to use.
 */
public class Permission implements Parcelable {
    public String component;
    public String feature;
    public boolean permitted;

    public Permission() {
    }

    public Permission(String component, String feature) {
        this.component = component;
        this.feature = feature;
    }

    protected Permission(Parcel in) {
        component = in.readString();
        feature = in.readString();
        // Any non-zero byte means permitted; writeToParcel emits only 1 or 0.
        permitted = in.readByte() != 0;
    }

    public static final Creator<Permission> CREATOR = new Creator<Permission>() {
        @Override
        public Permission createFromParcel(Parcel in) {
            return new Permission(in);
        }

        @Override
        public Permission[] newArray(int size) {
            return new Permission[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(component);
        dest.writeString(feature);
        dest.writeByte((byte) (permitted ? 1 : 0));
    }
}
