/*
 * A LinearLayout that shows up to four picture thumbnails in a two-row grid and opens a
 * full-screen picture viewer when one is tapped. The constructor inflates the grid and getView
 * wires the four ImageViews, tagging each with its position. setImages keeps the list and the
 * local flag, picks the URL prefix, shows or hides the rows and cells for the count, and loads
 * each thumbnail. onClick sends the viewer whatever list and flag the last setImages stored, plus
 * the tapped cell's index.
 */
package com.talberix.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.util.GlideUtils;
import com.talberix.xkfriendclient.BigPictureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FourGridLayout extends LinearLayout implements View.OnClickListener {

    private View mRootView;
    private View mLineView1;
    private View mLineView2;

    private ImageView mImage1;
    private ImageView mImage2;
    private ImageView mImage3;
    private ImageView mImage4;

    private String mPicUrlHead;
    private Context mContext;
    /**
     * Holds the four cells in grid order, so list position, view tag and picture index all agree
     * for setImages and onClick.
     */
    private List<ImageView> mImageList = new ArrayList<ImageView>();

    /**
     * Keeps the whole list passed to setImages, not just the first four, so the viewer can page
     * through every picture.
     */
    private List<PicUrlInfo> mDataList;

    private boolean mIsLocal = false;

    public FourGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout params come from the addView call below instead
        // of the XML root.
        mRootView = (LinearLayout) inflater.inflate(R.layout.four_grid_layout, null);
        this.addView(mRootView, new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        getView();
    }

    private void getView() {

        mLineView1 = mRootView.findViewById(R.id.line1);
        mLineView2 = mRootView.findViewById(R.id.line2);
        mImage1 = (ImageView) mRootView.findViewById(R.id.image1);
        mImage2 = (ImageView) mRootView.findViewById(R.id.image2);
        mImage3 = (ImageView) mRootView.findViewById(R.id.image3);
        mImage4 = (ImageView) mRootView.findViewById(R.id.image4);

        mImageList.add(mImage1);
        mImageList.add(mImage2);
        mImageList.add(mImage3);
        mImageList.add(mImage4);
        // Tags run 0 to 3; onClick reads them back as the index of the picture to open first.
        int index = 0;
        for (ImageView imageView : mImageList) {
            imageView.setTag(index++);
            imageView.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext, BigPictureActivity.class);
        intent.putExtra("image_urls", (Serializable) mDataList);
        // The tag is an Integer boxed from the int set in getView, so this cast matches it.
        intent.putExtra("image_index", (Integer) v.getTag());
        intent.putExtra("is_local", mIsLocal);
        mContext.startActivity(intent);
    }

    public void setImages(List<PicUrlInfo> yuePicDatas, boolean isLocal) {
        mIsLocal = isLocal;
        if (isLocal) {
            mPicUrlHead = "file://";
        } else {
            mPicUrlHead = App.getImageUrl();
        }
        // A null or empty list returns here and leaves the previous images, visibility and stored
        // list as they were.
        if (null != yuePicDatas && yuePicDatas.size() > 0) {
            mDataList = yuePicDatas;
            int size = mDataList.size();
            // Only four cells exist; with six pictures size becomes 4, all cells show, and only
            // the first four thumbnails load.
            if (size > 4){
                size = 4;
            }
            // For one or two pictures the second row is hidden as a whole, so cells 3 and 4 need
            // no change; case 1 also hides cell 2.
            switch (size) {
            case 1:
                mLineView1.setVisibility(View.VISIBLE);
                mLineView2.setVisibility(View.GONE);
                mImage1.setVisibility(View.VISIBLE);
                mImage2.setVisibility(View.GONE);
                break;
            case 2:
                mLineView1.setVisibility(View.VISIBLE);
                mLineView2.setVisibility(View.GONE);
                mImage1.setVisibility(View.VISIBLE);
                mImage2.setVisibility(View.VISIBLE);
                break;
            case 3:
                mLineView1.setVisibility(View.VISIBLE);
                mLineView2.setVisibility(View.VISIBLE);
                mImage1.setVisibility(View.VISIBLE);
                mImage2.setVisibility(View.VISIBLE);
                mImage3.setVisibility(View.VISIBLE);
                mImage4.setVisibility(View.GONE);
                break;
            case 4:
                mLineView1.setVisibility(View.VISIBLE);
                mLineView2.setVisibility(View.VISIBLE);
                mImage1.setVisibility(View.VISIBLE);
                mImage2.setVisibility(View.VISIBLE);
                mImage3.setVisibility(View.VISIBLE);
                mImage4.setVisibility(View.VISIBLE);
                break;

            default:
                break;
            }
            for(int i = 0;i<size;i++){
            	// The trimmed small-picture path is added to the prefix, and rank_list_item_icon
            	// is the placeholder shown during loading.
            	GlideUtils.load(getContext(), mImageList.get(i), mPicUrlHead+mDataList.get(i).mSmallPicUrl.trim(), R.drawable.rank_list_item_icon);
            }
        }
    }
}
