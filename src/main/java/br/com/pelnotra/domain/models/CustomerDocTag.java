/*
 * Holds a named group of customer documents, read from JSON under the customer_doc_tag root, with
 * its total, capa and list of CustomerDoc items, and moves it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: tag name,
 * total, capa, then a presence byte and the list. getName and getEntity let the tag appear in
 * lists of SimpleNameListEntity items, shown by its tag name.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.jalvanex.commons.gson.JsonRootName;
import br.com.pelnotra.ui.adapters.SimpleNameListEntity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName("customer_doc_tag")
public class CustomerDocTag implements Parcelable, SimpleNameListEntity {

    @SerializedName("tag_name")
    public String tagName;

    @SerializedName("total")
    public int total;

    @SerializedName("capa")
    public String capa;

    @SerializedName("objects")
    public List<CustomerDoc> objects;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagName);
        dest.writeInt(this.total);
        dest.writeString(this.capa);
        // A 0/1 byte marks whether the list exists, so a null list reads back as null rather than
        // as an empty list, and the reader knows whether to read list data at all.
        if (objects == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(objects);
        }
    }

    protected CustomerDocTag(Parcel in) {
        this.tagName = in.readString();
        this.total = in.readInt();
        this.capa = in.readString();
        if (in.readByte() == 0x01) {
            objects = new ArrayList<>();
            in.readList(objects, CustomerDoc.class.getClassLoader());
        } else {
            objects = null;
        }
    }

    public static final Parcelable.Creator<CustomerDocTag> CREATOR = new Parcelable.Creator<CustomerDocTag>() {
        @Override
        public CustomerDocTag createFromParcel(Parcel source) {
            return new CustomerDocTag(source);
        }

        @Override
        public CustomerDocTag[] newArray(int size) {
            return new CustomerDocTag[size];
        }
    };

    @Override
    public String toString() {
        return "Insurance{" +
                " tagName='" + tagName + '\'' +
                '}';
    }

    @Override
    public String getName() {
        return tagName;
    }

    @Override
    public CustomerDocTag getEntity() {
        return this;
    }
}
