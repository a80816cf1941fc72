/*
 * Carries an image string with a quadrant number and a rotate flag across Parcel boundaries,
 * writing and reading them in the order image, quadrant, rotate.
 */
package br.com.pelnotra.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ProcedureImage implements Parcelable {
    public String image;

    public int quadrant;

    public boolean rotate;

    /**
     * Supplying a quadrant also turns rotate on.
     */
    public ProcedureImage(String image, int quadrant) {
        this.image = image;
        this.quadrant = quadrant;
        this.rotate = true;
    }

    /**
     * Leaves quadrant at 0 and rotate at false, the Java field defaults.
     */
    public ProcedureImage(String image) {
        this.image = image;
    }

    protected ProcedureImage(Parcel in) {
        image = in.readString();
        quadrant = in.readInt();
        // Any non-zero byte reads back as true; writeToParcel only ever writes 1 or 0.
        rotate = in.readByte() != 0;
    }

    public static final Creator<ProcedureImage> CREATOR = new Creator<ProcedureImage>() {
        @Override
        public ProcedureImage createFromParcel(Parcel in) {
            return new ProcedureImage(in);
        }

        @Override
        public ProcedureImage[] newArray(int size) {
            return new ProcedureImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeInt(quadrant);
        dest.writeByte((byte) (rotate ? 1 : 0));
    }
}
