/*
 * Describes a file attached to a customer: names, text, tags, upload metadata, timestamps and an
 * optional treatment link, mapped to JSON through Gson and passable as a Parcel. The no-argument
 * constructor starts tagList as an empty set, while the Parcel constructor replaces it with
 * whatever set was written. writeToParcel and the Parcel constructor must keep one field order.
 * Nullable Integers carry a flag byte and dates use -1 for null. docUri is left out of the parcel,
 * so it comes back null.
 */
package br.com.pelnotra.domain.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.jalvanex.commons.gson.JsonRootName;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@JsonRootName("customer_doc")
public class CustomerDoc implements Parcelable {

    public CustomerDoc() {
        this.tagList = new HashSet<>();
    }

    public Integer id;

    public Integer customerId;

    public String name;

    public String content;

    public String description;

    public Set<String> tagList;

    public String file;

    /**
     * This field and the next two map to the JSON keys file_file_name, file_content_type and
     * file_file_size.
     */
    @SerializedName("file_file_name")
    public String fileName;

    @SerializedName("file_content_type")
    public String contentType;

    /**
     * A primitive int, so it defaults to 0 when no value is set and the parcel always carries a
     * number for it.
     */
    @SerializedName("file_file_size")
    public int size;

    public Date fileUpdatedAt;

    public Date deletedAt;

    public Date createdAt;

    public Date updatedAt;

    public Integer treatmentId;

    public Photo fileUrl;

    @SerializedName("file_file_ext")
    public String fileExt;

    @Expose(serialize = false, deserialize = false)
    public Uri docUri;

    protected CustomerDoc(Parcel in) {
        this.id = in.readByte() == 0x00 ? null : in.readInt();
        this.customerId = in.readByte() == 0x00 ? null : in.readInt();
        this.name = in.readString();
        this.content = in.readString();
        this.description = in.readString();
        // The tag set goes through writeValue and readValue, and the unchecked cast assumes a set
        // of strings was written.
        this.tagList = (Set<String>) in.readValue(Set.class.getClassLoader());
        this.file = in.readString();
        this.fileName = in.readString();
        this.contentType = in.readString();
        this.size = in.readInt();
        // Each timestamp is a long of epoch milliseconds, with -1 meaning null, read in the order
        // fileUpdatedAt, deletedAt, createdAt, updatedAt.
        long tmpFileUpdatedAt = in.readLong();
        this.fileUpdatedAt = tmpFileUpdatedAt != -1 ? new Date(tmpFileUpdatedAt) : null;
        long tmpDeletedAt = in.readLong();
        this.deletedAt = tmpDeletedAt != -1 ? new Date(tmpDeletedAt) : null;
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt != -1 ? new Date(tmpCreatedAt) : null;
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt != -1 ? new Date(tmpUpdatedAt) : null;
        this.treatmentId = in.readByte() == 0x00 ? null : in.readInt();
        this.fileUrl = (Photo) in.readValue(Photo.class.getClassLoader());
        this.fileExt = in.readString();
    }

    /**
     * Writes in the same order the Parcel constructor reads, so a field added here needs a
     * matching read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(id);
        }
        if (customerId == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(customerId);
        }
        dest.writeString(name);
        dest.writeString(content);
        dest.writeString(description);
        dest.writeValue(tagList);
        dest.writeString(file);
        dest.writeString(fileName);
        dest.writeString(contentType);
        dest.writeInt(size);
        // -1L marks a null date, in the same order the constructor reads the four timestamps.
        dest.writeLong(fileUpdatedAt != null ? fileUpdatedAt.getTime() : -1L);
        dest.writeLong(deletedAt != null ? deletedAt.getTime() : -1L);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1L);
        dest.writeLong(updatedAt != null ? updatedAt.getTime() : -1L);
        if (treatmentId == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeInt(treatmentId);
        }
        dest.writeValue(fileUrl);
        dest.writeString(fileExt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CustomerDoc> CREATOR = new Parcelable.Creator<CustomerDoc>() {
        @Override
        public CustomerDoc createFromParcel(Parcel in) {
            return new CustomerDoc(in);
        }

        @Override
        public CustomerDoc[] newArray(int size) {
            return new CustomerDoc[size];
        }
    };
}
