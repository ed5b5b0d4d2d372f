package com.talberix.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.util.DisplayImageOptionsUtil;
import com.talberix.util.Util;
import com.talberix.xkfriendclient.BigPictureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示图片网格
 *
 */
public class NineGridLayout extends LinearLayout implements View.OnClickListener {
   
    /**
     * Used for dp conversion, image loading and starting the viewer.
     */
    private Context mContext;
    
    /**
     * Set only by a non-empty setImages call; kept whole even past nine items, so the viewer can
     * page through all of them.
     */
    private List<PicUrlInfo> mDataList;
    
    private View mRootView;
    /**
     * The switch in setImages treats images 1 to 3, 4 to 6 and 7 to 9 as the rows under
     * mLineView1, mLineView2 and mLineView3.
     */
    private View mLineView1;
    private View mLineView2;
    private View mLineView3;
    private SimpleDraweeView mImage1;
    private SimpleDraweeView mImage2;
    private SimpleDraweeView mImage3;
    private SimpleDraweeView mImage4;
    private SimpleDraweeView mImage5;
    private SimpleDraweeView mImage6;
    private SimpleDraweeView mImage7;
    private SimpleDraweeView mImage8;
    private SimpleDraweeView mImage9;
    
    /**
     * Kept in order image1 to image9, so position i matches data index i and the cell's tag.
     */
    private List<SimpleDraweeView> mImageList = new ArrayList<SimpleDraweeView>();
    private DisplayImageOptions mOptions;
    /**
     * Prefix put in front of every picture path; set on each setImages call.
     */
    private String mPicUrlHead;
    /**
     * Sent to the viewer as "is_local".
     */
    private boolean mIsLocal = false;
    
    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflated without a parent, so the XML root's layout parameters are not applied; addView
        // supplies WRAP_CONTENT parameters instead.
        mRootView = LayoutInflater.from(context).inflate(R.layout.nine_grid_layout, null);
        this.addView(mRootView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        // getView must run here so the cells exist before setImages is called.
        initImageOptions();
        getView();
    }
    
    private void getView(){
        mLineView1 = mRootView.findViewById(R.id.line1);
        mLineView2 = mRootView.findViewById(R.id.line2);
        mLineView3 = mRootView.findViewById(R.id.line3);
        mImage1 = (SimpleDraweeView) mRootView.findViewById(R.id.image1);
        mImage2 = (SimpleDraweeView) mRootView.findViewById(R.id.image2);
        mImage3 = (SimpleDraweeView) mRootView.findViewById(R.id.image3);
        mImage4 = (SimpleDraweeView) mRootView.findViewById(R.id.image4);
        mImage5 = (SimpleDraweeView) mRootView.findViewById(R.id.image5);
        mImage6 = (SimpleDraweeView) mRootView.findViewById(R.id.image6);
        mImage7 = (SimpleDraweeView) mRootView.findViewById(R.id.image7);
        mImage8 = (SimpleDraweeView) mRootView.findViewById(R.id.image8);
        mImage9 = (SimpleDraweeView) mRootView.findViewById(R.id.image9);
        
        mImageList.add(mImage1);
        mImageList.add(mImage2);
        mImageList.add(mImage3);
        mImageList.add(mImage4);
        mImageList.add(mImage5);
        mImageList.add(mImage6);
        mImageList.add(mImage7);
        mImageList.add(mImage8);
        mImageList.add(mImage9);
        // Tags 0 to 8 are the start index onClick sends to the viewer.
        int index=0;
        for (SimpleDraweeView imageView : mImageList) {
            imageView.setTag(index++);
            imageView.setOnClickListener(this);
        }
    }
    
