/*
 * Holds a dental procedure with its category, insurance, price, code, timing, commission and icon
 * details. It serves both as a Parcelable and as a SimpleNameListEntity, where getName supplies
 * the name and getEntity hands back the procedure itself. writeToParcel and the Parcel constructor
 * must keep one shared field order, because Parcel stores values without names.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.pelnotra.ui.adapters.SimpleNameListEntity;

/**
 * Entidade que representa o procedimento
 */
public class Procedure implements SimpleNameListEntity, Parcelable {

    public Integer id;
    public Integer dentalInsuranceId;
    public Integer categoryId;
    public ProcedureCategory category;
    public Insurance dentalInsurance;
    public String name;
    public Double price;
    public String code;
    public String procedureTime;
    public Double commissioning;
    public Double prostheticExpenses;
    public String obs;
    public Integer iconType;
    public Integer faceMaterial;
    public String icon;
    /**
     * Tri-state flags: in the parcel 0 is false, 1 is true and 2 is null.
     */
    public Boolean isFace;
    public Boolean isGeneral;

    public Procedure() {
    }

    /**
     * Reads nullable numbers behind a 0/1 presence byte, takes category and dentalInsurance from
     * readValue (which may return null), and lets readString carry the strings. The order must
     * match writeToParcel exactly.
     */
    protected Procedure(Parcel in) {
        id = in.readByte() == 0 ? null : in.readInt();
        dentalInsuranceId = in.readByte() == 0 ? null : in.readInt();
        categoryId = in.readByte() == 0 ? null : in.readInt();
        category = (ProcedureCategory) in.readValue(ProcedureCategory.class.getClassLoader());
        dentalInsurance = (Insurance) in.readValue(Insurance.class.getClassLoader());
        name = in.readString();
        price = in.readByte() == 0 ? null : in.readDouble();
        code = in.readString();
        procedureTime = in.readString();
        commissioning = in.readByte() == 0 ? null : in.readDouble();
        prostheticExpenses = in.readByte() == 0 ? null : in.readDouble();
        obs = in.readString();
        iconType = in.readByte() == 0 ? null : in.readInt();
        faceMaterial = in.readByte() == 0 ? null : in.readInt();
        icon = in.readString();
        // A byte of 2 restores null, 0 restores false and any other value true, so a procedure
        // saved with isFace unset comes back unset rather than false.
        byte isFaceVal = in.readByte();
        isFace = isFaceVal == 0x02 ? null : isFaceVal != 0x00;
        byte isGeneralVal = in.readByte();
        isGeneral = isGeneralVal == 0x02 ? null : isGeneralVal != 0x00;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(id);
        }
        if (dentalInsuranceId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(dentalInsuranceId);
        }
        if (categoryId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(categoryId);
        }
        dest.writeValue(category);
        dest.writeValue(dentalInsurance);
        dest.writeString(name);
        if (price == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(price);
        }
        dest.writeString(code);
        dest.writeString(procedureTime);
        if (commissioning == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(commissioning);
        }
        if (prostheticExpenses == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(prostheticExpenses);
        }
        dest.writeString(obs);
        if (iconType == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(iconType);
        }
        if (faceMaterial == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(faceMaterial);
        }
        dest.writeString(icon);
        // 2 marks null so the reader can keep the three states apart; writing 0 here would make
        // null read back as false.
        if (isFace == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (isFace ? 1 : 0));
        }
        if (isGeneral == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (isGeneral ? 1 : 0));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild Procedure objects and arrays from a Parcel.
     */
    public static final Creator<Procedure> CREATOR = new Creator<Procedure>() {
        @Override
        public Procedure createFromParcel(Parcel in) {
            return new Procedure(in);
        }

        @Override
        public Procedure[] newArray(int size) {
            return new Procedure[size];
        }
    };

    /**
     * Returns name as it is, which stays null if it was never set.
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns this same instance, so changes made through the list entry affect the procedure
     * itself.
     */
    @Override
    public Procedure getEntity() {
        return this;
    }
}
