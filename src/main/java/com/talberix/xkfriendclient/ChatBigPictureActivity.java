/*
 * Shows a swipeable full-screen gallery of the pictures passed in the launching Intent, with one
 * BigImageDetailFragment per picture. onCreate registers the activity with StackManager, reads the
 * serialized picture list and the start index, and lets a saved position win over the Intent's
 * index. initView then binds the pager adapter and an indicator. onSaveInstanceState stores the
 * pager's current page so a recreated activity reopens on the same picture, and onDestroy removes
 * the activity from StackManager.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.talberix.R;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.util.StackManager;
import com.talberix.widget.BigImageDetailFragment;
import com.talberix.widget.BounceBackViewPager;
import com.talberix.widget.viewpagerindicator.IconPageIndicator;
import com.talberix.widget.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatBigPictureActivity extends FragmentActivity {

    /**
     * Extra key for the picture list; the value is cast unchecked to ArrayList<PicUrlInfo>, so the
     * sender must put exactly that serializable type.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String INTENT_NEED_PICHEAD = "intent_need_pichead";
	
	
    private BounceBackViewPager mViewPager;
    //当前图片下标
    private int mCurrentPosition = 0;
    /**
     * Bundle key under which onSaveInstanceState stores the visible page index.
     */
    private final static String STATE_POSITION = "STATE_POSITION";
    private IconPageIndicator mIndicator;

    private ArrayList<PicUrlInfo> mPicList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		StackManager.getStackManager().pushActivity(this);
		setContentView(R.layout.big_picture_activity);
		
        Intent intent = getIntent();
        //初始化数据
        mPicList = (ArrayList<PicUrlInfo>) intent.getSerializableExtra(EXTRA_IMAGE_URLS);
        // Start page comes from the "image_index" extra and falls back to 0 when it is absent.
        mCurrentPosition = intent.getIntExtra("image_index", 0);
        if (savedInstanceState != null) {
            // The Intent value is passed as the default, so a Bundle without this key keeps the
            // index read from the Intent.
            mCurrentPosition = savedInstanceState.getInt(STATE_POSITION, mCurrentPosition);
        }
        
		initView();
	}
	
	
	
	@Override
	protected void onDestroy() {
		
		StackManager.getStackManager().removeActivity(this);
		super.onDestroy();
	}



	private void initView() {
            mViewPager = (BounceBackViewPager) findViewById(R.id.pager);
            
          
            // A null mPicList is allowed here because getCount reports 0 pages for it.
            ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mPicList);
            mViewPager.setAdapter(mAdapter);

            mIndicator = (IconPageIndicator) findViewById(R.id.indicator);
            mIndicator.setViewPager(mViewPager);

            // The indicator is bound to the pager but set INVISIBLE, so it still takes its layout
            // space.
            mIndicator.setVisibility(View.INVISIBLE);
		
            // Set after setAdapter so the index refers to pages that already exist.
            mViewPager.setCurrentItem(mCurrentPosition);
		
	}
	
	
	/**
     * The main adapter that backs the ViewPager, one fragment per picture.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter{
        public List<PicUrlInfo> fileList;


        public ImagePagerAdapter(FragmentManager fm, List<PicUrlInfo> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // Null-safe, so a missing extra gives an empty pager instead of a crash.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter drops off-screen fragments, so getItem builds a new
            // fragment whenever a page is needed again.
            PicUrlInfo picInfo = fileList.get(position);

            return BigImageDetailFragment.newInstance(picInfo.mPicUrl, picInfo.mSmallPicUrl, picInfo.mPicHead);
        }


    @Override
    public int getIconResId(int index) {
            // Every dot uses the same selector drawable, and the selector's state marks the
            // current page.
            return R.drawable.circle_dot_selector;
}
        
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
       
        super.onSaveInstanceState(outState);
        // Read from the pager instead of mCurrentPosition, which is never updated after swipes.
        outState.putInt(STATE_POSITION, mViewPager.getCurrentItem());
        
    }
    
}
