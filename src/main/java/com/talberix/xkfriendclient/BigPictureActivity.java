/*
 * Full-screen pager showing pictures passed in the intent, starting at a given index. onCreate
 * reads the list, start index and display flags, lets a saved position override the index, and
 * picks the URL prefix before initView builds the pager. Each page is a BigImageDetailFragment
 * built from the picture's large and small URL plus that prefix. Depending on the flags, an
 * "index/total" caption in the title bar or over the pictures is updated on each page change;
 * otherwise a dot indicator is shown when there is more than one picture.
 */
package com.talberix.xkfriendclient;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.util.StackManager;
import com.talberix.widget.BigImageDetailFragment;
import com.talberix.widget.BounceBackViewPager;
import com.talberix.widget.viewpagerindicator.IconPageIndicator;
import com.talberix.widget.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BigPictureActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Key for the serialized ArrayList of PicUrlInfo; onCreate calls size() on it, so the extra
	 * must be present.
	 */
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String INTENT_NEED_PICHEAD = "intent_need_pichead";
	private static final String STATE_POSITION = "STATE_POSITION";
	private BounceBackViewPager mViewPager;
	private ArrayList<PicUrlInfo> mPicList;
	private int mCurrentPosition = 0;
	private String mImageHead = "";
	private boolean mIsLocal = false;
	private boolean mIsNeedTitle = false;
	private boolean mIsShowNumber = false;
	private TextView picNumber;
	private IconPageIndicator mIndicator;
	private TextView mTitle;
	private View mTitleView;
	private int mTotalPicNum;

	@SuppressLint("StringFormatMatches")
	private void initView() {
		mTitle = (TextView) findViewById(R.id.pic_num);
		picNumber = (TextView) findViewById(R.id.pic_number);
		mTitleView = findViewById(R.id.title_layout);
		mViewPager = (BounceBackViewPager) findViewById(R.id.pager);

		ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mPicList);
		mViewPager.setAdapter(mAdapter);

		// 设置indicator,只有一张图片时不显示
		mIndicator = (IconPageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mViewPager);
		// With zero or one picture both the dots and the number caption are hidden, but the
		// mIsShowNumber branch below can still make the caption visible.
		if (mPicList.size() <= 1) {
			mIndicator.setVisibility(View.INVISIBLE);
			picNumber.setVisibility(View.INVISIBLE);
		}

		mViewPager.setCurrentItem(mCurrentPosition);
		if (mIsNeedTitle) {
			// Positions are 0-based, so the first of 5 pictures shows 1 and 5 through the
			// index_total format.
			mTitle.setText(String.format(getString(R.string.index_total), mCurrentPosition + 1, mTotalPicNum));
			mTitleView.setVisibility(View.VISIBLE);
			mIndicator.setVisibility(View.GONE);
			mViewPager.setOnPageChangeListener(this);
		}
		if (mIsShowNumber) {
			picNumber.setText(String.format(getString(R.string.index_total), mCurrentPosition + 1, mTotalPicNum));
			picNumber.setVisibility(View.VISIBLE);
			mIndicator.setVisibility(View.GONE);
			// Setting the listener again replaces the one set in the title branch, so
			// onPageSelected still runs once per change.
			mViewPager.setOnPageChangeListener(this);
		}
		findViewById(R.id.back_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with the shared stack manager; onDestroy removes it, so the two
		// calls stay paired.
		StackManager.getStackManager().pushActivity(this);
		setContentView(R.layout.big_picture_activity);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent intent = getIntent();
		mPicList = (ArrayList<PicUrlInfo>) intent.getSerializableExtra(EXTRA_IMAGE_URLS);
		mTotalPicNum = mPicList.size();
		mCurrentPosition = intent.getIntExtra("image_index", 0);
		if (savedInstanceState != null) {
			// A position saved by onSaveInstanceState takes precedence over the intent's
			// image_index, so recreation keeps the picture that was shown.
			mCurrentPosition = savedInstanceState.getInt(STATE_POSITION, mCurrentPosition);
		}
		mIsLocal = intent.getBooleanExtra("is_local", false);
		mIsNeedTitle = intent.getBooleanExtra("is_need_title", false);
		mIsShowNumber = intent.getBooleanExtra("is_show_number", false);
		if (intent.getBooleanExtra(INTENT_NEED_PICHEAD, true)) {
			if (mIsLocal) {
				mImageHead = "file://";
			} else {
				mImageHead = App.getImageUrl();
			}
		}
		initView();
	}

	@Override
	protected void onDestroy() {
		StackManager.getStackManager().removeActivity(this);
		super.onDestroy();
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

		public List<PicUrlInfo> fileList;

		public ImagePagerAdapter(FragmentManager fm, List<PicUrlInfo> fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			return fileList == null ? 0 : fileList.size();
		}

		@Override
		public Fragment getItem(int position) {
			if (mIsLocal && mImageHead.length() > 0) {
				if (fileList.get(position).misEditPic) {
					mImageHead = App.getImageUrl();
				} else {
					mImageHead = "file://";
				}
			}
			return BigImageDetailFragment.newInstance(fileList.get(position).mPicUrl, fileList.get(position).mSmallPicUrl,
					mImageHead);
		}

		@Override
		public int getIconResId(int index) {
			// Every dot uses the same selector drawable, which switches on the selected state.
			return R.drawable.circle_dot_selector;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@SuppressLint("StringFormatMatches")
	@Override
	public void onPageSelected(int position) {
		Log.v("sstang", "index-------" + position);
		if (mIsNeedTitle)
			mTitle.setText(String.format(getString(R.string.index_total), position + 1, mTotalPicNum));
		if (mIsShowNumber)
			picNumber.setText(String.format(getString(R.string.index_total), position + 1, mTotalPicNum));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the page actually shown, which onCreate reads back under STATE_POSITION.
		outState.putInt(STATE_POSITION, mViewPager.getCurrentItem());
	}
}
