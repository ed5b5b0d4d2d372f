package com.talberix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Picture gallery of a product or shop: MyAdGallery paging and taps, with the page index shown as
 * "n/total" on a round background in the index layout.
 */
public class StyledGallery extends MyAdGallery {

    private TextView mIndexText;

    public StyledGallery(Context context) {
        super(context);
    }

    public StyledGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * urls are the pictures (imageIds when urls is empty); indexBackground is the background of
     * the index text; texts are not shown by this style.
     */
    public void setParameters(Context context, String[] urls, int[] imageIds, int switchTime,
                              LinearLayout indexLayout, int indexBackground, String[] texts, int defaultImage,
                              boolean autoPlay, STYLE style) {
        mIndexText = null;
        if (indexLayout != null && style == STYLE.CIRCLE_INDEX_WITH_NUM) {
            indexLayout.removeAllViews();
            mIndexText = new TextView(context);
            mIndexText.setGravity(Gravity.CENTER);
            mIndexText.setBackgroundResource(indexBackground);
            indexLayout.addView(mIndexText);
        }
        setup(urls, imageIds, switchTime, defaultImage, autoPlay);
        showIndex(0);
    }

    @Override
    protected void showIndex(int position) {
        super.showIndex(position);
        if (mIndexText != null) {
            mIndexText.setText((position + 1) + "/" + getCount());
        }
    }

    public enum STYLE {
        CIRCLE_INDEX_WITH_NUM
    }
}
