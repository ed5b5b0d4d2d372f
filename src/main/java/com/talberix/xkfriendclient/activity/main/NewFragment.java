/*
 * Home navigation with three tabs (recommend, attention and tribe), each backed by an article
 * fragment in a ViewPager. Selecting a page, by swiping or by tapping a tab title, sets type and
 * calls swtichText. swtichText slides the indicator bar and recolors the new and previous tab
 * titles. onActivityCreated runs initView and then initData, so the first highlight comes from
 * initView and later ones from the page listener. The search button opens article search. The send
 * button needs a logged-in user and a publish URL that is taken from the recommend fragment and
 * cached in a static field.
 */
package com.talberix.xkfriendclient.activity.main;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.util.Util;
import com.talberix.widget.refresh.RefreshView;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.activity.article.ArticleWebview;
import com.talberix.xkfriendclient.activity.article.AttentionArticleFragment;
import com.talberix.xkfriendclient.activity.article.RecommandArticleFragment;
import com.talberix.xkfriendclient.activity.article.SearchArticleActivity;
import com.talberix.xkfriendclient.activity.article.TribeArticleFragment;
import com.talberix.xkfriendclient.activity.bean.ListEassyBean;
import com.talberix.xkfriendclient.activity.bean.TribeListBean;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页导航fragment
 */
public class NewFragment extends Fragment implements View.OnClickListener{
	private View view;
	private static final String TAG = "NewFragment";
	private TextView tvRecommend;  // 推荐tv
	private TextView tvAttention;  // 关注tv
	private TextView tvTribe;  // 部落tv
	private View backView;     // 指示器view
	/**
	 * Screen width in pixels; the indicator's width and offsets are each a third of it.
	 */
	private int mScreenWidth; // 屏幕宽度
	private ViewPager viewPager;  // viewPager对象
	private MyFragmentPagerAdapter myFragmentPagerAdapter;
	private Context context;
	private ImageView btnSend;
	/* 推荐 */
	private CommonAdapter<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> commonAdapter;
	private List<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> listRecommand = new ArrayList<>(); // 推荐数据
	/* 关注 */
	private RecyclerView recycleAttention;
	private CommonAdapter<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> attentionAdapter;
	private SuperSwipeRefreshLayout refreshAttention;
	private LinearLayout no_empty_attention;
	private List<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> listAttention = new ArrayList<>(); // 关注数据
	/* 部落 */
	private RecyclerView recycleTribe;
	private CommonAdapter<TribeListBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> tribeAdapter;
	private List<TribeListBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> listTribe = new ArrayList<>(); // 部落数据

