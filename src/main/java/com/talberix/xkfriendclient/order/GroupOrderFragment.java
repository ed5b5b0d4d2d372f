/*
 * Shows the user's group-purchase orders in two swipeable pull-to-refresh lists: unpaid orders on
 * page 0 and paid orders on page 1. initView builds both pages, their adapters and their click
 * handlers. Page changes move a cursor, recolor the tab labels and set the shared type field, and
 * the refresh and delete callbacks use that field to pick which list they act on. Pull-down
 * reloads a tab from the start, while pull-up asks for the batch after the last loaded order id. A
 * long press stores deleteOrderId, asks for confirmation, and after the server confirms the
 * deletion the matching row is removed locally.
 */
package com.talberix.xkfriendclient.order;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.MyGroupPurchaseOrderInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BusinessOrderDeleteRequestJson;
import com.talberix.http.request.json.MyGroupPurchaseOrderRequestJson;
import com.talberix.http.response.MyGroupPurchaseOrderResponseJson;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.activity.main.BaseFragment;
import com.talberix.xkfriendclient.GroupBuyConfirmOrdersActivity;
import com.talberix.xkfriendclient.PublishBusinessCommentActivity;
import com.talberix.xkfriendclient.adapter.MyOrderListAdapter;
import com.talberix.xkfriendclient.group.GroupOrderDetailsActivity;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 团购订单列表
 */
@SuppressLint("ValidFragment")
public class GroupOrderFragment extends BaseFragment implements ViewPager.OnPageChangeListener, PullToRefreshBase.OnRefreshListener2<ListView>{

	/**
	 * Request code used when opening the comment screen; onActivityResult reloads the current tab
	 * only when that screen returns this code together with result code 1.
	 */
	public static final int REQUEST_SELECT = 1000;
	private TextView tvWaitPay;
	private TextView tvHasPay;
	private ViewPager mViewPager;
	private ImageView mCursor;
	private List<View> mViewList = new ArrayList<View>();
	private LinearLayout wait_commodity_empty_cover;
	private LinearLayout has_commodity_empty_cover;
	
	private PullToRefreshListView waitPayListView;
	private MyOrderListAdapter waitPayAdapter;
	private List<MyGroupPurchaseOrderInfo> waitPayOrderList;
	
	private PullToRefreshListView hasPayListView;
	private MyOrderListAdapter hasPayAdapter;
	private List<MyGroupPurchaseOrderInfo> hasPayOrderList;
	
	/**
	 * Index of the page the cursor currently sits under; onPageSelected uses it as the start point
	 * of the cursor animation and then overwrites it.
	 */
	private int mCurrentTab;
	private MyPagerAdapter mViewAdapter;
	/**
	 * Each tab label takes half the screen, so the cursor's x offset for tab n is n times this
	 * value. For example, a screen width of 1080 gives 540, so moving from tab 0 to tab 1 animates
	 * from 0 to 540.
	 */
	private int mHalfWindowWidth =  FriendApplication.mScreenWidth / 2;
	/**
	 * Stays false until the paid tab is selected for the first time; it guards that tab's one-time
	 * automatic load.
	 */
	private boolean isHasPayOrderInit;
	
	public final static String NO_PAY = "nopay";
	public final static String PAY = "pay";
	/**
	 * Holds NO_PAY or PAY to match the visible page. It starts as NO_PAY because page 0 is the
	 * unpaid list, and refresh, pull-up and delete handling all branch on it.
	 */
	private String type = NO_PAY;
	/**
	 * Written by the long-press handlers just before the confirm dialog opens, and read later by
	 * deleteOrder and by its response handler to find the row to remove.
	 */
	private int deleteOrderId = 1;

	private int mIndex = 0;//标记Fragment的index

	public GroupOrderFragment() {
	}

	/**
	 * The index picks the page initView opens on, unless arguments from newInstance later replace
	 * it.
	 */
	public GroupOrderFragment(int mIndex) {
		this.mIndex = mIndex;
	}

