/*
 * Builds an emoticon picker: a ViewPager with five grid pages cut from the shared application
 * emoticon list, plus five indicator dots. Both constructors run the same setup: inflate the
 * container, collect the dots, inflate the five pages, bind each page's grid to a sublist, and
 * attach the pager adapter. A page change records the current index and highlights the matching
 * dot. A grid click looks up the tapped item in the current page's sublist and hands it to the
 * registered listener. The context must be an Activity, and the shared list must hold at least 120
 * entries.
 */
package com.talberix.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talberix.R;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.EmotionInfo;
import com.talberix.xkfriendclient.adapter.EmotionAdapter;
import com.talberix.xkfriendclient.fragment.LifeQuzeActivity.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情
 */
public class EmotionLayout extends LinearLayout implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {
	private View mView;
	private ViewPager mEmotionViewPager;
	private ImageView mDot1;
	private ImageView mDot2;
	private ImageView mDot3;
	private ImageView mDot4;
	private ImageView mDot5;
	private MyPagerAdapter mPagerAdapter;
	private Context mContext ;
	// 左右分页
	private View mPager1;
	private View mPager2;
	private View mPager3;
	private View mPager4;
	private View mPager5;
	/**
	 * Page views in pager order, filled by addPager and handed to the pager adapter.
	 */
	private List<View> mPagers = new ArrayList<View>();
	private LayoutInflater mInflater;
	/**
	 * Dots in the same order as the pages, so setDotBg can index them by page position.
	 */
	private List<ImageView> mDotList = new ArrayList<ImageView>();
	// 第一页表情
	private GridView mGridView1;
	private EmotionAdapter mAdapter1;
	private List<EmotionInfo> mDataList1;
	// 第二页表情
	private GridView mGridView2;
	private EmotionAdapter mAdapter2;
	private List<EmotionInfo> mDataList2;
	// 第三页表情
	private GridView mGridView3;
	private EmotionAdapter mAdapter3;
	private List<EmotionInfo> mDataList3;
	// 第四页表情
	private GridView mGridView4;
	private EmotionAdapter mAdapter4;
	private List<EmotionInfo> mDataList4;
	// 第五页表情
	private GridView mGridView5;
	private EmotionAdapter mAdapter5;
	private List<EmotionInfo> mDataList5;
	
	/**
	 * The page last reported by onPageSelected. It stays 0 until the first page change, which
	 * matches the pager's starting page.
	 */
	private int mCurrentIndex = 0;
	