	private SuperSwipeRefreshLayout superView;
	private RecyclerView recycleRecommend;

	
	private RefreshView footerview, headerView;
	private String eassyURL;
	private String eassyDetailRecommand;
	private String eassyURLRecommand;
	private String essayRecommandShareUrl;
	private int indexSize =1;
	private  int indexAttentionSize=1;
	/**
	 * The list survives view recreation, so initView adds the three pages only when it is empty.
	 */
	private List<Fragment> fragments=new ArrayList<Fragment>();
	/**
	 * Index of the selected tab (0 recommend, 1 attention, 2 tribe), shared by swtichText and
	 * translateCuror.
	 */
	private int type;
	/**
	 * Static, so once filled it is shared by every instance and kept when the fragment is
	 * recreated.
	 */
	private static String publicUrl;
	private String userId="";  // userId
	private RecommandArticleFragment recommandArticleFragment;

	
	  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
	            super.onActivityCreated(savedInstanceState);
	            Log.d(TAG, "onActivityCreated: 进入");
	        // initView must come first, because initData attaches its listener to the pager that
	        // initView looks up.
	        initView();
	        initData();
	    }
	  @Nullable
	    @Override
	    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
	        // Inflated without attaching to the container; the fragment framework attaches the
	        // returned view.
	        view=   inflater.inflate(R.layout.newfragment,container,false);
	       
	        return view;
	    } 
	    @Override
	    public void onStart() {
	        super.onStart();
	    }	    
	private List<View> mViewList = new ArrayList<>();  // 页卡集合
	private void initBindClick() {
		tvRecommend.setOnClickListener(this);
		tvTribe.setOnClickListener(this);
		tvAttention.setOnClickListener(this);
	}

	/**
	 * 文字高亮变色
	 */
	private int lastIndex =-1;
	private void swtichText() {
		Log.d(TAG, "swtichText: "+type);

		translateCuror();  // 根据对应的页卡 指示器滑动
		switch (type) {
		case 0: // 到推荐
			tvRecommend.setTextColor(Color.parseColor("#ff6600"));
			break;
		case 1: // 到关注
			tvAttention.setTextColor(Color.parseColor("#ff6600"));
			break;
		case 2: // 到部落
			tvTribe.setTextColor(Color.parseColor("#ff6600"));
			break;
		}

		// Greys the tab highlighted by the previous call; lastIndex then takes the current type
		// for the next switch.
		switch (lastIndex) {
		case 0: // 由推荐滑动到
			tvRecommend.setTextColor(Color.parseColor("#666666"));
			break;
		case 1: // 由关注滑动到
			tvAttention.setTextColor(Color.parseColor("#666666"));
			break;
		case 2: // 由部落滑动到
			tvTribe.setTextColor(Color.parseColor("#666666"));
			break;
		}
		lastIndex = type;

	}
	private void translateCuror() {
		// 移动
		ObjectAnimator animator = ObjectAnimator.ofFloat(backView,
				"translationX", type * mScreenWidth / 3);
		animator.setDuration(300);
		animator.start();
	}
	/**
	 * 初始化数据
	 */
	protected void initData() {
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				Log.d(TAG, "onPageSelected: "+arg0);
				// 页卡界面滑动 造成页卡上方高亮tv的改变，要根据 arg0
				type = arg0;
				swtichText();
			}
		});

	}
	protected void initView() {
		Log.d(TAG, "initView: 首页");
		context=getActivity();
		((ImageView) view.findViewById(R.id.iv_search_new_fragment)).setOnClickListener(this);
		((ImageView) view.findViewById(R.id.iv_send_new_fragment)).setOnClickListener(this);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		mScreenWidth = wm.getDefaultDisplay().getWidth();  // 获取屏幕宽度
		/** 初始化导航栏 */
		tvRecommend = (TextView) view
				.findViewById(R.id.btn_recommend_new);
		tvAttention = (TextView) view.findViewById(R.id.btn_attention_new);
		tvTribe = (TextView) view.findViewById(R.id.btn_tribe_new);
		backView = view.findViewById(R.id.view_new_fragment);
		/** view大小 */
		(backView.getLayoutParams()).width = mScreenWidth / 3
				- Util.dip2px(context, 20);

		viewPager = (ViewPager) view
				.findViewById(R.id.viewpager_new_fragment);
		if(fragments.isEmpty()){
			recommandArticleFragment = new RecommandArticleFragment();
			fragments.add(recommandArticleFragment);
			fragments.add(new AttentionArticleFragment());
			fragments.add(new TribeArticleFragment());
		}
		// The adapter is created only once. Later calls keep it, set it on the new pager and notify it of changes.
		if(myFragmentPagerAdapter==null){
			myFragmentPagerAdapter=new MyFragmentPagerAdapter(getChildFragmentManager(),fragments);
			// The child fragment manager is used because the pages are nested inside this
			// fragment.
			viewPager.setAdapter(myFragmentPagerAdapter);
		}else{
			viewPager.setAdapter(myFragmentPagerAdapter);
			myFragmentPagerAdapter.notifyDataSetChanged();
		}
		initBindClick();
		// With three pages, a limit of 3 keeps every page alive while the user moves between tabs.
		viewPager.setOffscreenPageLimit(3);
		// Sets the first highlight and indicator position directly, since the page listener is
		// attached only later, in initData.
		swtichText();
		viewPager.setCurrentItem(0);
	}
	
	
	public static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> list;
		
		public MyFragmentPagerAdapter(FragmentManager fm,List<Fragment> list) {
			super(fm);
			this.list=list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			// Returns the fragment instance stored in the shared list at that index.
			return list.get(arg0);
		}

	}
	@Override
	public void onClick(View v) {
		Intent intent =new Intent();
		switch (v.getId()) {
		case R.id.btn_recommend_new:  // 推荐
			// Tab taps only move the pager; the highlight changes through onPageSelected.
			viewPager.setCurrentItem(0);
			break;
		case R.id.btn_attention_new://关注
			viewPager.setCurrentItem(1);
			break;
		case R.id.btn_tribe_new:  // 话题 部落
			viewPager.setCurrentItem(2);
			break;
			case R.id.iv_search_new_fragment:
			intent.setClass(context,SearchArticleActivity.class);
			startActivity(intent);
			break;
			case R.id.iv_send_new_fragment:
				// Login is started with plain startActivity, not for result, so nothing resumes
				// after logging in and the user must tap again.
				if (App.getUserLoginInfo() == null) {
					intent.setClass(context,LoginNewActivity.class);
					startActivity(intent);
					return ;
				}
				// The publish URL is fetched from the recommend fragment on first use; if it is
				// still empty, the tap does nothing.
				if(TextUtils.isEmpty(publicUrl)){
					publicUrl = recommandArticleFragment.getPublicUrl();
				}
				if(TextUtils.isEmpty(publicUrl)){
					return ;
				}
				// 点击进入发布文章页
				intent.setClass(context, ArticleWebview.class);
				// The user id is appended straight to the publish URL, for example P + 15 gives
				// "P15".
				intent.putExtra("tag_webviewurl", publicUrl+App.getUserLoginInfo().mUserID);
				startActivity(intent);
				break;

		}
	}	
	
}
