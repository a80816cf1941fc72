/*
 * Parcelable holder of a group's single permission_type string, written to a Parcel and read back
 * as that one value.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's group. permission_type is "admin", "teacher", "student" or another type.
 */
public class UserGroup implements Parcelable {
    public String permission_type;

    public UserGroup() {
    }

    protected UserGroup(Parcel in) {
        // Must mirror writeToParcel: one string in the same position; a null permission_type comes
        // back as null.
        permission_type = in.readString();
    }

    public static final Creator<UserGroup> CREATOR = new Creator<UserGroup>() {
        @Override
        public UserGroup createFromParcel(Parcel in) {
            return new UserGroup(in);
        }

        @Override
        public UserGroup[] newArray(int size) {
            return new UserGroup[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permission_type);
    }
}
