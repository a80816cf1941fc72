package br.com.pelnotra.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * CPF field. The validator checks the number by its digits alone, whatever else was typed.
 */
public class CpfEditText extends MaterialEditText {

    public CpfEditText(Context context) {
        super(context);
    }

    public CpfEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CpfEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The typed text with everything but digits removed: "123.456.789-09" gives "12345678909".
     */
    public String getCleanText() {
        return getText().toString().replaceAll("[^0-9]", "");
    }
}
