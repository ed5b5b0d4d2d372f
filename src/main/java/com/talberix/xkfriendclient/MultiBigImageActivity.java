/*
 * Shows the pictures passed in through the intent as a full-screen preview that the user can swipe
 * through. onCreate reads the PicUrlInfo list and a start index, and a saved position wins over
 * the intent's index. initView then builds the title, the buttons and a pager whose adapter makes
 * one BigImageDetailFragment per picture. onPageSelected keeps mCurrentPosition and the "n of
 * total" title in step with swiping. onSaveInstanceState stores the pager's page so a recreated
 * activity reopens on it. The back and confirm buttons both just close the activity.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.util.StackManager;
import com.talberix.widget.BigImageDetailFragment;
import com.talberix.widget.BounceBackViewPager;
import com.talberix.widget.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiBigImageActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    private static final String STATE_POSITION = "STATE_POSITION";

    private ArrayList<PicUrlInfo> mPicList;
    private BounceBackViewPager mViewPager;
    private String mImageHead ;
    private View mBackBtn;
	private TextView mTitle;
	private int mCurrentPosition=0;
	private int mPicSize;
	private TextView mConfirmBtn;

    private void initView(){
    	mTitle = (TextView)findViewById(R.id.leftback_title_tv);
    	// The title shows a 1-based index; for example, position 0 of 3 pictures is formatted with
    	// 1 and 3.
    	mTitle.setText(String.format(getString(R.string.has_choosed), mCurrentPosition+1,mPicSize));
        mBackBtn = findViewById(R.id.leftback_title_btn);
        mBackBtn.setOnClickListener(this);
        
        mConfirmBtn = (TextView) findViewById(R.id.confirm_btn);
        // The confirm label shows the total picture count, not the current page.
        mConfirmBtn.setText(String.format(getString(R.string.select_user_icon_num), mPicSize));
        mConfirmBtn.setOnClickListener(this);
		
        mViewPager = (BounceBackViewPager) findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), mPicList);
        mViewPager.setAdapter(adapter);
        // This has to follow setAdapter, because the pager can only move to a page that its
        // adapter already reports.
        mViewPager.setCurrentItem(mCurrentPosition);
        mViewPager.setOnPageChangeListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // Both the back button and the confirm button land here, and neither sets a result.
        finish();      
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StackManager.getStackManager().pushActivity(this);
        setContentView(R.layout.multi_big_picture_activity);
        Intent intent = getIntent();
        mPicList = (ArrayList<PicUrlInfo>) intent.getSerializableExtra(EXTRA_IMAGE_URLS);
        mCurrentPosition = intent.getIntExtra("image_index",0);
        if (savedInstanceState != null) {
            // A saved page beats the intent's index; for example, opened at index 2 and rotated
            // while on page 4, the activity reopens on page 4.
            mCurrentPosition = savedInstanceState.getInt(STATE_POSITION, mCurrentPosition);
        }
        mPicSize = mPicList.size();
        // The file URI scheme, handed to every detail fragment along with the picture URLs.
        mImageHead = "file://";
        initView();
    }
    
    @Override
    protected void onDestroy() {
        StackManager.getStackManager().removeActivity(this);
        super.onDestroy();
    }



    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    	mCurrentPosition = arg0;
    	mTitle.setText(String.format(getString(R.string.has_choosed), mCurrentPosition+1,mPicSize));
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_POSITION, mViewPager.getCurrentItem());
	}

    /**
     * FragmentStatePagerAdapter keeps only nearby fragments alive and saves the state of the rest,
     * so each page is rebuilt from fileList when it comes back into view.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {
        public List<PicUrlInfo> fileList;

        public ImagePagerAdapter(FragmentManager fm,List<PicUrlInfo> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
        	return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
        	return BigImageDetailFragment.newInstance(fileList.get(position).mPicUrl,fileList.get(position).mSmallPicUrl,mImageHead);
        }

		@Override
		public int getIconResId(int index) {
		    // Every page uses the same dot selector drawable.
		    return R.drawable.circle_dot_selector;
		}

    }
}