	@Override
	public String getFragmentName() {
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request or result code is ignored. A match reloads whichever tab type names,
		// starting from the first batch.
		if (requestCode == REQUEST_SELECT
				&& resultCode == 1) {
			onPullRefresh();
		}
	}
	
	
	private DialogInterface.OnClickListener queryClick = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	};
	
	/**
	 * The index travels in the arguments under "key", and onCreateView reads it back from there
	 * into mIndex.
	 */
	public static final GroupOrderFragment newInstance(int index) {
		GroupOrderFragment f = new GroupOrderFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("key", index);
		f.setArguments(bundle);
		return f;
	}
	
	//显示删除对话框
	public void createQueryDialog() {
		myDialog.dialogshow(getActivity(), "操作提示", "确定删除此订单吗?", true, new MyDialog.DialogOnClick() {
			
			@Override
			public void onClick(View view, int which) {
				
				myDialog.hideDialog();
		        // Only button 1 goes on to delete; any other button just closes the dialog.
		        if(which == 1) {
		        	deleteOrder();	        	
		        }
			}
		});
	}
	
	//删除订单
	public void deleteOrder() {
		String url = URLManger.getBusinessOrderDelete();
		// Sends the order id stored by the last long press together with the current user's id.
		HttpRequestHelper.startRequest(
				new BusinessOrderDeleteRequestJson(deleteOrderId, App.mUsrInfo.mUserID),
				url, new IHttpInvokeListener() {
					
					@Override
					public void startHttpRequest(BaseHttpRequest request, String result) {
						
					}
					
					@Override
					public void requestError(BaseHttpRequest request, String err) {
					}
					
					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream baos) {
						Log.d("baos---", baos.toString());
						// The reply's "message" object carries the result code and a boolean data
						// flag; only code 200 with data true counts as a successful deletion, and
						// any other reply changes nothing on screen.
						JSONObject orderJson = JSON.parseObject(baos.toString())
								.getJSONObject("message");
						if (orderJson.getIntValue("resultCode") == 200) {
							boolean result = orderJson.getBooleanValue("data");
							if (result == true) {
								ToastManger.showToastInUiThread(getActivity(), "订单删除成功!");
								// The dialog can only be opened from the visible tab, so type
								// tells which list holds the deleted order.
								if (type.equals(NO_PAY)) {
									for (int i = 0; i < waitPayOrderList.size(); i++) {
										if (waitPayOrderList.get(i).getOrderId() == deleteOrderId) {
											waitPayOrderList.remove(i);
											waitPayAdapter.notifyDataSetChanged();
										}
									}
									// Once the last row is gone, the list is hidden and the empty
									// cover is shown in its place.
									if (waitPayOrderList.size() == 0) {
										waitPayListView.setVisibility(View.GONE);
										wait_commodity_empty_cover.setVisibility(View.VISIBLE);
									}
								}else if (type.equals(PAY)) {
									for (int i = 0; i < hasPayOrderList.size(); i++) {
										if (hasPayOrderList.get(i).getOrderId() == deleteOrderId) {
											hasPayOrderList.remove(i);
											hasPayAdapter.notifyDataSetChanged();
										}
									}
									if (hasPayOrderList.size() == 0) {
										hasPayListView.setVisibility(View.GONE);
										has_commodity_empty_cover.setVisibility(View.VISIBLE);
									}
								}
							}
						}
					}
					
					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
					}
				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments set by newInstance, when present, overwrite the value from the int
		// constructor.
		if (getArguments() != null)
			mIndex = getArguments().getInt("key");
		// The layout is inflated without a parent, and initView then wires every child view before
		// it is returned.
		View view = inflater.inflate(R.layout.group_purchase_order_fragment, null);
		initView(view, inflater);
		return view;
	}
	
	public void initView(View view, LayoutInflater inflater){
		tvWaitPay = (TextView) view.findViewById(R.id.tv_wait_pay);
		tvHasPay = (TextView) view.findViewById(R.id.tv_has_pay);
		
		tvWaitPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(0);
			}
		});
		
		tvHasPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(1);
			}
		});

		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		
		// Both pages inflate the same layout, so each findViewById is run on its own page root to
		// get separate list and empty-cover views.
		View waitPayView = inflater.inflate(R.layout.pull_to_refresh_listview, null);
		waitPayListView = (PullToRefreshListView) waitPayView.findViewById(R.id.listview);
		wait_commodity_empty_cover = (LinearLayout) waitPayView.findViewById(R.id.commodity_empty_cover);
		View hasPayView = inflater.inflate(R.layout.pull_to_refresh_listview, null);
		hasPayListView = (PullToRefreshListView) hasPayView.findViewById(R.id.listview);
		has_commodity_empty_cover = (LinearLayout) hasPayView.findViewById(R.id.commodity_empty_cover);
		// The list is cleared first so a rebuilt view does not keep pages from an earlier
		// inflation. The order of adds sets the page indexes: 0 is unpaid and 1 is paid.
		mViewList.clear();
		mViewList.add(waitPayView);
		mViewList.add(hasPayView);
		
		mViewAdapter = new MyPagerAdapter();
		mViewPager.setAdapter(mViewAdapter);
		mViewPager.setOnPageChangeListener(this);
		
		// The adapters are given these same list objects, so the loaders change the lists in place
		// and then call notifyDataSetChanged.
		waitPayOrderList = new ArrayList<MyGroupPurchaseOrderInfo>();
		hasPayOrderList = new ArrayList<MyGroupPurchaseOrderInfo>();
		
		waitPayAdapter = new MyOrderListAdapter(getActivity(), waitPayOrderList, "nopay");
		hasPayAdapter = new MyOrderListAdapter(getActivity(), hasPayOrderList, "pay");

		// The unpaid row's button opens the order confirmation screen with that order's price,
		// name, count, id (as a string) and boc fields, flagged as coming from the order list.
		waitPayAdapter.listener = new MyOrderListAdapter.BtnOnClickListener() {

			@Override
			public void onClick(int position, String view) {
				MyGroupPurchaseOrderInfo orderInfo = (MyGroupPurchaseOrderInfo) waitPayAdapter.getItem(position);
				Intent intent = new Intent(getActivity(), GroupBuyConfirmOrdersActivity.class);
				intent.putExtra("from",0);
				intent.putExtra("price", orderInfo.getPrice());
				intent.putExtra("title", orderInfo.getProductName());
				intent.putExtra("count", orderInfo.getPlaceNumber());
				intent.putExtra("orderId",orderInfo.getOrderId()+"");
				intent.putExtra("isOrderList", true);
				intent.putExtra("bocPrice", orderInfo.getBocPrice());
				intent.putExtra("bocDesc", orderInfo.getBocDesc());
				startActivity(intent);
			}
		};

		// The paid row's button opens the comment screen for a result, so a successful comment
		// makes onActivityResult reload the list.
		hasPayAdapter.listener = new MyOrderListAdapter.BtnOnClickListener() {

			@Override
			public void onClick(int position, String view) {
				MyGroupPurchaseOrderInfo orderInfo = (MyGroupPurchaseOrderInfo) hasPayAdapter.getItem(position);

				Bundle bundle = new Bundle();
				bundle.putInt("orderId", orderInfo.getOrderId());
				bundle.putInt("businessId", orderInfo.getBusinessId());
				bundle.putInt("productId", orderInfo.getProductId());
				startActivityForResult(PublishBusinessCommentActivity.class, REQUEST_SELECT, bundle);

			}
		};

		waitPayListView.setAdapter(waitPayAdapter);
		waitPayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent = new Intent(getActivity(), GroupOrderDetailsActivity.class);
				// Click positions here are one higher than list indexes, so position 1 maps to
				// waitPayOrderList index 0.
				intent.putExtra("orderId", waitPayOrderList.get(position-1).getOrderId());
				intent.putExtra("type",NO_PAY);
				intent.putExtra("cityName", getActivity().getIntent().getStringExtra("cityName"));
				startActivity(intent);
			}
			
		});

		// The long-press listener goes on the inner ListView that the pull-to-refresh wrapper
		// holds.
		waitPayListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				deleteOrderId = waitPayOrderList.get(position-1).getOrderId();//得到要删除的订单id
				createQueryDialog();//显示删除对话框
				return true;
			}
		});
		
		hasPayListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				String statusStr = hasPayOrderList.get(position-1).getStatus();
				// Orders in status "noUse" or "refunding" get no delete dialog, but the long press
				// is still consumed by returning true.
				if (!statusStr.equals("noUse") && !statusStr.equals("refunding")) {
					deleteOrderId = hasPayOrderList.get(position-1).getOrderId();//得到要删除的订单id
					createQueryDialog();//显示删除对话框
				}
				return true;
			}
		});
		
		hasPayListView.setAdapter(hasPayAdapter);
		// Unlike the unpaid tab, this click listener is set on the inner ListView; the position is
		// still reduced by one to get the list index.
		hasPayListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent = new Intent(getActivity(), GroupOrderDetailsActivity.class);
				intent.putExtra("orderId", hasPayOrderList.get(position-1).getOrderId());
				intent.putExtra("type",PAY);
				intent.putExtra("cityName", getActivity().getIntent().getStringExtra("cityName"));
				startActivity(intent);
			}
		});

		mCursor = (ImageView) view.findViewById(R.id.cursor);
		// Half the screen width, matching one of the two tab labels.
		mCursor.getLayoutParams().width = FriendApplication.mScreenWidth / 2;

		waitPayListView.setOnRefreshListener(this);
		hasPayListView.setOnRefreshListener(this);
		// Starts the unpaid tab's first load through the refresh listener; the paid tab waits
		// until it is first selected in onPageSelected.
		waitPayListView.setRefreshing(false);
		// If mIndex is 0 the pager is already on that page, and type is already NO_PAY.
		mViewPager.setCurrentItem(mIndex);
	}
	
	
	/**
	 * A pull-down sends 0 as the anchor, and a pull-up sends the last loaded order id so the new
	 * results are appended. For example, a list ending in order 57 sends 57. An empty list also
	 * sends 0.
	 */
	public void initNoPayOrder(final boolean isPullDown) {
		String url = URLManger.getMyOrderList();
		int orderId = 0;
		if (!isPullDown) {
			int count = waitPayOrderList.size();
			if (count > 0) {
				orderId = waitPayOrderList.get(count-1).getOrderId();
			}
		}
		MyGroupPurchaseOrderRequestJson json = new MyGroupPurchaseOrderRequestJson(App.mUsrInfo.mUserID, "unpaid",orderId);
		HttpRequestHelper.startRequest(json, url, new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest request, String result) {
				
			}

			@Override
			public void requestError(BaseHttpRequest request, String err) {
				// Every outcome (error, success or cancel) ends the refresh spinner.
				waitPayListView.onRefreshComplete();
			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream baos) {
				waitPayListView.onRefreshComplete();
				CommonBase base = JSON.parseObject(baos.toString(), CommonBase.class);
				if (base.getMessage().getResultCode() == 200) {
					// The data field is turned back into JSON text and parsed again as the
					// order-list response type.
					MyGroupPurchaseOrderResponseJson orderList = JSON.parseObject(base.getMessage().getData().toString(), MyGroupPurchaseOrderResponseJson.class);
					// A null order list leaves both the list and the cover as they were. An empty
					// list on a pull-down clears the rows and shows the empty cover.
					if (orderList.getOrderList() != null) {
						waitPayListView.setVisibility(View.VISIBLE);
						wait_commodity_empty_cover.setVisibility(View.GONE);
						if (isPullDown) {
							waitPayOrderList.clear();
						}
						waitPayOrderList.addAll(orderList.getOrderList());
						waitPayAdapter.notifyDataSetChanged();
						if (waitPayOrderList.size() == 0) {
							waitPayListView.setVisibility(View.GONE);
							wait_commodity_empty_cover.setVisibility(View.VISIBLE);
						}
					}
				}else {
					// For any result code other than 200, the server's message is shown as a
					// toast.
					ToastManger.showLongToastOfDefault(getActivity(), base.getMessage().getResultMessage());
				}
				

			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				waitPayListView.onRefreshComplete();
			}
		});
	}
	
	/**
	 * Uses the same paging as initNoPayOrder with status "paid". Here, though, the empty check
	 * sits outside the null check, so the "no data" toast and the empty cover appear whenever the
	 * list ends up empty.
	 */
	public void initPayOrder(final boolean isPullDown) {
		String url = URLManger.getMyOrderList();
		int orderId = 0;
		if (!isPullDown) {
			int count = hasPayOrderList.size();
			if (count > 0) {
				orderId = hasPayOrderList.get(count-1).getOrderId();
			}
		}
		
		MyGroupPurchaseOrderRequestJson json = new MyGroupPurchaseOrderRequestJson(App.mUsrInfo.mUserID, "paid", orderId);
		HttpRequestHelper.startRequest(json, url, new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest request, String result) {
				
			}

			@Override
			public void requestError(BaseHttpRequest request, String err) {
				hasPayListView.onRefreshComplete();
			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream baos) {
				hasPayListView.onRefreshComplete();
				CommonBase base = JSON.parseObject(baos.toString(), CommonBase.class);
				if (base.getMessage().getResultCode() == 200) {
					MyGroupPurchaseOrderResponseJson orderList = JSON.parseObject(base.getMessage().getData().toString(), MyGroupPurchaseOrderResponseJson.class);
					if (orderList.getOrderList() != null) {
						hasPayListView.setVisibility(View.VISIBLE);
						has_commodity_empty_cover.setVisibility(View.GONE);
						if (isPullDown) {
							hasPayOrderList.clear();
						}
						hasPayOrderList.addAll(orderList.getOrderList());
						hasPayAdapter.notifyDataSetChanged();
					}
					if (hasPayOrderList.size() == 0) {
						ToastManger.showToastInUiThread(getActivity(), "暂无数据");
						hasPayListView.setVisibility(View.GONE);
						has_commodity_empty_cover.setVisibility(View.VISIBLE);
					}
				}else {
					Toast.makeText(getActivity(), base.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				hasPayListView.onRefreshComplete();
			}
		});
	}

	@Override
	public void onPageSelected(int arg0) {
		// The animation is built before mCurrentTab is updated, because its start point needs the
		// old tab. setFillAfter keeps the cursor where the animation ends.
		Animation animation = new TranslateAnimation(mHalfWindowWidth * mCurrentTab, mHalfWindowWidth * arg0, 0, 0);
		mCurrentTab = arg0;
		animation.setFillAfter(true);
		animation.setDuration(300);
		mCursor.startAnimation(animation);

		if (arg0 == 0) {
			type = NO_PAY;
			tvWaitPay.setTextColor(getResources().getColor(R.color.light_red));
			tvHasPay.setTextColor(getResources().getColor(R.color.text_222222));
		} else if (arg0 == 1) {
			type = PAY;
			// Only the first visit to the paid tab starts an automatic load; later visits depend
			// on the user pulling to refresh.
			if (!isHasPayOrderInit) {
				isHasPayOrderInit = true;
				hasPayListView.setRefreshing(false);
			}
			tvWaitPay.setTextColor(getResources().getColor(R.color.text_222222));
			tvHasPay.setTextColor(getResources().getColor(R.color.light_red));
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down always reloads from the first batch, so the loader clears the list before
		// adding results.
		if (type.equals(NO_PAY)) {
			initNoPayOrder(true);
		}else if (type.equals(PAY)) {
			initPayOrder(true);
		}
	}

	//刷新当前标签页的数据
	public void onPullRefresh() {
		if (type.equals(NO_PAY)) {
			initNoPayOrder(true);
		}else if (type.equals(PAY)) {
			initPayOrder(true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-up passes false, so the loader asks for orders after the last id it already has.
		if (type.equals(NO_PAY)) {
			initNoPayOrder(false);
		}else if (type.equals(PAY)) {
			initPayOrder(false);
		}
	}

	/** Pager适配器 **/
	class MyPagerAdapter extends PagerAdapter {

		/**
		 * The pages are the two fixed views in mViewList, so destroying a page only detaches its
		 * view and keeps it for reuse.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(mViewList.get(position));
		}

		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// The default PagerAdapter answer, POSITION_UNCHANGED, keeps both pages in place when
			// the adapter is notified.
			return super.getItemPosition(object);
		}

		/**
		 * The page view itself is returned as the key, which is why isViewFromObject can compare
		 * by identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(mViewList.get(position), 0);
			return mViewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
	
	/**
	 * 隐藏和显示时会触发该方法
	 */
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// getView is null before onCreateView and after the view is destroyed, so visibility is
		// changed only while a view exists.
		if (this.getView() != null) {
			this.getView().setVisibility(menuVisible?View.VISIBLE:View.GONE);
		}
	}
}
