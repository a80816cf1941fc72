/*
 * Checkable date cell. It inflates checkable_date_item into itself and binds the icon frame and
 * the label. It shows the checked state by tinting a circle drawable and setting it as the icon
 * frame's background. setChecked is the single path that changes state, and toggle reuses it.
 */
package br.com.pelnotra.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class CheckableAgendaDay extends FrameLayout implements Checkable {

    @InjectView(R.id.checked_icon) protected FrameLayout mCheckView;
    @InjectView(R.id.text) protected TextView mTextView;

    public CheckableAgendaDay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this makes the inflated layout the frame's child, so injection finds
        // checked_icon and text beneath it.
        View view = LayoutInflater.from(context).inflate(R.layout.checkable_date_item, this, true);
        ButterKnife.inject(this, view);
    }

    @Override
    @SuppressLint("NewApi")
    public void setChecked(boolean checked) {
        this.checked = checked;
        int color = checked ? getResources().getColor(R.color.theme_filter_dark) : getResources().getColor(R.color.theme_primary_dark);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.circle_mask_green);
        // SRC_ATOP keeps the circle's shape and replaces its colour with the chosen tint.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        // setBackground is used unless isJellyBean is true or the API level is 15; those cases
        // fall back to setBackgroundDrawable.
        if(!AndroidUtils.isJellyBean() && Build.VERSION.SDK_INT != 15) {
            mCheckView.setBackground(drawable);
        } else {
            mCheckView.setBackgroundDrawable(drawable);
        }

    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        this.setChecked(!checked);
    }

    private boolean checked;

    public void setText(CharSequence sequence) {
        mTextView.setText(sequence);
    }

}
