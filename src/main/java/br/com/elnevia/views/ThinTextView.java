/*
 * A TextView that draws its text in a light Roboto font loaded from the app's assets. Only the
 * two-argument constructor, which is the one used when inflating from an XML layout, sets this
 * typeface; the other two constructors keep the default font.
 */
package br.com.elnevia.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class ThinTextView extends TextView {

    public ThinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(getContext()
                .getAssets(), "fonts/Roboto-Light.ttf"));

        if (this.isInEditMode()) {
            return;
        }
    }

    public ThinTextView(Context context) {
        super(context);

        if (this.isInEditMode()) {
            return;
        }
    }

    public ThinTextView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);

        if (this.isInEditMode()) {
            return;
        }
    }
}
