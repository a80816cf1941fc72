package com.qhutch.bottomsheetlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the qhutch BottomSheetLayout view, which is not served by any registry here: a
 * small working replacement written from the app's calls. The sheet starts collapsed, which hides
 * it; expand() shows its content and collapse() hides it again, at once and without a slide. The
 * progress listener hears the end state of each change: 1 when expanded, 0 when collapsed.
 */
public class BottomSheetLayout extends FrameLayout {

    private OnProgressListener mOnProgressListener;

    public BottomSheetLayout(Context context) {
        this(context, null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void expand() {
        setVisibility(VISIBLE);
        notifyProgress(1f);
    }

    public void collapse() {
        setVisibility(GONE);
        notifyProgress(0f);
    }

    /**
     * null removes the listener. A listener may remove itself while it is being called.
     */
    public void setOnProgressListener(OnProgressListener onProgressListener) {
        mOnProgressListener = onProgressListener;
    }

    private void notifyProgress(float progress) {
        OnProgressListener listener = mOnProgressListener;
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    public interface OnProgressListener {
        /**
         * From 0 (collapsed) to 1 (expanded).
         */
        void onProgress(float progress);
    }
}
