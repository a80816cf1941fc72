package br.com.pelnotra.util;

import android.graphics.Bitmap;

import br.com.jalvanex.commons.system.ImageUtils;
import br.com.pelnotra.domain.models.ProcedureImage;

import com.squareup.picasso.Transformation;

/**
 * A specific Picasso image transformation adapter that performs a simple
 * bitmap modification when loading procedure images. We receive a
 * ProcedureImage object and flip the underlying bitmap image according
 * to its quadrant in the transform() method.
 *
 */
public class RotateProcedureTransformation implements Transformation {

    /**
     * Supplies rotate and quadrant for transform() and is the basis of equals(), hashCode() and
     * key().
     */
    private final ProcedureImage image;

    public RotateProcedureTransformation(ProcedureImage image) {
        this.image = image;
    }

    /**
     * If the item was previously determined to be mirrored, a transformation is applied so that the
     * picasso image drawable loaded is flipped according to its quadrant value
     */
    @Override
    public Bitmap transform(Bitmap source) {
        // When no flip applies, the same bitmap is returned unrecycled; Picasso expects source to
        // be recycled only when a different bitmap is returned.
        Bitmap result = source;
        // Quadrants 0 and 1 are left untouched
        if(image.rotate && image.quadrant != 0
                && image.quadrant != 1) {
            // Quadrant mapping: 2 to 2, 3 to 1, 4 to 3; any other quadrant passes 0 to flipImage.
            int flipConstant = 0;
            switch (image.quadrant) {
                case 2:
                    flipConstant = 2;
                    break;
                case 3:
                    flipConstant =  1;
                    break;
                case 4:
                    flipConstant = 3;
                    break;
                default:
                    break;
            }
            result = ImageUtils.flipImage(source, flipConstant);
            source.recycle();
        }
        return result;
    }

    /**
     * Just returns "rotate" followed by the hash code
     */
    @Override
    public String key() {
        // Picasso caches by this key, so transformations of equal images share a cache entry; a
        // null image gives "rotate0".
        return "rotate" + hashCode();
    }

    /**
     * We override the equals() method to compare the image stored in this object
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RotateProcedureTransformation that = (RotateProcedureTransformation) o;

        // Equality rests entirely on ProcedureImage.equals.
        if (image != null ? !image.equals(that.image) : that.image != null) return false;

        return true;
    }

    /**
     * We override the hashCode() method to return the ProcedureImage's hashcode
     */
    @Override
    public int hashCode() {
        return image != null ? image.hashCode() : 0;
    }
}
