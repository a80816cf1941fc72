package br.com.pelnotra.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Phone field. The validators check the number by its digits alone, whatever else was typed.
 */
public class PhoneEditText extends MaterialEditText {

    public PhoneEditText(Context context) {
        super(context);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The typed text with everything but digits removed: "(11) 98765-4321" gives "11987654321".
     */
    public String getCleanText() {
        return getText().toString().replaceAll("[^0-9]", "");
    }
}
