/*
 * Feeds every touch to a ScaleGestureDetector, which on each pinch step scales the image matrix
 * around the fingers with the total scale held between 1 and 4; multi-finger events stop there.
 */
package com.talberix.xkfriendclient.bigpicture;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可以两指缩放的图片(1到4倍)，单击照常交给点击监听
 */
public class PinchImageView extends ImageView {
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float scale = 1f;

	public PinchImageView(Context context) {
		this(context, null);
	}

	public PinchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the new total, then turns it back into a step: at 3.5 a gesture factor of
				// 1.5 gives 5.25, clamped to 4, so the step is 4 / 3.5, about 1.14.
				float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
				scale *= factor;
				setScaleType(ScaleType.MATRIX);
				// Starts from the current image matrix so each step adds to the zoom already
				// shown.
				matrix.set(getImageMatrix());
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Consuming multi-finger events keeps a pinch from also counting as a click.
		if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