    private void initImageOptions(){
        // Placeholder image for loading, empty URI and failure, with memory and disk caching and
        // EXIF orientation.
        mOptions = new DisplayImageOptions.Builder()  
        .showImageOnLoading(R.drawable.rank_list_item_icon)  
        .showImageForEmptyUri(R.drawable.rank_list_item_icon)
        .showImageOnFail(R.drawable.rank_list_item_icon)  
        .cacheInMemory(true)  
        .cacheOnDisk(true)  
        .considerExifParams(true)
        .build();  
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mContext, BigPictureActivity.class);
        // The list is cast to Serializable for the extra, so its implementation must be
        // serializable or the cast throws.
        intent.putExtra("image_urls", (Serializable)mDataList);
        // The tag was set from an int, so it unboxes as Integer here.
        intent.putExtra("image_index", (Integer)v.getTag());
        intent.putExtra("is_local", mIsLocal);
        mContext.startActivity(intent);
    }
    /**
     * @param isLocal 是否是本地图片
     */
    public void setImages(List<PicUrlInfo> dataList, boolean isLocal) {
        // The flag and prefix change even when dataList is null or empty, although nothing else is
        // updated then.
        this.mIsLocal  = isLocal;
        if (isLocal) {
            mPicUrlHead = "file://";
        }else {
            mPicUrlHead = App.getImageUrl();
        }
        // A null or empty list leaves mDataList, the cells and their images as they were.
        if(dataList != null && dataList.size() > 0 ){
            mDataList = dataList;
            int imageCount = mDataList.size();
            // At most nine cells are filled; extra items stay only in mDataList.
            if(imageCount > 9){
                imageCount = 9;
            }
            // Resets the first cell to 80 by 80 dp on every call, because the one-image case
            // enlarges it and a later call with more images must shrink it back.
            LinearLayout.LayoutParams imgParams1 = (LinearLayout.LayoutParams) mImage1.getLayoutParams();
            imgParams1.width = Util.dip2px(mContext, 80);
            imgParams1.height = Util.dip2px(mContext, 80);
            mImage1.setLayoutParams(imgParams1);
            
            // Each case shows the rows it needs, hides the rest, and sets the cells of the shown
            // rows; cells in hidden rows are left as they are since the whole row is gone. E.g. 5
            // images: rows 1 and 2 visible, row 3 gone, cells 1 to 5 visible, cell 6 gone.
            switch (imageCount) {
                case 1:
                    mLineView1.setVisibility(View.VISIBLE);
                    mLineView2.setVisibility(View.GONE);
                    mLineView3.setVisibility(View.GONE);
                    mImage1.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) mImage1.getLayoutParams();
                    // A single image is shown larger, 240 by 160 dp.
                    imgParams.width = Util.dip2px(mContext, 240);
                    imgParams.height = Util.dip2px(mContext, 160);
                    mImage1.setLayoutParams(imgParams);
                    mImage2.setVisibility(View.GONE);
                    mImage3.setVisibility(View.GONE);
                    
                    break;
                    
                case 2:
                    mLineView1.setVisibility(View.VISIBLE);
                    mLineView2.setVisibility(View.GONE);
                    mLineView3.setVisibility(View.GONE);
                    mImage1.setVisibility(View.VISIBLE);
                    mImage2.setVisibility(View.VISIBLE);
                    mImage3.setVisibility(View.GONE);
                    break;
                case 3:
                    mLineView1.setVisibility(View.VISIBLE);
                    mLineView2.setVisibility(View.GONE);
                    mLineView3.setVisibility(View.GONE);
                    mImage1.setVisibility(View.VISIBLE);
                    mImage2.setVisibility(View.VISIBLE);
                    mImage3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mLineView1.setVisibility(View.VISIBLE);
                    mLineView2.setVisibility(View.VISIBLE);
                    mLineView3.setVisibility(View.GONE);
                    mImage1.setVisibility(View.VISIBLE);
                    mImage2.setVisibility(View.VISIBLE);
                    mImage3.setVisibility(View.VISIBLE);
                    mImage4.setVisibility(View.VISIBLE);
                    mImage5.setVisibility(View.GONE);
                    mImage6.setVisibility(View.GONE);
                    break;
                case 5:
                    mLineView1.setVisibility(View.VISIBLE);
                    mLineView2.setVisibility(View.VISIBLE);
                    mLineView3.setVisibility(View.GONE);
                    mImage1.setVisibility(View.VISIBLE);
                    mImage2.setVisibility(View.VISIBLE);
                    mImage3.setVisibility(View.VISIBLE);
                    mImage4.setVisibility(View.VISIBLE);
                    mImage5.setVisibility(View.VISIBLE);
                    mImage6.setVisibility(View.GONE);
                    break;
                case 6:
                    mLineView1.setVisibility(View.VISIBLE);
                    mLineView2.setVisibility(View.VISIBLE);
                    mLineView3.setVisibility(View.GONE);
                    mImage1.setVisibility(View.VISIBLE);
                    mImage2.setVisibility(View.VISIBLE);
                    mImage3.setVisibility(View.VISIBLE);
                    mImage4.setVisibility(View.VISIBLE);
                    mImage5.setVisibility(View.VISIBLE);
                    mImage6.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    mLineView1.setVisibility(View.VISIBLE);
                    mLineView2.setVisibility(View.VISIBLE);
                    mLineView3.setVisibility(View.VISIBLE);
                    mImage1.setVisibility(View.VISIBLE);
                    mImage2.setVisibility(View.VISIBLE);
                    mImage3.setVisibility(View.VISIBLE);
                    mImage4.setVisibility(View.VISIBLE);
                    mImage5.setVisibility(View.VISIBLE);
                    mImage6.setVisibility(View.VISIBLE);
                    mImage7.setVisibility(View.VISIBLE);
                    mImage8.setVisibility(View.GONE);
                    mImage9.setVisibility(View.GONE);
                    break;
                case 8:
                    mLineView1.setVisibility(View.VISIBLE);
                    mLineView2.setVisibility(View.VISIBLE);
                    mLineView3.setVisibility(View.VISIBLE);
                    mImage1.setVisibility(View.VISIBLE);
                    mImage2.setVisibility(View.VISIBLE);
                    mImage3.setVisibility(View.VISIBLE);
                    mImage4.setVisibility(View.VISIBLE);
                    mImage5.setVisibility(View.VISIBLE);
                    mImage6.setVisibility(View.VISIBLE);
                    mImage7.setVisibility(View.VISIBLE);
                    mImage8.setVisibility(View.VISIBLE);
                    mImage9.setVisibility(View.GONE);
                    break;
                case 9:
                    mLineView1.setVisibility(View.VISIBLE);
                    mLineView2.setVisibility(View.VISIBLE);
                    mLineView3.setVisibility(View.VISIBLE);
                    mImage1.setVisibility(View.VISIBLE);
                    mImage2.setVisibility(View.VISIBLE);
                    mImage3.setVisibility(View.VISIBLE);
                    mImage4.setVisibility(View.VISIBLE);
                    mImage5.setVisibility(View.VISIBLE);
                    mImage6.setVisibility(View.VISIBLE);
                    mImage7.setVisibility(View.VISIBLE);
                    mImage8.setVisibility(View.VISIBLE);
                    mImage9.setVisibility(View.VISIBLE);
                    break;

                // imageCount is always between 1 and 9 here, so this branch is never taken.
                default:
                    break;
            }
       
            for (int i = 0; i < imageCount; i++) {
                if(imageCount == 1){//只有一张图的时候使用高清图片
                    DisplayImageOptionsUtil.showThumb(mContext, Uri.parse((mPicUrlHead + mDataList.get(i).mPicUrl)), mImageList.get(i));
                }else {
                    DisplayImageOptionsUtil.showThumb(mContext, Uri.parse((mPicUrlHead +  mDataList.get(i).mSmallPicUrl)), mImageList.get(i));
                }
            }
        }
    }
    
}
