package br.com.pelnotra.domain.models;

import android.os.Parcel;

/**
 * An account of the chart of accounts, which outgoings are filed under. selected is only the
 * state of its check box in the filter list; it is neither sent nor parcelled.
 */
public class Category extends BaseEntity<Category> {

    public transient boolean selected;

    public Category() {
    }

    protected Category(Parcel in) {
        super(in);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
