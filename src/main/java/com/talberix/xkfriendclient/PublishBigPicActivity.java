/*
 * Pages through a list of image paths full screen, lets the user delete the shown one, and hands
 * the shortened list back to the caller. onCreate reads the list, a start index and a fullness
 * flag from the intent; when the flag is false, the last list entry is neither shown nor counted.
 * The pager callbacks, the adapter and deletePicture share mPicList, mCurrentPosition and
 * mTotalNum, which must stay in step. A result is set only after at least one deletion.
 */
package com.talberix.xkfriendclient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.util.MusicLog;
import com.talberix.util.StackManager;
import com.talberix.widget.BigImageDetailFragment;
import com.talberix.widget.BounceBackViewPager;

import java.util.ArrayList;

public class PublishBigPicActivity extends FragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	private ArrayList<String> mPicList;
	private int mTotalNum = 0;
	private int mCurrentPosition = 0;
	/**
	 * When false, the list's final entry is left out of both the page count and the title total;
	 * for example, 4 paths show as 3 pages.
	 */
	private boolean mIsFull = false;
	private View mBackBtn;
	private BounceBackViewPager mViewPager;
	private TextView mTitle, mRightBtn;
	private ImagePagerAdapter mAdapter;
	/**
	 * Set by the first deletion; back navigation returns a result only once this is true.
	 */
	private boolean mIsDelete = false;
	/**
	 * Built once on the first delete tap and reused; each tap shows a fresh dialog from it.
	 */
	private AlertDialog.Builder builder = null;

	private void initView() {

		if (mIsFull) {
			mTotalNum = mPicList.size();
		} else {
			mTotalNum = mPicList.size() - 1;
		}

		mBackBtn = findViewById(R.id.back_btn);
		mBackBtn.setOnClickListener(this);

		mTitle = (TextView) findViewById(R.id.middle);
		// The title shows the 1-based position over the shown total.
		mTitle.setText(String.format(getResources().getString(R.string.index_total), mCurrentPosition + 1, mTotalNum));

		mRightBtn = (TextView) findViewById(R.id.delete);
		mRightBtn.setOnClickListener(this);
		mViewPager = (BounceBackViewPager) findViewById(R.id.pager);
		mAdapter = new ImagePagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(mCurrentPosition);
		mViewPager.setOnPageChangeListener(this);
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public ImagePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Uses the same count rule as mTotalNum in initView: the last entry is hidden unless
			// mIsFull is set.
			if (mPicList == null) {
				return 0;
			} else {
				if (mIsFull) {
					return mPicList.size();
				}else {
					return mPicList.size() - 1;
				}
				
			}
		}

		@Override
		public Fragment getItem(int position) {
			// Pages are built on demand from the entry at their position, and the state adapter
			// may destroy and recreate fragments for pages out of view.
			String path = mPicList.get(position);

			MusicLog.printLog(path);
			return BigImageDetailFragment.newInstance(path, path, "file://");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Pushed onto the shared activity stack here and removed in onDestroy, so the two calls
		// must stay paired.
		StackManager.getStackManager().pushActivity(this);
		setContentView(R.layout.publish_bigpic_activity);

		Intent intent = getIntent();
		mPicList = intent.getStringArrayListExtra("image_urls");
		mCurrentPosition = intent.getIntExtra("image_index", 0);
		mIsFull = intent.getBooleanExtra("image_full", false);

		initView();
	}

	@Override
	protected void onDestroy() {
		StackManager.getStackManager().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_btn:

			if (mIsDelete) {

				setBackData();
			}
			finish();

			break;
		case R.id.delete:
			if (builder == null) {
				builder = new AlertDialog.Builder(PublishBigPicActivity.this);
				builder.setMessage("您确定删除该图片么？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								deletePicture();
							}
						});
				builder.setNegativeButton("取消", null);
			}
			builder.create().show();

			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {

		// Keeping the position current makes a delete remove the image that is actually visible.
		mCurrentPosition = position;
		mTitle.setText(String.format(getResources().getString(R.string.index_total), (position + 1), mTotalNum));
		
	
	}
	
	@Override
	public void onBackPressed() {
		
	    // Behaves like the back button: without a deletion, no result is set.
	    if (mIsDelete) {
					
					setBackData();
				}
    finish();
  
	}

	private void deletePicture() {

		mIsDelete = true;

		// Removes the entry at the visible page; mTotalNum still holds the old count for the check
		// below.
		mPicList.remove(mCurrentPosition);
		// Setting the adapter again makes the pager rebuild its pages from the shortened list.
		mViewPager.setAdapter(mAdapter);
		// Deleting the last shown page moves back one: with 3 shown and position 2, the position
		// becomes 1 and the title reads 2/2.
		if (mCurrentPosition + 1 == mTotalNum) {

			mCurrentPosition = mCurrentPosition - 1;
			
		}
		mTotalNum = mTotalNum - 1;
		// A position of -1 means the only shown image was deleted (position 0, total 1), so the
		// list is returned and the screen closes.
		if (mCurrentPosition >= 0) {
			mViewPager.setCurrentItem(mCurrentPosition);
			mTitle.setText(String.format(getResources().getString(R.string.index_total), (mCurrentPosition + 1), mTotalNum));
		} else {

			setBackData();
			finish();
		}
	}

	/**
	 * Returns the list object received in the intent, now without the deleted entries and still
	 * holding any hidden last entry.
	 */
	private void setBackData() {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("image_urls", mPicList);
		setResult(RESULT_OK,intent);
	}
}
