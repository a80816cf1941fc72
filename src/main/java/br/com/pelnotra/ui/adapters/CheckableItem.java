/*
 * A check indicator view that inflates its own icon layout into itself and tints the icon black
 * when checked and light gray when not. It can be driven through the standard Checkable calls.
 */
package br.com.pelnotra.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import br.com.pelnotra.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnkil.print.PrintView;

public class CheckableItem extends FrameLayout implements Checkable {

    @InjectView(R.id.checked_icon) protected PrintView mCheckView;

    private boolean checked;

    public CheckableItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.checkable_item, this, true);
        // Injects after inflation so that mCheckView exists before any setChecked call.
        ButterKnife.inject(this, root);
    }

    @Override public void setChecked(boolean checked) {
        this.checked = checked;
        toggleChecked();
    }

    private void toggleChecked() {
        // The tint is applied only from setChecked and toggle, so the icon is not tinted until one
        // of them runs.
        mCheckView.setColorFilter(checked ? Color.BLACK : Color.LTGRAY);
    }

    @Override public boolean isChecked() {
        return checked;
    }

    @Override public void toggle() {
        checked = !checked;
        toggleChecked();

    }
}
