/*
 * Shows one shop's detail page. onCreate reads the shop id and city from the launching intent,
 * binds the views and requests the shop details. A successful response stores mShopInfo, which
 * then drives the photo gallery, the header fields and three optional lists (coupons, group deals,
 * comments). Taps on the favourite icon send an add or cancel collection request, chosen by
 * mCollectFlg. The phone, address and comment rows open a call prompt, a map or the full comment
 * list. Every case in onClick checks mShopInfo before using it, since it stays null until the
 * detail request succeeds.
 */
package com.talberix.xkfriendclient.group;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.GroupBuyData;
import com.talberix.datastructure.GroupCommentInfo;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.ShopInfoData;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.CollectionRequestJson;
import com.talberix.http.request.json.GetShopDetailsRequestJson;
import com.talberix.http.response.CollectionResponseJson;
import com.talberix.http.response.GetShopInfoResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.StyledGallery;
import com.talberix.xkfriendclient.BaiduMapActivity;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.GroupBuyCommentListActivity;
import com.talberix.xkfriendclient.adapter.GroupBuyCommentAdapter;
import com.talberix.xkfriendclient.adapter.ShopGroupAdapter;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class GroupShopActivity extends BaseTabItemActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Root scroll view, made visible in the detail response handler whatever the return code.
	 */
	private View mContentView;

	private ShopInfoData mShopInfo;
	/**
	 * Whether the user has favourited the shop. refreshUI seeds it from the server, and only a
	 * successful add or cancel response sets it to true or false. onClick reads it to pick which
	 * request to send.
	 */
	private boolean mCollectFlg;
	
	private StyledGallery shopPhotosGallery;// 轮播海报和可以滑动的推广图
	/**
	 * Built in initShopPhotosGallery with one entry per picture, parallel to mtext, whose captions
	 * are all empty strings.
	 */
	private String[] mris; // 轮播图图片
	private String[] mtext;
	LinearLayout ly_myadgrallery_oval;
	private List<PicUrlInfo> shopPhotosList;

	private ImageView iv_collect;
	private View iv_telephone;
	
	private TextView tv_shop_name;
	private RatingBar rb_score;
	
	private TextView tv_average_money, tv_address,tv_score;
	private View rl_address;
	private UserLoginInfo mUserInfo;
	/**
	 * Taken from the intent extra "bussinessId", defaulting to 1. It is sent both as the detail
	 * request id and as the collection source id.
	 */
	private int mShopId=1;

	private View mCouponView;
	private TextView tv_coupon_tittle;
	private ListView mCouponLv;
	private ShopGroupAdapter mCouponAdapter;
	
	private View mGroupView;
	private TextView tv_group_tittle;
	private ListView mGroupLv;
	private ShopGroupAdapter mGroupAdapter;
	
	private View mCommentView;
	private ListView mCommentLv;
	private GroupBuyCommentAdapter mCommentAdapter;
	private TextView tv_comment;
	private View rl_comment_detail;
	/**
	 * Passed on to product pages; onCreate falls back to this default when the intent supplies
	 * none.
	 */
	private String mCityName="上海";
	
	private DisplayImageOptions options;
	/**
	 * Formats the per-person price with exactly two decimals, e.g. 45.5 becomes 45.50. It is
	 * created in onCreate before any response can reach refreshUI.
	 */
	private DecimalFormat mDecimalFormat;

	private void initImageOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.shop_default_s)
				.showImageForEmptyUri(R.drawable.shop_default_s)
				.showImageOnFail(R.drawable.shop_default_s).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).build();
	}


	/**
	 * 初始化Gallery数据
	 * 
	 */
	private void initShopPhotosGallery() {
		// With no picture list in the response, nothing is built and the gallery keeps its layout
		// defaults.
		if(shopPhotosList==null){
			return;
		}
		mris=new String[shopPhotosList.size()];
		mtext=new String[shopPhotosList.size()];
		for (int i = 0; i < mris.length; i++) {
			mris[i] = shopPhotosList.get(i).mPicUrl;
			mtext[i]="";
		}
		// An empty list leaves both arrays at length zero and skips gallery setup entirely.
		if (shopPhotosList.size()!=0) {
			initShopPhotosGalleryLayout();
		}
	}

	/**
	 * 显示轮播图
	 */
	private void initShopPhotosGalleryLayout() {
		shopPhotosGallery = (StyledGallery) findViewById(R.id.myadgallery);
		ly_myadgrallery_oval=(LinearLayout) findViewById(R.id.ly_myadgrallery_oval);
		shopPhotosGallery.setFocusable(true);
		shopPhotosGallery.setFocusableInTouchMode(true);
		shopPhotosGallery.requestFocus();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The height is three quarters of the screen width, e.g. a 1080-pixel-wide display gives
		// an 810-pixel-tall gallery.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, (int) (metrics.widthPixels * 3.0 / 4));
		shopPhotosGallery.setLayoutParams(params);
		// Hands the URL array and the empty caption array to the gallery, together with the
		// indicator container bound just above.
		shopPhotosGallery.setParameters(this, mris, null, 4000, ly_myadgrallery_oval, R.drawable.shopxq_banner_numbg, mtext, R.drawable.news_default, true, StyledGallery.STYLE.CIRCLE_INDEX_WITH_NUM);
		shopPhotosGallery.setMyOnItemClickListener(new StyledGallery.MyOnItemClickListener() {
			
			@Override
			public void onItemClick(int position) {
				// The tapped position is not passed on: any picture opens the album with the whole
				// picture list as a Serializable extra.
				if (mShopInfo.mPicList != null && mShopInfo.mPicList.size() > 0) {
					Intent i = new Intent(getApplicationContext(), GroupBuyAlbumActivity.class);
					i.putExtra("qpicUrlList", (Serializable) mShopInfo.mPicList);
					startActivity(i);
				}
			}
		});
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		iv_collect = (ImageView) findViewById(R.id.iv_collect);
		iv_collect.setOnClickListener(this);
		
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		rb_score=(RatingBar) findViewById(R.id.rb_score);
		
		tv_score=(TextView) findViewById(R.id.tv_score);
		tv_average_money = (TextView) findViewById(R.id.tv_average_money);
		tv_address = (TextView) findViewById(R.id.tv_address);
		
		iv_telephone = findViewById(R.id.iv_telephone);
		iv_telephone.setOnClickListener(this);
		mCouponView=findViewById(R.id.coupon_layout);
		tv_coupon_tittle=(TextView) findViewById(R.id.tv_coupon_tittle);
		mCouponLv=(ListView) findViewById(R.id.coupon_listview);
		// The coupon and group lists use separate instances of the same adapter class, so
		// onItemClick tells them apart by ListView id.
		mCouponAdapter=new ShopGroupAdapter(this);
		mCouponLv.setAdapter(mCouponAdapter);
		// All three lists are made unfocusable; the gallery is the view that requests focus in
		// initShopPhotosGalleryLayout.
		mCouponLv.setFocusable(false);
		mCouponLv.setOnItemClickListener(this);
		mGroupView=findViewById(R.id.group_layout);
		tv_group_tittle=(TextView) findViewById(R.id.tv_group_tittle);
		mGroupLv=(ListView) findViewById(R.id.group_listview);
		mGroupAdapter=new ShopGroupAdapter(this);
		mGroupLv.setAdapter(mGroupAdapter);
		mGroupLv.setFocusable(false);
		mGroupLv.setOnItemClickListener(this);
		mCommentView=findViewById(R.id.comment_layout);
		rl_comment_detail=findViewById(R.id.rl_comment_detail);
		rl_comment_detail.setOnClickListener(this);
		tv_comment=(TextView) findViewById(R.id.tv_comment);
		mCommentLv=(ListView) findViewById(R.id.comment_listview);
		mCommentAdapter=new GroupBuyCommentAdapter(this);
		mCommentLv.setAdapter(mCommentAdapter);
		mCommentLv.setFocusable(false);
		mCommentLv.setOnItemClickListener(this);
		mContentView = findViewById(R.id.scrollview);
		rl_address = findViewById(R.id.rl_address);
		rl_address.setOnClickListener(this);
	}

	/**
	 * 更新数据列表
	 */
	private void refreshUI() {
		// Does nothing until a detail response has set mShopInfo.
		if (mShopInfo != null) {
			// Seeds the toggle state from the server, so the first tap on the favourite icon sends
			// the matching request.
			mCollectFlg=mShopInfo.mCollectFlg;
			if(!mShopInfo.mCollectFlg){
				iv_collect.setImageResource(R.drawable.shop_icon_fav);
			}else{
				iv_collect.setImageResource(R.drawable.shop_icon_fav_pressed);
			}
			tv_shop_name.setText(mShopInfo.businessName);
			// A zero or negative price leaves the average-price text as the layout set it.
			if(mShopInfo.personConsume>0){
				tv_average_money.setText("人均 ￥"+mDecimalFormat.format(mShopInfo.personConsume));
			}
			tv_address.setText(mShopInfo.address);
			rb_score.setRating(mShopInfo.point);
			tv_score.setText(""+mShopInfo.point);
			
			((TextView) findViewById(R.id.tv_shop_descrption))
					.setText(mShopInfo.description);
			List<GroupBuyData>couponList=mShopInfo.mCouponList;
			// Each of the three sections is hidden when its list is null or empty. Each title's
			// count comes from the server's total field, not the list size, so it can differ from
			// the number of rows shown.
			if(couponList==null||couponList.size()==0){
				mCouponView.setVisibility(View.GONE);
			}else{
				mCouponView.setVisibility(View.VISIBLE);
				tv_coupon_tittle.setText("代金券  ( "+mShopInfo.couponTotalCount+" )");
				mCouponAdapter.setData(mShopInfo.mCouponList);
				mCouponAdapter.notifyDataSetChanged();
			}
			List<GroupBuyData>groupBuyList=mShopInfo.mGroupBuyList;
			if(groupBuyList==null||groupBuyList.size()==0){
				mGroupView.setVisibility(View.GONE);
			}else{
				mGroupView.setVisibility(View.VISIBLE);
				tv_group_tittle.setText("团购  ( "+mShopInfo.groupbuyTotalCount+" )");
				mGroupAdapter.setData(mShopInfo.mGroupBuyList);
				mGroupAdapter.notifyDataSetChanged();
			}
			List<GroupCommentInfo>commentList=mShopInfo.mCommentList;
			if(commentList==null||commentList.size()==0){
				mCommentView.setVisibility(View.GONE);
			}else{
				mCommentView.setVisibility(View.VISIBLE);
				tv_comment.setText("评价  ( "+mShopInfo.mCommentCount+" )");
				mCommentAdapter.setData(mShopInfo.mCommentList);
				mCommentAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 添加收藏
	 */
	private void requestAddCollection(int pSourceId, long pUserId,
			String pSource) {
		CollectionRequestJson mReqJson = new CollectionRequestJson(pSourceId,
				pUserId, pSource);
		// The request paths that end in requestError or completeRequest dismiss
		// BaseActivity.lodingDialog; the start and cancel callbacks do nothing.
		onCreateDialog(null, 1);
		HttpRequestHelper.startRequest(mReqJson, URLManger.AddCollectionUrl(),
				new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest pReq,
							String pMessage) {
					}

					@Override
					public void requestError(BaseHttpRequest pReq, String pMessage) {
						BaseActivity.lodingDialog.dismiss();
					}

					@Override
					public void completeRequest(BaseHttpRequest pReq,
							ByteArrayOutputStream pDatas) {
						BaseActivity.lodingDialog.dismiss();
						System.out.println("DistributionShopActivity  "
								+ pDatas.toString());
						CollectionResponseJson res = new CollectionResponseJson(pDatas.toString());
						System.out.println("DistributionShopActivity  resultCode  "+ res.mReturnCode);
						// Success needs both a 200 return code and successFlg. Either failure
						// shows the server's description as a toast and leaves the icon and flag
						// unchanged.
						if (200 == res.mReturnCode) {
							if (res.successFlg) {
								mCollectFlg = true;
								iv_collect.setImageResource(R.drawable.shop_icon_fav_pressed);
							} else {
								ToastManger.showLongToastOfDefault(
										GroupShopActivity.this, res.mDesc);
							}
						} else {
							ToastManger.showLongToastOfDefault(
									GroupShopActivity.this, res.mDesc);
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest pReq) {
					}
				});
	}

	/**
	 * 取消收藏
	 */
	private void requestCancelCollection(int pSourceId, long pUserId,
			String pSource) {
		// The request body is the same as for adding; only the endpoint differs. Success sets the
		// flag back to false and restores the unfilled icon.
		CollectionRequestJson mReqJson = new CollectionRequestJson(pSourceId,
				pUserId, pSource);
		onCreateDialog(null, 1);
		HttpRequestHelper.startRequest(mReqJson,
				URLManger.CancelCollectionUrl(), new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest pReq,
							String pMessage) {
					}

					@Override
					public void requestError(BaseHttpRequest pReq, String pMessage) {
						BaseActivity.lodingDialog.dismiss();
					}

					@Override
					public void completeRequest(BaseHttpRequest pReq,
							ByteArrayOutputStream pDatas) {
						BaseActivity.lodingDialog.dismiss();
						CollectionResponseJson res = new CollectionResponseJson(
								pDatas.toString());
						if (200 == res.mReturnCode) {
							if (res.successFlg) {
								mCollectFlg = false;
								iv_collect.setImageResource(R.drawable.shop_icon_fav);
							} else {
								ToastManger.showLongToastOfDefault(
										GroupShopActivity.this, res.mDesc);
							}
						} else {
							ToastManger.showLongToastOfDefault(
									GroupShopActivity.this, res.mDesc);
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest pReq) {
					}
				});
	}

	private void requestChannelList(long pShopId) {
		GetShopDetailsRequestJson datas;
		// A logged-out user is sent as an empty user id string; otherwise the numeric id is sent
		// as text.
		if (mUserInfo == null) {
			datas = new GetShopDetailsRequestJson(pShopId, "");
		} else {
			datas = new GetShopDetailsRequestJson(pShopId,
					String.valueOf(mUserInfo.mUserID));
		}
		String url = URLManger.getShopDetailUrl();
		onCreateDialog(null, 2);
		HttpRequestHelper.startRequest(datas, url, new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest pReq, String pMessage) {
			}

			@Override
			public void requestError(BaseHttpRequest pReq, String pMessage) {
				BaseActivity.lodingDialog.dismiss();
			}

			@Override
			public void completeRequest(BaseHttpRequest pReq,
					ByteArrayOutputStream pDatas) {
				Log.v("sstang", pDatas.toString());
				BaseActivity.lodingDialog.dismiss();
				// The content is shown before the return code is checked, so a failed response
				// reveals the page with its layout defaults plus a toast.
				mContentView.setVisibility(View.VISIBLE);
				GetShopInfoResponseJson res = new GetShopInfoResponseJson(
						pDatas.toString());
				if (200 == res.mReturnCode) {
					// Order matters here: shopPhotosList must be assigned before
					// initShopPhotosGallery reads it, and mShopInfo before refreshUI.
					mShopInfo=res.mShopInfoData;
					shopPhotosList =mShopInfo.mPicList;
					initShopPhotosGallery();
					refreshUI();
				} else {
					ToastManger.showLongToastOfDefault(GroupShopActivity.this,
							res.mDesc);
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest pReq) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_collect:
			// Logged-out users are sent to the login page instead. mUserInfo is only assigned in
			// onCreate.
			if (mUserInfo == null) {
				intent = new Intent(GroupShopActivity.this,
						LoginNewActivity.class);
				startActivity(intent);
				break;
			}
			// Ignored until the details have loaded, because mCollectFlg only reflects the server
			// once refreshUI has seeded it.
			if (mShopInfo != null) {
				if (mCollectFlg) {
					requestCancelCollection(mShopId, mUserInfo.mUserID,
							"business");
				} else {
					requestAddCollection(mShopId, mUserInfo.mUserID,
							"business");
				}
			}
			break;
		case R.id.iv_telephone:
			if (mShopInfo != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// The number is shown for confirmation even when empty; the call itself is only
				// placed when it is non-empty.
				builder.setMessage("确定拨打电话" + mShopInfo.contactNumber + "吗？");
				builder.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (!TextUtils.isEmpty(mShopInfo.contactNumber)) {
									// ACTION_CALL dials at once without showing the dialer, and it
									// needs the CALL_PHONE permission.
									Intent phoneIntent = new Intent(
											"android.intent.action.CALL", Uri
													.parse("tel:"
															+ mShopInfo.contactNumber));
									startActivity(phoneIntent);
								}
							}
						});
				builder.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				builder.create().show();
			}
			break;
		case R.id.rl_address:
			if (mShopInfo != null) {
				// Only mapX is checked for emptiness; both coordinates are then parsed and passed
				// as extras.
				if(!StringUtil.isNullOrEmpty(mShopInfo.mapX)){
					intent = new Intent(this, BaiduMapActivity.class);
					intent.putExtra("mapX", StringUtil.parseDoubleStr(mShopInfo.mapX));
					intent.putExtra("mapY", StringUtil.parseDoubleStr(mShopInfo.mapY));
					startActivity(intent);
				}else{
					ToastManger.showToastInUiThread(this, "坐标获取异常,请重新进入页面尝试");
				}
			}
			break;
		case R.id.rl_comment_detail:
			if (mShopInfo != null) {
				intent = new Intent(GroupShopActivity.this, GroupBuyCommentListActivity.class);
				// Passes type 1 and the shop's businessId from the response, not mShopId.
				intent.putExtra("type", 1);
				intent.putExtra("sourceId", mShopInfo.businessId);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_details_activity);
		// Created before the detail request starts, so refreshUI can format prices.
		mDecimalFormat=new DecimalFormat("0.00");
		Intent intent = getIntent();
		mShopId = intent.getIntExtra("bussinessId", 1);
		mCityName = intent.getStringExtra("cityName");
		if(TextUtils.isEmpty(mCityName)){
			mCityName="上海";
		}
		// Login state is read once here. Null means logged out, which is what onClick and
		// requestChannelList check.
		mUserInfo=App.getUserLoginInfo();
		setHeaderTitle("商家详情");
		// initView must run before requestChannelList, because the response handler writes into
		// the views it binds.
		initView();
		initImageOptions();
		requestChannelList(mShopId);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i;
		// Lists are told apart by ListView id. The position indexes straight into the list given
		// to that adapter in refreshUI, so the two must stay the same list. Comment taps do
		// nothing.
		switch (parent.getId()) {
		case R.id.coupon_listview:
			i=new Intent(this,GroupProductActivity.class);
			// mShopInfo is non-null here, because the lists only get rows from refreshUI.
			i.putExtra("productId", mShopInfo.mCouponList.get(position).productId);
			i.putExtra("cityName", mCityName);
			startActivity(i);
			break;
		case R.id.group_listview:
			i=new Intent(this,GroupProductActivity.class);
			i.putExtra("productId", mShopInfo.mGroupBuyList.get(position).productId);
			i.putExtra("cityName", mCityName);
			startActivity(i);
			break;
		case R.id.comment_listview:
			break;
		default:
			break;

		}
	}
}
