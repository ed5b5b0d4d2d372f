/*
 * Shows one group-buy product. onCreate reads the product id and city name from the launching
 * Intent, builds the views, then asks the server for the product detail. When the reply carries
 * code 200 it is stored in mProductInfoData, which feeds both the photo gallery and refreshUI.
 * Each click handler first checks mProductInfoData, so taps do nothing until the detail has
 * loaded. Collect taps send an add or cancel request chosen by mCollectFlg. Every request opens a
 * loading dialog that its error and completion callbacks dismiss.
 */
package com.talberix.xkfriendclient.group;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.smtt.sdk.WebView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.GroupCommentInfo;
import com.talberix.datastructure.GroupProductInfoData;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.ShareData;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.CollectionRequestJson;
import com.talberix.http.request.json.GetProductDetailsRequestJson;
import com.talberix.http.response.CollectionResponseJson;
import com.talberix.http.response.GetGroupProductInfoResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.ShareUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.ScrollViewContainer;
import com.talberix.widget.StyledGallery;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.GroupBuyCommentListActivity;
import com.talberix.xkfriendclient.adapter.GroupBuyCommentAdapter;
import com.talberix.xkfriendclient.bigpicture.BigPictureDefineActivity;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

/*
 * 团购商品详情页
 *
 */
public class GroupProductActivity extends BaseTabItemActivity implements AdapterView.OnItemClickListener {
	/**
	 * Display options for image loading, built once in onCreate by initImageOptions.
	 */
	private DisplayImageOptions options;
	/**
	 * Null until requestProductInfo gets a 200 reply; every click handler and refreshUI test it
	 * before use.
	 */
	private GroupProductInfoData mProductInfoData;
	private UserLoginInfo mUserInfo;
	private View rl_address;
	private RelativeLayout iv_collect_layout;
	private DecimalFormat mDecimalFormat;
	/**
	 * Product id from the "productId" extra, falling back to 1 when the extra is absent; it is
	 * sent in the detail request and in collect requests.
	 */
	private long mProductId;
	private ImageView iv_collect;
	/**
	 * True while the product counts as collected. It is set from server data in refreshUI and
	 * flipped after a successful add or cancel, and it decides which of the two requests a collect
	 * tap sends.
	 */
	private boolean mCollectFlg;
	private TextView tv_old_price;
	private Button mBuyBtn;
	private TextView tv_price;
	private TextView share;

	private View ll_comment_view;
	private View comment_detail;
	private TextView tv_comment_tittle;
	private ListView lv_shop_comment;
	private GroupBuyCommentAdapter mCommentAdapter;
	/**
	 * City passed on to the shop page; onCreate fills it with a fixed city when the extra is
	 * empty.
	 */
	private String mCityName = null;

	private TextView tv_address;
	private TextView tv_shop_name;
	private TextView tv_label_description;
	private ImageView iv_location;
	private View iv_telephone;
	private WebView wbv_details;

	private TextView purchaseNote;
	/**
	 * Same list object as mProductInfoData.mPicList, assigned when the detail arrives.
	 */
	private List<PicUrlInfo> productPhotosList;
	private StyledGallery productPhotosGallery;
	/**
	 * Photo URLs handed to the gallery, index-aligned with mtext, whose entries are all empty
	 * captions.
	 */
	private String[] mris;
	private String[] mtext;

	LinearLayout ly_grallery_oval;

