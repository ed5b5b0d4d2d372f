/*
 * Shows a paged list of articles with an optional banner image as the list header. Pulling down
 * reloads the list and pushing up loads the next page. onCreateView inflates the view, and
 * onActivityCreated wires the RecyclerView, the refresh listeners and the header and footer views.
 * Each onResume fetches the banner, and that request's callback then loads page 1 of the articles.
 * Article responses fill the shared listRecommand, and initRecyclerViewAdapter then builds or
 * refreshes the adapter. indexSize tracks the page last asked for, and tapping the banner opens a
 * screen chosen by the banner's type.
 */
package com.talberix.xkfriendclient.activity.article;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.BaseRequest;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.BannerPicData;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.util.GlideUtils;
import com.talberix.util.ToastManger;
import com.talberix.widget.refresh.RefreshView;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.activity.bean.ListEassyBean;
import com.talberix.xkfriendclient.activity.recycleview.MyDecoration;
import com.talberix.xkfriendclient.activity.request.ListEassyRequest;
import com.talberix.xkfriendclient.activity.utiltool.TimeUtil;
import com.talberix.xkfriendclient.coupon.BusinessCouponDetailActivity;
import com.talberix.xkfriendclient.dispatch.DistributionProductActivity;
import com.talberix.xkfriendclient.dispatch.DistributionShopActivity;
import com.talberix.xkfriendclient.group.GroupProductActivity;
import com.talberix.xkfriendclient.group.GroupShopActivity;
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity;
import com.talberix.xkfriendclient.shopping.ShoppingListActivity;
import com.talberix.xkfriendclient.shopping.ShoppingShopListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the push-to-load-more and pull-to-refresh listener of its own
 * SuperSwipeRefreshLayout; initView registers it on the layout.
 */
public class RecommandArticleFragment extends Fragment implements SuperSwipeRefreshLayout.OnPushLoadMoreListener, SuperSwipeRefreshLayout.OnPullRefreshListener {

	private static final String TAG = "RecommandArticle";

