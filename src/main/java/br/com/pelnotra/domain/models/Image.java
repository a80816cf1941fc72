package br.com.pelnotra.domain.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A customer's picture. file carries a new picture as a base64 data URI ("data:...;base64,...")
 * and fileUrl the stored one. imageUri is the local picture picked on this device; it is
 * parcelled but never sent. A list of images handed on as a Serializable extra still arrives,
 * since a Parcel writes a List element by element.
 */
public class Image implements Parcelable {
    public Integer id;
    public String name;
    public String description;
    public String file;
    public Photo fileUrl;
    public transient Uri imageUri;
    @SerializedName("updated_at")
    public Date updateAt;

    public Image() {
    }

    protected Image(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        description = in.readString();
        file = in.readString();
        fileUrl = in.readParcelable(Photo.class.getClassLoader());
        imageUri = in.readParcelable(Uri.class.getClassLoader());
        long tmpUpdateAt = in.readLong();
        updateAt = tmpUpdateAt == -1 ? null : new Date(tmpUpdateAt);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(file);
        dest.writeParcelable(fileUrl, flags);
        dest.writeParcelable(imageUri, flags);
        // -1 stands for a null date.
        dest.writeLong(updateAt != null ? updateAt.getTime() : -1);
    }
}
