package br.com.elnevia.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms by pinching or double-tapping, up to the max zoom, and pans while zoomed.
 * Unzoomed it shows the picture with the scale type it was given; a new picture resets the zoom.
 */
public class TouchImageView extends ImageView {

    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mImageRect = new RectF();
    private ScaleType mUnzoomedScaleType;
    private float mMaxZoom = 3f;
    private float mZoom = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mUnzoomedScaleType = getScaleType();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mZoom > 1f) {
                    resetZoom();
                } else {
                    zoomBy(Math.min(DOUBLE_TAP_ZOOM, mMaxZoom), e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mZoom > 1f) {
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        mMaxZoom = maxZoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // ImageView's constructor sets android:src before this class's fields exist.
        if (mScaleDetector != null) {
            resetZoom();
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageURI(Uri uri) {
        resetZoom();
        super.setImageURI(uri);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed, a drag pans the picture instead of scrolling a parent.
        if (mZoom > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // Starts from what the unzoomed scale type shows.
            mMatrix.set(getImageMatrix());
            mUnzoomedScaleType = getScaleType();
            setScaleType(ScaleType.MATRIX);
        }
        float newZoom = Math.max(1f, Math.min(mZoom * factor, mMaxZoom));
        if (newZoom <= 1f) {
            resetZoom();
            return;
        }
        float applied = newZoom / mZoom;
        mZoom = newZoom;
        mMatrix.postScale(applied, applied, focusX, focusY);
        applyMatrix();
    }

    /**
     * Keeps the zoomed picture over the view: no gap opens at an edge while the picture is larger
     * than the view on that axis, and it stays centred on an axis where it is smaller.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        mImageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(mImageRect);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        mMatrix.postTranslate(correction(mImageRect.left, mImageRect.right, width),
                correction(mImageRect.top, mImageRect.bottom, height));
        setImageMatrix(mMatrix);
    }

    private static float correction(float start, float end, float viewSize) {
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    private void resetZoom() {
        mZoom = 1f;
        mMatrix.reset();
        if (mUnzoomedScaleType != null && getScaleType() == ScaleType.MATRIX
                && getScaleType() != mUnzoomedScaleType) {
            setScaleType(mUnzoomedScaleType);
        }
    }
}