	private OnEmotionClickListener mEmotionListner;
	public EmotionLayout(Context context) {
		super(context);
		mContext = context;
		mView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.emotion_view, null);
		// Added with width and height both MATCH_PARENT (-1, -1).
		addView(mView, new LinearLayout.LayoutParams(-1, -1));
		mEmotionViewPager = (ViewPager) mView.findViewById(R.id.emotion_viewPager);
		mDot1 = (ImageView) mView.findViewById(R.id.dot1);
		mDot2 = (ImageView) mView.findViewById(R.id.dot2);
		mDot3 = (ImageView) mView.findViewById(R.id.dot3);
		mDot4 = (ImageView) mView.findViewById(R.id.dot4);
		mDot5 = (ImageView) mView.findViewById(R.id.dot5);
		mDotList.add(mDot1);
		mDotList.add(mDot2);
		mDotList.add(mDot3);
		mDotList.add(mDot4);
		mDotList.add(mDot5);
		addPager();
		initViewPager();
		mPagerAdapter = new MyPagerAdapter(mPagers);
		mEmotionViewPager.setAdapter(mPagerAdapter);
		mEmotionViewPager.setOnPageChangeListener(this);
	}
	
	private void  addPager(){
		// Throws ClassCastException unless the context is an Activity.
		mInflater = ((Activity) mContext).getLayoutInflater();
		mPager1 = mInflater.inflate(R.layout.emotion_layout, null);
		mPager2 = mInflater.inflate(R.layout.emotion_layout, null);
		mPager3 = mInflater.inflate(R.layout.emotion_layout, null);
		mPager4 = mInflater.inflate(R.layout.emotion_layout, null);
		mPager5 = mInflater.inflate(R.layout.emotion_layout, null);
		mPagers.add(mPager1);
		mPagers.add(mPager2);
		mPagers.add(mPager3);
		mPagers.add(mPager4);
		mPagers.add(mPager5);
	}
	
	private void initViewPager(){

		mGridView1 = (GridView)mPager1.findViewById(R.id.emotion_gridview);
		mGridView2 = (GridView)mPager2.findViewById(R.id.emotion_gridview);
		mGridView3 = (GridView)mPager3.findViewById(R.id.emotion_gridview);
		mGridView4 = (GridView)mPager4.findViewById(R.id.emotion_gridview);
		mGridView5 = (GridView)mPager5.findViewById(R.id.emotion_gridview);
		// Pages 1 to 4 take 28 entries each (0-27, 28-55, 56-83, 84-111) and page 5 takes the 8
		// entries 112-119. The sublists are views backed by the shared list, and subList throws
		// IndexOutOfBoundsException if the list has fewer than 120 items.
		mDataList1 = FriendApplication.mEmotionList.subList(0, 28);
		mAdapter1 = new EmotionAdapter(mContext, mDataList1);
		mGridView1.setAdapter(mAdapter1);
		mGridView1.setOnItemClickListener(this);
		mDataList2 = FriendApplication.mEmotionList.subList(28, 56);
		mAdapter2 = new EmotionAdapter(mContext, mDataList2);
		mGridView2.setAdapter(mAdapter2);
		mGridView2.setOnItemClickListener(this);
		mDataList3 = FriendApplication.mEmotionList.subList(56, 84);
		mAdapter3 = new EmotionAdapter(mContext, mDataList3);
		mGridView3.setAdapter(mAdapter3);
		mGridView3.setOnItemClickListener(this);
		mDataList4 = FriendApplication.mEmotionList.subList(84, 112);
		mAdapter4 = new EmotionAdapter(mContext, mDataList4);
		mGridView4.setAdapter(mAdapter4);
		mGridView4.setOnItemClickListener(this);
		mDataList5 = FriendApplication.mEmotionList.subList(112, 120);
		mAdapter5 = new EmotionAdapter(mContext, mDataList5);
		mGridView5.setAdapter(mAdapter5);
		mGridView5.setOnItemClickListener(this);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentIndex = position;
		setDotBg(position);
	}

	private void setDotBg(int index) {
		// Always walks all five dots. An index outside 0-4 leaves every dot in the default state.
		for(int i = 0; i < 5; i++) {
			if(i == index){
				mDotList.get(i).setBackgroundResource(R.drawable.icon_dot_select);
			}else{
				mDotList.get(i).setBackgroundResource(R.drawable.icon_dot_default);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mEmotionListner != null) {
			EmotionInfo emotionInfo = null;
			// If mCurrentIndex is outside 0-4, emotionInfo stays null and null is passed to the
			// listener.
			switch (mCurrentIndex) {
			case 0:
				emotionInfo = mDataList1.get(position);
				break;
			case 1:
				emotionInfo = mDataList2.get(position);
				break;
			case 2:
				emotionInfo = mDataList3.get(position);
				break;
			case 3:
				emotionInfo = mDataList4.get(position);
				break;
			case 4:
				emotionInfo = mDataList5.get(position);
				break;
			}
			mEmotionListner.onEmotionClick(emotionInfo);
		}
	}
	
	/**
	 * Clicks are ignored until a listener is set.
	 */
	public void setEmotionListner(OnEmotionClickListener listner) {
		this.mEmotionListner = listner;
	}
	
	public interface OnEmotionClickListener {
		void onEmotionClick(EmotionInfo emotionInfo);
	}

	/**
	 * Runs the same setup as the one-argument constructor. attrs is only passed on to the
	 * superclass.
	 */
	public EmotionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.emotion_view, null);
		addView(mView, new LinearLayout.LayoutParams(-1, -1));
		mEmotionViewPager = (ViewPager) mView.findViewById(R.id.emotion_viewPager);
		mDot1 = (ImageView) mView.findViewById(R.id.dot1);
		mDot2 = (ImageView) mView.findViewById(R.id.dot2);
		mDot3 = (ImageView) mView.findViewById(R.id.dot3);
		mDot4 = (ImageView) mView.findViewById(R.id.dot4);
		mDot5 = (ImageView) mView.findViewById(R.id.dot5);
		mDotList.add(mDot1);
		mDotList.add(mDot2);
		mDotList.add(mDot3);
		mDotList.add(mDot4);
		mDotList.add(mDot5);
		addPager();
		initViewPager();
		mPagerAdapter = new MyPagerAdapter(mPagers);
		mEmotionViewPager.setAdapter(mPagerAdapter);
		mEmotionViewPager.setOnPageChangeListener(this);
	}
}
