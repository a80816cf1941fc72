package br.com.elnevia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that takes the system window insets (the status bar area, when the window draws
 * behind it), reports them to its OnInsetsCallback, and paints the inset strips with the inset
 * foreground drawable over its children.
 */
public class AgScrimInsetsFrameLayout extends FrameLayout {

    private final Rect mTempRect = new Rect();
    private Drawable mInsetForeground;
    private Rect mInsets;
    private OnInsetsCallback mOnInsetsCallback;

    public AgScrimInsetsFrameLayout(Context context) {
        this(context, null);
    }

    public AgScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Nothing to paint until both the insets and the foreground are known.
        setWillNotDraw(true);
    }

    /**
     * Keeps the insets instead of padding the children by them: the children may draw under the
     * status bar and place themselves from the callback.
     */
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        mInsets = new Rect(insets);
        setWillNotDraw(mInsetForeground == null);
        ViewCompat.postInvalidateOnAnimation(this);
        if (mOnInsetsCallback != null) {
            mOnInsetsCallback.onInsetsChanged(insets);
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mInsets == null || mInsetForeground == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int sc = canvas.save();
        canvas.translate(getScrollX(), getScrollY());
        // top, bottom, left and right strips
        mTempRect.set(0, 0, width, mInsets.top);
        drawStrip(canvas);
        mTempRect.set(0, height - mInsets.bottom, width, height);
        drawStrip(canvas);
        mTempRect.set(0, mInsets.top, mInsets.left, height - mInsets.bottom);
        drawStrip(canvas);
        mTempRect.set(width - mInsets.right, mInsets.top, width, height - mInsets.bottom);
        drawStrip(canvas);
        canvas.restoreToCount(sc);
    }

    private void drawStrip(Canvas canvas) {
        if (!mTempRect.isEmpty()) {
            mInsetForeground.setBounds(mTempRect);
            mInsetForeground.draw(canvas);
        }
    }

    public void setInsetForeground(Drawable insetForeground) {
        mInsetForeground = insetForeground;
        setWillNotDraw(mInsets == null || insetForeground == null);
        invalidate();
    }

    public void setOnInsetsCallback(OnInsetsCallback onInsetsCallback) {
        mOnInsetsCallback = onInsetsCallback;
    }

    public interface OnInsetsCallback {
        void onInsetsChanged(Rect insets);
    }
}