	/**
	 * All three placeholder cases (loading, empty URI, failure) use the same drawable; images are
	 * cached in memory and on disk.
	 */
	private void initImageOptions() {
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.rank_list_item_icon) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.rank_list_item_icon)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.rank_list_item_icon) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY) // 设置图片的缩放方式
				.considerExifParams(true) // 考虑图片的EXIF信息
				.build(); // 构建完成
	}

	/**
	 * Copies photo URLs into the gallery arrays. A null list returns without touching the gallery;
	 * an empty list builds zero-length arrays but skips the layout. With 3 photos, mris holds 3
	 * URLs and mtext holds 3 empty strings.
	 */
	private void initProductGallery() {
		if (productPhotosList == null) {
			return;
		}
		mris = new String[productPhotosList.size()];// 定义资源数组;

		mtext = new String[productPhotosList.size()];
		for (int i = 0; i < mris.length; i++) {
			mris[i] = productPhotosList.get(i).mPicUrl;// 初始化资源数组;
			mtext[i] = "";
		}

		if (productPhotosList.size() != 0) {
			initProductGalleryLayout();
		}
	}

	/*
	 * 展示商品相册
	 */
	private void initProductGalleryLayout() {

		productPhotosGallery = (StyledGallery) findViewById(R.id.myadgallery);
		ly_grallery_oval = (LinearLayout) findViewById(R.id.ly_myadgrallery_oval);
		productPhotosGallery.setFocusable(true);
		productPhotosGallery.setFocusableInTouchMode(true);
		productPhotosGallery.requestFocus();

		// The gallery height is set to the screen width in pixels, so it fills the width as a
		// square, e.g. 1080 px wide gives a 1080 px tall gallery.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, dm.widthPixels);
		productPhotosGallery.setLayoutParams(layoutParams);

		// Hands the URL and caption arrays, the indicator container, placeholder drawables and the
		// circle-with-number index style to the gallery.
		productPhotosGallery.setParameters(this, mris, null, 4000, ly_grallery_oval, R.drawable.shopxq_banner_numbg,
				mtext, R.drawable.shop_default_s, true, com.talberix.widget.StyledGallery.STYLE.CIRCLE_INDEX_WITH_NUM);

		productPhotosGallery.setMyOnItemClickListener(new StyledGallery.MyOnItemClickListener() {
			@Override
			public void onItemClick(int pos) {
				// Opens the album only once product data with photos has loaded, passing the whole
				// mPicList as a Serializable extra.
				if (productPhotosList.size() > 0 && mProductInfoData != null && mProductInfoData.mPicList != null
						&& mProductInfoData.mPicList.size() > 0) {
					Intent picIntent = new Intent(getApplicationContext(), GroupBuyAlbumActivity.class);
					picIntent.putExtra("qpicUrlList", (Serializable) mProductInfoData.mPicList);

					startActivity(picIntent);
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before requestProductInfo, because the response callbacks write into
		// the views it looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_details_activity);

		mDecimalFormat = new DecimalFormat("0.00");
		final Intent intent = getIntent();
		// A missing extra yields id 1 rather than failing.
		mProductId = intent.getLongExtra("productId", 1);
		mCityName = intent.getStringExtra("cityName");
		if (TextUtils.isEmpty(mCityName)) {
			mCityName = "上海";
		}
		mUserInfo = App.getUserLoginInfo();

		setHeaderTitle("团购详情");
		initView();
		initImageOptions();
		requestProductInfo(mProductId);

	}

	/**
	 * Registered on the details WebView under the name "android" in initView; page script calls
	 * showToast(url), which logs the URL and opens BigPictureDefineActivity with it as the
	 * "picture" extra.
	 */
	public class JavaScriptinterface {
		Context context;

		public JavaScriptinterface(Context c) {
			context = c;
		}

		// 与js交互时用到的方法，在js里直接调用的
		@JavascriptInterface
		public void showToast(String url) {
			Log.d("ajgjj", "showToast: " + url);
			Intent intent = new Intent(GroupProductActivity.this, BigPictureDefineActivity.class);
			intent.putExtra("picture", url);
			startActivity(intent);
		}
	}

	/**
	 * Looks up the views and registers this activity as the click listener for buy, collect,
	 * share, comment detail, telephone and address; the comment list also gets the item listener.
	 */
	private void initView() {
		
		purchaseNote = (TextView) findViewById(R.id.purchaseNote);

		mBuyBtn = (Button) findViewById(R.id.float_buy_btn);
		mBuyBtn.setOnClickListener(this);
		iv_collect_layout = (RelativeLayout) findViewById(R.id.iv_collect_layout);
		iv_collect_layout.setOnClickListener(this);

		iv_collect = (ImageView) findViewById(R.id.iv_collect);
		share = (TextView) findViewById(R.id.leftback_rightbtn_tv);
		share.setVisibility(View.VISIBLE);
		share.setText("分享");
		share.setOnClickListener(this);

		ll_comment_view = findViewById(R.id.ll_comment_view);
		comment_detail = findViewById(R.id.comment_detail);
		comment_detail.setOnClickListener(this);
		tv_comment_tittle = (TextView) findViewById(R.id.tv_comment_tittle);

		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_label_description = (TextView) findViewById(R.id.tv_label_description);
		tv_old_price = (TextView) findViewById(R.id.tv_old_price);
		// ORs the strike-through flag into the existing paint flags, so the original price shows
		// crossed out without losing other flags.
		tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		tv_price = (TextView) findViewById(R.id.tv_price);
		wbv_details = (WebView) findViewById(R.id.wbv_details);
		// JavaScript must be on for the details page to reach the "android" interface added below.
		wbv_details.getSettings().setJavaScriptEnabled(true);
		wbv_details.addJavascriptInterface(new JavaScriptinterface(this), "android");
		iv_location = (ImageView) findViewById(R.id.iv_location);// 地址是否显示
		iv_location.setVisibility(View.GONE);
		iv_telephone = findViewById(R.id.iv_telephone);
		iv_telephone.setOnClickListener(this);
		lv_shop_comment = (ListView) findViewById(R.id.lv_shop_comment);
		mCommentAdapter = new GroupBuyCommentAdapter(this);
		lv_shop_comment.setAdapter(mCommentAdapter);
		lv_shop_comment.setFocusable(false);
		lv_shop_comment.setOnItemClickListener(this);

		rl_address = findViewById(R.id.rl_address);
		rl_address.setOnClickListener(this);

		ScrollViewContainer container = (ScrollViewContainer) findViewById(R.id.contaoner);
		// The details page is loaded lazily, each time the second view is shown, with "?type=1"
		// appended; before the detail arrives nothing loads.
		container.setOnSecondViewShowListener(new ScrollViewContainer.OnSecondViewShowListener() {
			@Override
			public void onSecondViewShow() {
				if (mProductInfoData != null) {

					wbv_details.loadUrl(mProductInfoData.mMoveUrl + "?type=1");
				}
			}
		});
		final Drawable up = getResources().getDrawable(R.drawable.shop_icon_infotop);
		final Drawable down = getResources().getDrawable(R.drawable.shop_icon_infodown);
		final TextView tv_indicator = (TextView) findViewById(R.id.tv_indicator);
		container.setOnUpPullHintListener(new ScrollViewContainer.OnUpPullHintListener() {
			@Override
			public void onUpPullHintListener(int upPull) {
				// A value of 1 switches the hint to "pull down to collapse" with the down icon;
				// any other value restores the "keep dragging" prompt with the up icon.
				if (upPull == 1) {
					// 显示下拉收起图文详情
					tv_indicator.setText("下拉收起图文详情");
					tv_indicator.setCompoundDrawablesWithIntrinsicBounds(down, null, null, null);
				} else {
					tv_indicator.setText("继续拖动查看图文详情");
					tv_indicator.setCompoundDrawablesWithIntrinsicBounds(up, null, null, null);
				}
			}
		});
	}

	/**
	 * 改变UI显示
	 */
	private void refreshUI() {
		if (mProductInfoData != null) {

			// INVISIBLE rather than GONE keeps the point icon's space in the layout.
			if (mProductInfoData.consumePointFlg) {
				((ImageView) findViewById(R.id.tv_point)).setVisibility(View.VISIBLE);
			} else {
				((ImageView) findViewById(R.id.tv_point)).setVisibility(View.INVISIBLE);
			}

			// Refund rows are only ever hidden here, never shown again; the whole refund section
			// goes when both flags are false.
			if (!mProductInfoData.anytimeRefundFlg) {
				findViewById(R.id.ll_anytime_return).setVisibility(View.GONE);
			}

			if (!mProductInfoData.overdueRefundFlg) {
				findViewById(R.id.ll_overtime_return).setVisibility(View.GONE);
			}

			if (!mProductInfoData.anytimeRefundFlg && !mProductInfoData.overdueRefundFlg) {
				findViewById(R.id.ll_return_goods).setVisibility(View.GONE);
			}

			DecimalFormat dot = new DecimalFormat("0.00");

			// Below 1000 the raw value is shown with "m", e.g. 800 gives "800m"; otherwise it is
			// divided by 1000 and formatted to two decimals with "km".
			if (mProductInfoData.distance < 1000) {
				((TextView) findViewById(R.id.tv_distance)).setText(mProductInfoData.distance + "m");
			} else {
				((TextView) findViewById(R.id.tv_distance)).setText(dot.format(mProductInfoData.distance / 1000)
						+ "km");
			}

			tv_label_description.setText(mProductInfoData.productName);
			tv_price.setText("￥" + dot.format(mProductInfoData.currentPrice));
			tv_old_price.setText("￥" + dot.format(mProductInfoData.originalPrice));
			tv_shop_name.setText(mProductInfoData.businessName);
			tv_address.setText(mProductInfoData.address);
			
			WebView web_purchaseNote = (WebView) findViewById(R.id.web_purchaseNote);
			// Purchase notes are HTML, rendered with a null base URL.
			web_purchaseNote.loadDataWithBaseURL(null, mProductInfoData.mPurchaseNote, "text/html", "UTF-8", null);

			// Brings mCollectFlg and the heart icon in line with the server's collect state.
			if (mProductInfoData.collectFlg) {
				mCollectFlg = true;
				iv_collect.setImageResource(R.drawable.shop_icon_fav_pressed);
			} else {
				mCollectFlg = false;
				iv_collect.setImageResource(R.drawable.shop_icon_fav);
			}

			// statusTip picks the buy button state: three status strings show a notice on a
			// disabled background, anything else shows the price, e.g. currentPrice 12.5 gives
			// "￥12.50 立即购买". The button stays clickable; onClick checks the same strings and shows
			// a toast instead.
			if (mProductInfoData.statusTip.equals("outline")) {
				mBuyBtn.setText("商品已下架");

				mBuyBtn.setBackgroundResource(R.drawable.btn_disabled);
			} else if (mProductInfoData.statusTip.equals("overdue")) {
				mBuyBtn.setText("商品已过期");

				mBuyBtn.setBackgroundResource(R.drawable.btn_disabled);
			} else if (mProductInfoData.statusTip.equals("stockoun")) {
				mBuyBtn.setText("商品已卖光");
				mBuyBtn.setBackgroundResource(R.drawable.btn_disabled);
			} else {
				mBuyBtn.setText("￥" + dot.format(mProductInfoData.currentPrice) + " " + "立即购买");
			}
			List<GroupCommentInfo> list = mProductInfoData.mCommentList;
			// A null or empty comment list hides the section; otherwise the title shows the
			// server's commentTotalCount, not the list size.
			if (list == null || list.size() == 0) {
				ll_comment_view.setVisibility(View.GONE);
			} else {
				ll_comment_view.setVisibility(View.VISIBLE);
				tv_comment_tittle.setText("评价  ( " + mProductInfoData.commentTotalCount + " )");
				mCommentAdapter.setData(mProductInfoData.mCommentList);
				mCommentAdapter.notifyDataSetChanged();
			}

		}

	}

	/**
	 * 收藏团商品
	 * 
	 * @param objId
	 * @param userId
	 * @param collectionType
	 */
	private void requestAddCollection(int objId, long userId, String collectionType) {
		// On code 200 with successFlg set, marks the product collected; otherwise it toasts the
		// server's mDesc. A transport error only closes the dialog and leaves mCollectFlg
		// unchanged.
		CollectionRequestJson request = new CollectionRequestJson(objId, userId, collectionType);
		onCreateDialog(null, 2);
		HttpRequestHelper.startRequest(request, URLManger.AddCollectionUrl(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest currentRequest, String message) {

			}

			@Override
			public void requestError(BaseHttpRequest currentRequest, String errorMessage) {
				// The loading dialog is a static field on BaseActivity, opened by
				// onCreateDialog(null, 2).
				BaseActivity.lodingDialog.dismiss();

			}

			@Override
			public void completeRequest(BaseHttpRequest currentRequest, ByteArrayOutputStream baos) {
				BaseActivity.lodingDialog.dismiss();

				String json = baos.toString();

				CollectionResponseJson response = new CollectionResponseJson(json);
				if (200 == response.mReturnCode) {
					if (response.successFlg) {
						mCollectFlg = true;
						iv_collect.setImageResource(R.drawable.shop_icon_fav_pressed);
					} else {

						ToastManger.showLongToastOfDefault(GroupProductActivity.this, response.mDesc);

					}
				} else {
					ToastManger.showLongToastOfDefault(GroupProductActivity.this, response.mDesc);
				}

			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest currentRequest) {

			}
		});
	}

	/**
	 * 取消收藏团商品
	 * 
	 * @param _productId
	 * @param userId
	 * @param collectionType
	 */
	private void requestCancelCollection(int _productId, long userId, String collectionType) {
		// Mirrors requestAddCollection against the cancel URL, clearing mCollectFlg and restoring
		// the plain icon on success.
		CollectionRequestJson request = new CollectionRequestJson(_productId, userId, collectionType);
		onCreateDialog(null, 2);
		HttpRequestHelper.startRequest(request, URLManger.CancelCollectionUrl(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest currentRequest, String message) {

			}

			@Override
			public void requestError(BaseHttpRequest currentRequest, String errorMessage) {
				loadingDismiss();

			}

			@Override
			public void completeRequest(BaseHttpRequest currentRequest, ByteArrayOutputStream baos) {
				loadingDismiss();

				String json = baos.toString();

				CollectionResponseJson response = new CollectionResponseJson(json);
				if (200 == response.mReturnCode) {
					if (response.successFlg) {
						mCollectFlg = false;
						iv_collect.setImageResource(R.drawable.shop_icon_fav);
					} else {

						ToastManger.showLongToastOfDefault(GroupProductActivity.this, response.mDesc);

					}
				} else {
					ToastManger.showLongToastOfDefault(GroupProductActivity.this, response.mDesc);
				}

			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest currentRequest) {

			}
		});
	}

	/**
	 * Sends the product id, the stored group-purchase coordinates (X as longitude, Y as latitude)
	 * and the logged-in user's id.
	 */
	private void requestProductInfo(final long productId) {
		double longitude = InfoSharedPreferences.getSharedPreferences(this).getGroupPurchaseX();
		double latitude = InfoSharedPreferences.getSharedPreferences(this).getGroupPurchaseY();

		GetProductDetailsRequestJson request = new GetProductDetailsRequestJson(productId, longitude, latitude,
				mUserInfo.mUserID);
		onCreateDialog(null, 2);
		HttpRequestHelper.startRequest(request, URLManger.getProductDetailUrl(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest currentRequest, String message) {

			}

			@Override
			public void requestError(BaseHttpRequest currentRequest, String errorMessage) {

				BaseActivity.lodingDialog.dismiss();

			}

			@Override
			public void completeRequest(BaseHttpRequest currentRequest, ByteArrayOutputStream baos) {
				BaseActivity.lodingDialog.dismiss();

				String json = baos.toString();

				GetGroupProductInfoResponseJson response = new GetGroupProductInfoResponseJson(json);
				if (200 == response.mReturnCode) {
					// The gallery is built before refreshUI; a non-200 reply leaves
					// mProductInfoData null, so the page stays empty and its handlers inert.
					mProductInfoData = response.mProductInfoData;
					productPhotosList = mProductInfoData.mPicList;
					initProductGallery();
					refreshUI();
				} else {
					ToastManger.showLongToastOfDefault(GroupProductActivity.this, response.mDesc);
				}

			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest currentRequest) {

			}
		});
	}

	/**
	 * Reached only from the share tap, after the detail has loaded. The title falls back to a
	 * fixed text when businessName is empty, and the image is the first photo URL or a fixed
	 * default.
	 */
	public ShareData getShareData() {
		ShareData data = new ShareData();
		if (mProductInfoData.businessName.length() > 0) {
			data.setTitle(mProductInfoData.businessName);
		} else {
			data.setTitle("优家·商品详情");
		}
		data.setContent(mProductInfoData.productName);
		// The shared link is built from the server's productId.
		data.setUrl("http://m.shop.example/index/goodsdetail/productId/" + mProductInfoData.productId + ".html");
		if (mProductInfoData.mPicList != null && mProductInfoData.mPicList.size() > 0) {
			data.setLocalImgPath(mProductInfoData.mPicList.get(0).getmPicUrl());
		} else {
			data.setLocalImgPath("http://www.shop.example/images/f1.gif");
		}
		return data;
	}

	@Override
	public void onClick(View v) {

		Intent intent = null;
		// Dispatches by view id; each branch needs mProductInfoData and otherwise does nothing.
		switch (v.getId()) {
		case R.id.comment_detail:

			if (mProductInfoData != null) {
				intent = new Intent(this, GroupBuyCommentListActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("sourceId", mProductInfoData.productId);
				startActivity(intent);
			}
			break;
		case R.id.rl_address:

			if (mProductInfoData != null) {
				intent = new Intent(this, GroupShopActivity.class);
				intent.putExtra("bussinessId", mProductInfoData.mBusinessId);
				intent.putExtra("cityName", mCityName);
				startActivity(intent);
				// Closes this page after opening the shop page, so going back skips it.
				finish();
			}
			break;
		case R.id.float_buy_btn:
			if (mProductInfoData != null) {

				if (mProductInfoData.statusTip.equals("outline")) {
					ToastManger.showToastOfDefault(GroupProductActivity.this, "商品已下架");
				} else if (mProductInfoData.statusTip.equals("overdue")) {

					ToastManger.showToastOfDefault(GroupProductActivity.this, "商品已过期");
				} else if (mProductInfoData.statusTip.equals("stockoun")) {

					ToastManger.showToastOfDefault(GroupProductActivity.this, "商品已卖光");

				} else {
					intent = new Intent(this, GroupBuySubmitOrdersActivity.class);
					intent.putExtra("consumePointFlg", mProductInfoData.consumePointFlg);
					intent.putExtra("pointLimit", mProductInfoData.pointLimit);
					intent.putExtra("currentPrice", mProductInfoData.currentPrice);
					intent.putExtra("productName", mProductInfoData.productName);
					// Passes the stock still available: productCount minus buyedCount, e.g. 100 -
					// 37 = 63.
					intent.putExtra("productCount", mProductInfoData.productCount - mProductInfoData.buyedCount);
					intent.putExtra("title", mProductInfoData.businessName);
					intent.putExtra("productId", mProductInfoData.productId);
					startActivity(intent);
				}
			}
			break;
		case R.id.iv_telephone:
			if (mProductInfoData != null) {
				// Asks for confirmation first; the positive button places an ACTION_CALL only when
				// the number is non-empty, and the negative button does nothing beyond closing.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("确定拨打电话" + mProductInfoData.contactNumber + "吗？");
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!TextUtils.isEmpty(mProductInfoData.contactNumber)) {
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
									+ mProductInfoData.contactNumber));
							startActivity(intent);
						}
					}
				});
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				// 创建提示对话框
				AlertDialog mDialog = builder.create();
				mDialog.show();

			}

			break;
		case R.id.iv_collect_layout:
			if (mProductInfoData != null) {
				// The current mCollectFlg picks cancel or add; the long id is cast to int for the
				// request.
				if (mCollectFlg) {
					requestCancelCollection((int) mProductId, mUserInfo.mUserID, "product");
				} else {
					requestAddCollection((int) mProductId, mUserInfo.mUserID, "product");
				}
			}
			break;
		case R.id.leftback_rightbtn_tv:
			// 商品详情未加载完成前不分享
			if (mProductInfoData != null) {
				ShareUtil.share(this, getShareData());
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Comment list taps are received but no branch acts on them.
		switch (parent.getId()) {
		case R.id.lv_shop_comment:
			break;
		default:
			break;
		}

	}

}