	/**
	 * Kept across onCreateView calls, so a second call can detach the old view from its parent
	 * before inflating a new one.
	 */
	private View recommendView;
	private Activity context;
	private SuperSwipeRefreshLayout superView;
	private RecyclerView recycleRecommend;
	/**
	 * The adapter currently set on the RecyclerView. Setting it to null forces
	 * initRecyclerViewAdapter to build a new one, which is how a new banner URL or a new view gets
	 * picked up.
	 */
	private RecyclerAdapterWithHF recyclerViewAdapter;
	/**
	 * A second adapter over the same row layout with no header; initRecommandAdapter builds it.
	 */
	private CommonAdapter<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> commonAdapter;
	/**
	 * A single list instance passed to the adapters and filled in place. It is never reassigned,
	 * so the adapters see each change once they are notified.
	 */
	private List<ListEassyBean.MessageIndexEntity.DataIndexEntity
				.EassyListIndexEntity>
			listRecommand =
			new ArrayList<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity>();
	/**
	 * The three URL fields are copied from the last article response whose essayList was present.
	 * This one is returned by getPublicUrl.
	 */
	private String eassyURLRecommand;
	/**
	 * Prefix of the detail page URL; a row click appends the essayId and a userId query to it.
	 */
	private String eassyDetailRecommand;
	private RefreshView headerView;
	private RefreshView footerview;
	/**
	 * Passed unchanged to the detail screen as "shareUrl".
	 */
	private String essayRecommandShareUrl;
	/**
	 * The 1-based page number last requested. Example: with pages 1 to 3 loaded it is 3, and a
	 * push makes it 4; if page 4 comes back empty it drops back to 3.
	 */
	private int indexSize = 1;
	private ImageView btnSend;
	/**
	 * Recomputed on every article request, and empty when no login info is present. It is used
	 * both in the request and in the detail URL.
	 */
	private String userId;
	/**
	 * Holds the first banner entry of the last non-empty banner response. advImgClickEvent reads
	 * it when the header is tapped.
	 */
	private BannerPicData bannerPicData;
	/**
	 * Sent as cityName with the banner request and with several banner click targets.
	 */
	private String mCity;

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart: 推荐");
	}

	/**
	 * Every resume fetches the banner again and, through its callback, page 1 of the articles.
	 * Returning to this screen therefore puts the list back at its first page.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume: 推荐");
		initBannerData();
	}

	/**
	 * When the fragment already holds a view, that view is detached and the adapter, header and
	 * footer references are dropped. They then get rebuilt against the newly inflated views
	 * instead of pointing at the old ones.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView: 推荐页面");
		if (recommendView != null) {
			final ViewGroup parent = (ViewGroup) recommendView.getParent();
			if (parent != null) {
				parent.removeView(recommendView);
			}
			recyclerViewAdapter = null;
			headerView = null;
			footerview = null;
		}
		recommendView = inflater.inflate(R.layout.recommand_new_fragment, container, false);

		// The area name is read once per view creation with the argument 3, and later requests
		// reuse it.
		mCity = App.getAreaName(3);

		return recommendView;
	}

	/**
	 * initView must run before creatView, because creatView needs context and superView. Both run
	 * before onResume, whose network callbacks use these views.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d(TAG, "onActivityCreated: 推荐");

		initView();
		creatView();
	}

	private void creatView() {
		// The header and footer are created only once per fragment view. Later calls keep the
		// existing RefreshView objects.
		if (headerView == null) {
			headerView = new RefreshView(context);
			superView.setHeaderView(headerView.getRootView());
		}
		if (footerview == null) {
			footerview = new RefreshView(context);
			superView.setFooterView(footerview.getRootView());
		}
	}

	// 获取RecyclerView Header广告数据
	private void initBannerData() {
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.put("bannerPosition", "neighbourhoodTop");
		baseRequest.put("cityName", mCity);

		OkHttpUtils.request(baseRequest, URLManger.getSplashPicListNew(), new OkHttpListener() {

			@Override
			public void completeRequest(ResponseResult result) {
				if (result.getCode() == 200) {

					JSONObject jsonObject = result.getResultJSON();
					// The banner list is read from message.data.bannerList in the response JSON.
					JSONObject msgObj = jsonObject.getJSONObject("message");
					JSONObject data = msgObj.getJSONObject("data");

					JSONArray picArray = data.getJSONArray("bannerList");
					// A missing or empty bannerList loads page 1 of the articles and returns here.
					// Every other response, including non-200 codes, also goes on to load page
					// 1 of the articles.
					if (picArray == null || picArray.size() <= 0) {
						initRecommandData(1);
						return;
					}
					// The previous image URL is captured before bannerPicData is replaced, so the
					// two can be compared. Example: old "a.png" and new "a.png" keep the adapter
					// and only notify it. New "b.png" nulls the adapter, and it is rebuilt once a
					// non-empty article page arrives.
					String oldBanner = bannerPicData != null ? bannerPicData.discountBanner : null;
					// Only the first banner entry is used; the rest of the array is ignored.
					JSONObject advImg = picArray.getJSONObject(0);
					bannerPicData = new BannerPicData();
					bannerPicData.value = advImg.getString("value");
					bannerPicData.type = advImg.getString("type");
					bannerPicData.discountBanner = advImg.getString("imageUrl");
					if (!TextUtils.equals(oldBanner, bannerPicData.discountBanner)) {
						recyclerViewAdapter = null;
					}

				}
				initRecommandData(1);
			}
		});
	}

	/**
	 * Builds the header-less CommonAdapter on the first call and sets it on the RecyclerView.
	 * Later calls only notify it of changes to listRecommand.
	 */
	private void initRecommandAdapter() {

		if (commonAdapter == null) {
			commonAdapter = new CommonAdapter<ListEassyBean.MessageIndexEntity.DataIndexEntity
					.EassyListIndexEntity>(context, R.layout.item_recommand_new_fragment,
					listRecommand) {
				@Override
				protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder,
									   final ListEassyBean.MessageIndexEntity
											   .DataIndexEntity.EassyListIndexEntity
												   eassyListIndexEntity, int position) {

					ImageView ivUserIcon = (ImageView) holder
							.getView(R.id.iv_user_icon_item_recommand_new_fragment);
					ImageView ivArticleImg = (ImageView) holder
							.getView(R.id.iv_article_icon_item_recommand_new_fragment);

					// Visibility is set in both branches because view holders are recycled. A row
					// with no image could otherwise keep the image of a previous item.
					if (TextUtils.isEmpty(eassyListIndexEntity.essayImagePath)) {
						ivArticleImg.setVisibility(View.GONE);
					} else {
						ivArticleImg.setVisibility(View.VISIBLE);
						GlideUtils.load(context,ivArticleImg, eassyListIndexEntity.essayImagePath,0);
					}

					// picPath is relative and gets the base URL from App.getImageUrl() prepended
					// to it.
					GlideUtils.loadCircle(context, ivUserIcon, App.getImageUrl() + eassyListIndexEntity.picPath, 0);
					ivUserIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent iUserInfo = new Intent(getActivity(), UserInformation.class);
							iUserInfo.putExtra("essay_userId",
									String.valueOf(eassyListIndexEntity
											.essayUserOrTribeId));
							startActivity(iUserInfo);
						}
					});
					holder.setText(R.id.tv_time_item_recommand_new_fragment,
							TimeUtil.format(eassyListIndexEntity.releaseTime));
					holder.setText(R.id.tv_user_name_item_recommand_new_fragment,
							eassyListIndexEntity.userName);
					holder.setText(R.id.tv_article_title_item_recommand_new_fragment,
							eassyListIndexEntity.essayTitle);
					holder.setText(R.id.tv_article_content_item_recommand_new_fragment,
							eassyListIndexEntity.subContent);
					holder.setText(R.id.tv_article_type_item_recommand_new_fragment,
							eassyListIndexEntity.tribeName);

					// The counts are wrapped in font tags so that Html.fromHtml renders the view,
					// comment and like numbers in orange.
					String articleDetail = "<font color = '#ff6600'> "
							+ eassyListIndexEntity.pv
							+ "</font>阅读 · <font color = '#ff6600'> "
							+ eassyListIndexEntity.essayCommentCount
							+ "</font>评论 · <font color = '#ff6600'>"
							+ eassyListIndexEntity.essayLikeCount
							+ "</font>赞";

					TextView tvArticleDetail = (TextView) holder
							.getView(R.id.tv_article_detail_item_recommand_new_fragment);
					tvArticleDetail.setText(Html.fromHtml(articleDetail));

					// The detail URL is built as prefix + essayId + "?userId=" + userId. Example:
					// essayId 42 and userId 7 give prefix + "42?userId=7". The fields are read at
					// click time, so they reflect the latest response.
					holder.setOnClickListener(R.id.ll_item_recommand_new_fragment, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent iWebView = new Intent(context, ArticleDetailWebview.class);
							iWebView.putExtra("tag_webviewurl",
									eassyDetailRecommand
											+ eassyListIndexEntity.essayId
											+ "?userId="
											+ userId);
							iWebView.putExtra("essayId",
									String.valueOf(eassyListIndexEntity.essayId));
							iWebView.putExtra("title", eassyListIndexEntity.essayTitle);
							iWebView.putExtra("orderDetail", eassyListIndexEntity.subContent);
							iWebView.putExtra("isPraise",
									eassyListIndexEntity.isPraise);
							iWebView.putExtra("shareUrl", essayRecommandShareUrl);
							iWebView.putExtra("pic_path",
									eassyListIndexEntity.essayImagePath);
							startActivity(iWebView);
						}
					});
					// Tapping the topic label opens that topic's article list, identified by its
					// tribeId.
					holder.setOnClickListener(R.id.tv_article_type_item_recommand_new_fragment, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, ArticleTopicList.class);
							intent.putExtra("tribeId", String.valueOf(eassyListIndexEntity
									.tribeId));
							startActivity(intent);
						}
					});
				}
			};
			recycleRecommend.setAdapter(commonAdapter);
		} else {
			commonAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Builds the header-and-body adapter over listRecommand when none exists. Later calls only
	 * refresh it, because the list object itself is filled in place.
	 */
	private void initRecyclerViewAdapter() {
		if (recyclerViewAdapter == null) {
			// The banner URL is handed to the adapter only here, on construction. A changed
			// banner or a new view drops the adapter, so it is built again here.
			recyclerViewAdapter = new RecyclerAdapterWithHF(context,
					R.layout.item_recommand_new_fragment,
					listRecommand,
					R.layout.neighbor_advertisement_view,
					bannerPicData != null ? bannerPicData.discountBanner : null,
					0,
					null) {
				// Binds one article row the same way as the CommonAdapter above. The item is
				// copied to a final local so the click listeners can capture it.
				@Override
				public void convertBody(RecyclerViewHolder holder, ListEassyBean.MessageIndexEntity.DataIndexEntity
						.EassyListIndexEntity
						eassyListIndexEntity, int position) {

					final ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity
							data
							= eassyListIndexEntity;
					ImageView ivUserIcon = (ImageView) holder.getView(R.id.iv_user_icon_item_recommand_new_fragment);
					ImageView ivArticleImg = (ImageView) holder.getView(R.id.iv_article_icon_item_recommand_new_fragment);

					if (TextUtils.isEmpty(data.essayImagePath)) {
						ivArticleImg.setVisibility(View.GONE);
					} else {
						ivArticleImg.setVisibility(View.VISIBLE);
						GlideUtils.load(context,ivArticleImg, data.essayImagePath, 0);
					}

					GlideUtils.loadCircle(context,ivUserIcon, App.getImageUrl() +data.picPath, 0);

					ivUserIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent iUserInfo = new Intent(getActivity(), UserInformation.class);
							iUserInfo.putExtra("essay_userId", String.valueOf(data.essayUserOrTribeId));
							startActivity(iUserInfo);
						}
					});

					holder.setText(R.id.tv_time_item_recommand_new_fragment, TimeUtil.format(data.releaseTime));
					holder.setText(R.id.tv_user_name_item_recommand_new_fragment, data.userName);
					holder.setText(R.id.tv_article_title_item_recommand_new_fragment, data.essayTitle);
					holder.setText(R.id.tv_article_content_item_recommand_new_fragment, data.subContent);
					holder.setText(R.id.tv_article_type_item_recommand_new_fragment, data.tribeName);

					String articleDetail = "<font color = '#ff6600'> "
							+ data.pv
							+ "</font>阅读 · <font color = '#ff6600'> "
							+ data.essayCommentCount
							+ "</font>评论 · <font color = '#ff6600'>"
							+ data.essayLikeCount
							+ "</font>赞";

					TextView tvArticleDetail = (TextView) holder
							.getView(R.id.tv_article_detail_item_recommand_new_fragment);
					tvArticleDetail.setText(Html.fromHtml(articleDetail));

					// Listeners are reassigned on every bind, so a recycled row always opens the
					// item it currently shows.
					holder.getView(R.id.ll_item_recommand_new_fragment).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent iWebView = new Intent(context, ArticleDetailWebview.class);
							iWebView.putExtra("tag_webviewurl",
									eassyDetailRecommand
											+ data.essayId
											+ "?userId="
											+ userId);
							iWebView.putExtra("essayId", String.valueOf(data.essayId));
							iWebView.putExtra("title", data.essayTitle);
							iWebView.putExtra("orderDetail", data.subContent);
							iWebView.putExtra("isPraise", data.isPraise);
							iWebView.putExtra("shareUrl", essayRecommandShareUrl);
							iWebView.putExtra("pic_path", data.essayImagePath);
							startActivity(iWebView);
						}
					});
					holder.getView(R.id.tv_article_type_item_recommand_new_fragment).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(context, ArticleTopicList.class);
							intent.putExtra("tribeId", String.valueOf(data.tribeId));
							startActivity(intent);
						}
					});
				}

				// Binds the header row. The banner image is shown and clickable only when the URL
				// handed in at construction is non-empty; otherwise it is hidden.
				@Override
				public void convertHeader(RecyclerViewHolder holder, String discountBanner, int position) {

					ImageView imageView = (ImageView) holder.getView(R.id.neighbor_adv_img);
					if (discountBanner != null && !discountBanner.equals("") && discountBanner.length() > 0) {
						imageView.setVisibility(View.VISIBLE);
						GlideUtils.load(context, imageView, discountBanner,0);
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The click reads bannerPicData at click time rather than the URL
								// the header was built with.
								advImgClickEvent();
							}
						});
					} else {
						imageView.setVisibility(View.GONE);
					}
				}
			};
			recycleRecommend.setAdapter(recyclerViewAdapter);
		} else {
			recyclerViewAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Builds an intent from bannerPicData.type and its value. Types that take numeric ids parse
	 * the value as Long or Integer, and a value that is not a number makes the parse throw.
	 */
	private void advImgClickEvent() {
		String type = bannerPicData.getType();

		Intent intent = new Intent();
		// For the "3g" type, a value containing "type=1" is opened by an external viewer through
		// ACTION_VIEW. Any other value opens in WebViewActivity.
		if (type.equals("3g")) {

			if (bannerPicData.getValue().contains("type=1")) {
				Uri uri = Uri.parse(bannerPicData.getValue());
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(uri);
			} else {
				// The two prefixes differ only in the case of one path segment. A matching
				// product-detail link gets the same extras as any other link, except that the
				// "home" extra is left out.
				if (bannerPicData.getValue().startsWith("http://m.storefront" +
						".example/index/goodsdetail/productId") ||
						bannerPicData.getValue().startsWith("http://m.storefront" +
								".example/index/goodsDetail/productId")) {
					intent.setClass(getActivity(), WebViewActivity.class);
					intent.putExtra("tag_webviewtitle", "详情");
					intent.putExtra("tag_webviewurl", bannerPicData.getValue());
					intent.putExtra("tag_needshare", true);
					intent.putExtra("hb", true);
				} else {
					intent.setClass(getActivity(), WebViewActivity.class);
					intent.putExtra("tag_webviewtitle", "详情");
					intent.putExtra("tag_webviewurl", bannerPicData.getValue());
					intent.putExtra("tag_needshare", true);
					intent.putExtra("hb", true);
					intent.putExtra("home", "homeIndex");
				}
			}
		} else if (type.equals("groupon")) {
			// "groupon" and "cashCoupon" both open GroupProductActivity with a Long productId and
			// the city.
			intent.setClass(getActivity(), GroupProductActivity.class);
			intent.putExtra("productId",
					Long.parseLong(bannerPicData.getValue()));
			intent.putExtra("cityName", mCity);
		} else if (type.equals("dispatchBusiness")) {
			intent.setClass(getActivity(), DistributionShopActivity.class);
			// "dispatchBusiness" uses the key "businessId", while "business" and "mallBusiness"
			// use "bussinessId"; each receiving screen reads the spelling it is given.
			intent.putExtra("businessId", Integer.valueOf(bannerPicData.getValue()));
		} else if (type.equals("business")) {
			intent.setClass(getActivity(), GroupShopActivity.class);
			intent.putExtra("cityName", mCity);
			intent.putExtra("bussinessId",
					Integer.valueOf(bannerPicData.getValue()));
		} else if (type.equals("dispatch")) {
			intent.setClass(getActivity(), DistributionProductActivity.class);
			intent.putExtra("productId",
					Long.parseLong(bannerPicData.getValue()));
		} else if (type.equals("coupon")) {
			intent.setClass(getActivity(), BusinessCouponDetailActivity.class);
			// Coupon and category values are passed as strings, without being parsed.
			intent.putExtra("productId", bannerPicData.getValue());
		} else if (type.equals("cashCoupon")) {
			intent.setClass(getActivity(), GroupProductActivity.class);
			intent.putExtra("productId",
					Long.parseLong(bannerPicData.getValue()));
			intent.putExtra("cityName", mCity);
		} else if (type.equals("mall")) {
			Log.d("TAGg54s46", "onItemClick: " + bannerPicData.getValue());
			intent.setClass(getActivity(), ShoppingInfoActivity.class);
			intent.putExtra("productId",
					Long.parseLong(bannerPicData.getValue()));
		} else if (type.equals("mallBusiness")) {// 商城商家
			intent.setClass(getActivity(), ShoppingShopListActivity.class);
			intent.putExtra("bussinessId",
					Integer.parseInt(bannerPicData.getValue()));
		} else if (type.equals("mallCate")) {
			intent.setClass(context, ShoppingListActivity.class);
			intent.putExtra("DeptLowId", bannerPicData.getValue());
		} else {
			// Unrecognized types start nothing.
			return;
		}
		Log.d("TAGg54s46", "onItemClick: " + bannerPicData.getValue());
		startActivity(intent);

	}

	/**
	 * Caches the hosting activity as context, registers this fragment for both refresh gestures,
	 * and gives the RecyclerView a vertical layout with a divider decoration. It runs for each
	 * newly created view.
	 */
	private void initView() {
		context = getActivity();
		superView = (SuperSwipeRefreshLayout) recommendView
				.findViewById(R.id.super_recommand_new_fragment);
		superView.setOnPushLoadMoreListener(this);
		superView.setOnPullRefreshListener(RecommandArticleFragment.this);
		recycleRecommend = (RecyclerView) recommendView.findViewById(R.id
				.recycleview_recommand_new_fragment);
		LinearLayoutManager manager = new LinearLayoutManager(context);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		manager.setReverseLayout(false);
		recycleRecommend.setLayoutManager(manager);
		recycleRecommend.addItemDecoration(new MyDecoration(context,
				LinearLayoutManager.VERTICAL));
	}

	/**
	 * Requests one page of 10 articles for the current user. The callback first stops whichever
	 * refresh animation belongs to this page and then merges the result into listRecommand.
	 */
	private void initRecommandData(final int index) {

		if (App.getUserLoginInfo() != null) {
			userId = String.valueOf(App.getUserLoginInfo().getmUserID());
		} else {
			userId = "";
		}
		ListEassyRequest listEssay = new ListEassyRequest(index,
				10,
				userId,
				"");
		OkHttpUtils.request(listEssay, URLManger.getListEassy(), new OkHttpListener() {
			@Override
			public void completeRequest(ResponseResult result) {

				Log.d(TAG, "completeRequest: +recommand" + index);

				// A page above 1 can only come from onLoadMore, which started the footer; page 1
				// comes from a refresh or a resume. The header is stopped even when no pull
				// started it.
				if (index > 1) {
					footerview.stopAnimation();
					superView.setRefreshing(false);
					superView.setLoadMore(false);
				} else {
					headerView.stopAnimation();
					superView.setRefreshing(false);
				}

				// Each level of message.data.essayList is checked for null. A missing level
				// changes neither the list nor the stored URLs and shows no message.
				if (result.getCode() == 200) {
					ListEassyBean listEassyBean = JSON.parseObject(result.getResult(),
							ListEassyBean.class);
					if (listEassyBean != null) {
						ListEassyBean.MessageIndexEntity message = listEassyBean.message;
						if (message != null) {
							ListEassyBean.MessageIndexEntity.DataIndexEntity data = message.data;
							if (data != null) {
								List<ListEassyBean.MessageIndexEntity.DataIndexEntity
										.EassyListIndexEntity> essayList = data.essayList;
								if (essayList != null) {
									Log.d(TAG, "completeRequest: 数据加载完成");
									eassyURLRecommand = listEassyBean.message.data.essayURL;
									eassyDetailRecommand = listEassyBean.message.data
											.EssayDetailURL;
									essayRecommandShareUrl = listEassyBean.message.data
											.EssayDetailShareURL;
									if (listEassyBean.message.data.essayList.size() > 0) {
										// The list is replaced when page 1 is loaded, and indexSize
										// restarts from 1. Otherwise the new page is appended
										// to the shared listRecommand that the adapter reads.
										if (index == 1) {
											indexSize = 1;
											listRecommand.clear();
										}
										listRecommand.addAll(listEassyBean.message.data
												.essayList);
										// Runs only when the page had items, so an empty page 1
										// leaves the previous list and adapter untouched.
										initRecyclerViewAdapter();
									} else {
										// An empty later page moves indexSize back one, so the
										// next push asks for the same page again, and a toast is
										// shown.
										if (index > 1) {
											indexSize--;
											ToastManger.showToastInUiThread
													(getActivity()
															, "没有更多文章");
										}
									}
								}
							}
						}

					}
				} else {
					// On a non-200 code, a later page is rolled back the same way. A failure toast
					// is shown for every page, page 1 included.
					if (index > 1) {
						indexSize--;
					}
					ToastManger.showToastInUiThread(getActivity(),
							"加载失败");
				}
			}
		});


	}


	/**
	 * The counter goes up before the request. The rollbacks in the callback keep it equal to the
	 * last page that actually returned items.
	 */
	@Override
	public void onLoadMore() {
		footerview.startAmination();
		footerview.setTitle("正在加载……");
		indexSize++;
		initRecommandData(indexSize);
	}

	/**
	 * The footer's rotation follows the drag distance, mapped through getRotationValue.
	 */
	@Override
	public void onPushDistance(int distance) {
		footerview.setRotation(footerview.getRotationValue(distance));
	}

	/**
	 * The footer title switches as the push crosses the point where releasing will load more.
	 */
	@Override
	public void onPushEnable(boolean enable) {
		if (enable) {
			footerview.setTitle("放开加载更多");
		} else {
			footerview.setTitle("上拉加载");
		}
	}

	/**
	 * The page counter resets to 1 before the request. The list itself is cleared only when the
	 * response brings items.
	 */
	@Override
	public void onRefresh() {
		headerView.startAmination();
		headerView.setTitle("正在刷新……");
		indexSize = 1;
		initRecommandData(indexSize);
	}

	@Override
	public void onPullDistance(int distance) {
		headerView.setRotation(headerView.getRotationValue(distance));
	}

	@Override
	public void onPullEnable(boolean enable) {
		if (enable) {
			headerView.setTitle("放开刷新");
		} else {
			headerView.setTitle("下拉刷新");
		}
	}

	/**
	 * Returns the essayURL from the last response that carried an essayList, or null if no such
	 * response has arrived.
	 */
	public String getPublicUrl() {
		Log.d(TAG, "getPublicUrl: " + eassyURLRecommand);
		return eassyURLRecommand;
	}

}
