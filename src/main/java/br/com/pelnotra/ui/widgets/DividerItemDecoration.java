/*
 * Works in two passes that follow the same rule. getItemOffsets reserves a band of dividerHeight
 * pixels above each row after the first, above the first too when asked, and below the last row
 * when asked. onDraw paints the divider into exactly those bands. A null divider turns both passes
 * off, leaving the list with no gaps and no lines.
 */
package br.com.pelnotra.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a divider between the rows of a vertical list, and optionally above the first row and
 * below the last one. The divider is the theme's list divider, or the drawable given.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    /**
     * Both flags stay false when the object is built from a Drawable, so that constructor draws
     * dividers only between rows.
     */
    private boolean mShowFirstDivider = false;
    private boolean mShowLastDivider = false;

    public DividerItemDecoration(Context context, AttributeSet attrs, boolean showFirstDivider,
                                 boolean showLastDivider) {
        // The divider comes from listDivider in the attributes or theme; when neither sets it,
        // mDivider is null and the decoration does nothing.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mShowFirstDivider = showFirstDivider;
        mShowLastDivider = showLastDivider;
    }

    public DividerItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Rows being removed may have no adapter position; they get no extra space.
        int position = parent.getChildAdapterPosition(view);
        if (mDivider == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        // With 3 rows and no flags, rows 1 and 2 get a top band, giving 2 dividers, one between
        // each pair of rows.
        if (position > 0 || mShowFirstDivider) {
            outRect.top = dividerHeight();
        }
        if (mShowLastDivider && position == state.getItemCount() - 1) {
            outRect.bottom = dividerHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = dividerHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (position > 0 || mShowFirstDivider) {
                // Layout puts the decoration band just above the top margin, so the divider's
                // bottom edge is the child's top minus that margin. Adding translationY keeps the
                // divider on the row while it animates.
                int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
                mDivider.setBounds(left, bottom - height, right, bottom);
                mDivider.draw(canvas);
            }
            if (mShowLastDivider && position == state.getItemCount() - 1) {
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                mDivider.setBounds(left, top, right, top + height);
                mDivider.draw(canvas);
            }
        }
    }

    /**
     * A drawable without a height of its own (a plain colour) draws one pixel high.
     */
    private int dividerHeight() {
        return Math.max(1, mDivider.getIntrinsicHeight());
    }
}
