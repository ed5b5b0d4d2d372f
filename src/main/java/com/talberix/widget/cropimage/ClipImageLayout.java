/*
 * A single ImageView with a MATRIX scale type fills the layout, and mMatrix holds its whole
 * transform. centerImage resets the matrix, and pinches and one-finger drags post onto it, each
 * time pushing it to the ImageView. getFrame is recomputed from the current size for centering,
 * for drawing the shade and frame in dispatchDraw, and for clip, so all three always agree.
 */
package com.talberix.widget.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Picture cropper: a square frame (the width less 20dp each side) over the picture, which can be
 * moved with one finger and zoomed with two. clip() returns what lies inside the frame.
 */
public class ClipImageLayout extends RelativeLayout {

    private final ImageView mImageView;
    /**
     * Pinches and drags post onto this one matrix, so their effects add up until centerImage
     * resets it.
     */
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mHorizontalPadding;
    private Bitmap mBitmap;
    /**
     * The last pointer position, used to compute each drag step.
     */
    private float mLastX;
    private float mLastY;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mHorizontalPadding = (int) (20 * getResources().getDisplayMetrics().density);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(0xFFFFFFFF);
        mFramePaint.setStrokeWidth(2);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point, so the spot between them stays put. Each
                // factor is relative to the last event, so the zoom builds up over the gesture.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                mImageView.setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void setImageDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
        mImageView.setImageBitmap(bitmap);
        // Before layout the width is 0 and the frame has no size, so centering is posted to run
        // later.
        if (getWidth() > 0) {
            centerImage();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    centerImage();
                }
            });
        }
    }

    /** Scales the picture to cover the frame and centres it. */
    private void centerImage() {
        if (mBitmap == null) {
            return;
        }
        RectF frame = getFrame();
        // The larger ratio makes the picture cover the frame in both directions. Example: frame
        // 640x640 and bitmap 1280x960 give ratios 0.5 and 0.667, so the picture is shown at
        // 853x640 and the width overflows.
        float scale = Math.max(frame.width() / mBitmap.getWidth(), frame.height() / mBitmap.getHeight());
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        // The frame is centred in the view, so centring the picture in the view also centres it on
        // the frame.
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2,
                (getHeight() - mBitmap.getHeight() * scale) / 2);
        mImageView.setImageMatrix(mMatrix);
    }

    private RectF getFrame() {
        // Example: width 720 and padding 40 (density 2) give a side of 640. With a height of 1000,
        // the top is 180.
        float side = getWidth() - 2 * mHorizontalPadding;
        float top = (getHeight() - side) / 2;
        return new RectF(mHorizontalPadding, top, mHorizontalPadding + side, top + side);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        RectF frame = getFrame();
        Path shade = new Path();
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The two rectangles run in opposite directions, so under the default winding fill the
        // frame becomes a hole. Only the area outside it is darkened.
        shade.addRect(frame, Path.Direction.CCW);
        Paint shadePaint = new Paint();
        shadePaint.setColor(0x99000000);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(frame, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets every event first, so isInProgress is up to date for the drag check.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    mImageView.setImageMatrix(mMatrix);
                }
                // The position is updated even during a pinch, so a drag that follows does not
                // jump.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, tracking moves to the other one, so the next
                // move's change starts from a finger still down.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Every event is claimed, so the whole gesture keeps coming to this view.
        return true;
    }

    /** The part of the picture inside the frame, at the size it is shown. */
    public Bitmap clip() {
        RectF frame = getFrame();
        Bitmap out = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The shift puts the frame's corner at the bitmap origin. Drawing the ImageView with its
        // matrix then fills the bitmap with only the framed part, and areas the picture does not
        // cover stay transparent.
        canvas.translate(-frame.left, -frame.top);
        mImageView.draw(canvas);
        return out;
    }
}
