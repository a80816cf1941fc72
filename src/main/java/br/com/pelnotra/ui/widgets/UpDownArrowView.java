/*
 * PrintView icon that switches between the drop-up and drop-down arrow glyphs as its selected
 * state changes; the constructors only pass through to PrintView.
 */
package br.com.pelnotra.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import br.com.pelnotra.R;

import com.github.johnkil.print.PrintView;

public class UpDownArrowView extends PrintView {

    public UpDownArrowView(Context context) {
        super(context);
    }

    public UpDownArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpDownArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UpDownArrowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // drawableStateChanged runs whenever setSelected changes the drawable state, so the glyph
        // follows selection without a separate listener. invalidate forces a redraw with the new
        // glyph.
        if (isSelected()) {
            setIconTextRes(R.string.ic_arrow_drop_down);
        } else {
            setIconTextRes(R.string.ic_arrow_drop_up);
        }
        invalidate();
    }

}
