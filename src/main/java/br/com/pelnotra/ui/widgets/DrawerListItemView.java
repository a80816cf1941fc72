/*
 * Clickable, horizontal drawer row made of an icon and a label. Each constructor calls init while
 * no icon is bound yet. init inflates drawer_list_item into the row and keeps its TextView and
 * PrintView children. XML attributes give the starting label and icon text, and the setters
 * replace them later.
 */
package br.com.pelnotra.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.pelnotra.R;

import com.github.johnkil.print.PrintView;

public class DrawerListItemView extends LinearLayout {

    public DrawerListItemView(Context context) {
        super(context);
        if (mIcon == null)
            init(getContext(), null);
    }

    public DrawerListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (mIcon == null)
            init(context, attrs);
    }

    public DrawerListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (mIcon == null)
            init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DrawerListItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (mIcon == null) {
            init(context, attrs);
        }
    }

    private TextView mText;
    private PrintView mIcon;

    private void init(Context context, AttributeSet attrs) {
        this.setOrientation(HORIZONTAL);
        this.setClickable(true);

        // With a non-null root, the inflated layout is attached and View.inflate returns that
        // root, so the lookups below search this row's own children.
        View v = inflate(context, R.layout.drawer_list_item, this);
        mText = (TextView) v.findViewById(R.id.text);
        mIcon = (PrintView) v.findViewById(R.id.icon);

        if (attrs != null) {
            // Passing 0 for both default style arguments means no default style supplies these
            // values.
            TypedArray a =
                    context.obtainStyledAttributes(attrs, R.styleable.DrawerListItemView, 0, 0);
            // index 0 holds the label text, index 1 the icon text
            mText.setText(a.getString(0));
            mIcon.setIconText(a.getString(1));
            // Recycling returns the TypedArray to the framework pool, so it must not be read after
            // this.
            a.recycle();
        }
    }

    public void setIcon(@StringRes int iconId) {
        mIcon.setIconTextRes(iconId);
    }

    public void setIcon(String iconString) {
        mIcon.setIconText(iconString);
    }

    public void setText(String text) {
        mText.setText(text);
    }

    /**
     * Java picks the most specific overload: a SpannableString goes to setText(SpannableString)
     * and other CharSequences come here. All three overloads forward to the same TextView call.
     */
    public void setText(CharSequence text) {
        mText.setText(text);
    }

    public void setText(SpannableString text) {
        mText.setText(text);
    }
}
