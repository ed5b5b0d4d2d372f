/*
 * Banner on top of Gallery. start stores the dot and caption views, then setup installs the
 * picture adapter, the selection and click listeners and the timer, and start adds one dot per
 * page. mNext moves one page forward every switchTime ms and reposts itself; attaching restarts it
 * and detaching or stopTimer cancels it. Every page change, whether by timer, swipe or fling,
 * passes through showIndex to update the dots and caption.
 */
package com.talberix.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Banner gallery: shows the pictures one per page, moves on by itself every switchTime ms
 * (wrapping to the first after the last), marks the current page with a dot in ovalLayout and its
 * caption in the text view, and reports taps by page index.
 */
public class MyAdGallery extends Gallery {

    /**
     * Bound to the main looper, so mNext runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String[] mUrls;
    private int[] mImageIds;
    private int mSwitchTime;
    private int mDefaultImage;
    private boolean mAutoPlay;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_XY;
    private LinearLayout mOvalLayout;
    /**
     * mFocusedId and mNormalId are drawable resources for the current dot and the other dots.
     */
    private int mFocusedId;
    private int mNormalId;
    private TextView mTextView;
    private String[] mTexts;
    private MyOnItemClickListener mListener;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            int count = getCount();
            if (count > 1) {
                // Wraps to the first page. For example, with 4 pages and position 3 selected, (3 +
                // 1) % 4 = 0.
                int next = (getSelectedItemPosition() + 1) % count;
                setSelection(next, true);
                showIndex(next);
            }
            // It reposts even with one page or none, so the loop runs until stopTimer or detach.
            mHandler.postDelayed(this, mSwitchTime);
        }
    };

    public MyAdGallery(Context context) {
        super(context);
    }

    public MyAdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * urls are the pictures; imageIds are used instead when urls is empty. defaultImage shows
     * while a picture loads or when it fails. type is accepted for the callers' sake and not used.
     */
    public void start(Context context, String[] urls, int[] imageIds, int switchTime, LinearLayout ovalLayout,
                      int focusedId, int normalId, TextView adgallerytxt, String[] txtList, int defaultImage,
                      boolean autoPlay, int type) {
        // These fields are set before setup, because the selection listener that setup installs
        // calls showIndex, which reads them.
        mOvalLayout = ovalLayout;
        mFocusedId = focusedId;
        mNormalId = normalId;
        mTextView = adgallerytxt;
        mTexts = txtList;
        setup(urls, imageIds, switchTime, defaultImage, autoPlay);
        if (mOvalLayout != null) {
            mOvalLayout.removeAllViews();
            // A 4dp margin on each side of every dot.
            int gap = (int) (4 * getResources().getDisplayMetrics().density);
            // getCount reflects the adapter that setup has just set, so there is one dot per page.
            for (int i = 0; i < getCount(); i++) {
                ImageView dot = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(gap, 0, gap, 0);
                mOvalLayout.addView(dot, lp);
            }
        }
        showIndex(0);
    }

    protected void setup(String[] urls, int[] imageIds, int switchTime, int defaultImage, boolean autoPlay) {
        mUrls = urls;
        mImageIds = imageIds;
        mSwitchTime = switchTime;
        mDefaultImage = defaultImage;
        mAutoPlay = autoPlay;
        // A new adapter is made each time, and it reads the fields set just above.
        setAdapter(new PictureAdapter());
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showIndex(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        // Calling setup again resets the timer to the new switchTime.
        startTimer();
    }

    /** Marks page position in the dots and the caption. */
    protected void showIndex(int position) {
        if (mOvalLayout != null) {
            for (int i = 0; i < mOvalLayout.getChildCount(); i++) {
                ((ImageView) mOvalLayout.getChildAt(i)).setImageResource(i == position ? mFocusedId : mNormalId);
            }
        }
        // Positions with no caption leave the previous text in place.
        if (mTextView != null && mTexts != null && position < mTexts.length) {
            mTextView.setText(mTexts[position]);
        }
    }

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        mListener = listener;
    }

    public void setmScaleType(ImageView.ScaleType scaleType) {
        // Only pictures that getView builds after this call use the new scale type.
        mScaleType = scaleType;
    }

    /** Stops the automatic paging. */
    public void stopTimer() {
        mHandler.removeCallbacks(mNext);
    }

    private void startTimer() {
        // Removing first means repeated calls, from setup and then from attach, never queue two
        // runnables, which would page twice as fast.
        mHandler.removeCallbacks(mNext);
        // When autoPlay is false or switchTime is zero or less, nothing is posted.
        if (mAutoPlay && mSwitchTime > 0) {
            mHandler.postDelayed(mNext, mSwitchTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the main-thread handler from running mNext after the view leaves the
        // window.
        stopTimer();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // One page per fling.
        onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }

    private class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Non-empty urls take priority over imageIds.
            if (mUrls != null && mUrls.length > 0) {
                return mUrls.length;
            }
            return mImageIds == null ? 0 : mImageIds.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(mScaleType);
            // The default picture is set first, so it shows while the URL loads or if the load
            // fails.
            image.setImageResource(mDefaultImage);
            if (mUrls != null && mUrls.length > 0) {
                // If ImageLoader has not been initialised, the page keeps the default picture.
                if (ImageLoader.getInstance().isInited()) {
                    ImageLoader.getInstance().displayImage(mUrls[position], image);
                }
            } else {
                image.setImageResource(mImageIds[position]);
            }
            return image;
        }
    }

    public interface MyOnItemClickListener {
        void onItemClick(int position);
    }
}
