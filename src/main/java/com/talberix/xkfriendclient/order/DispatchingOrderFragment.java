/*
 * Shows the user's dispatch orders on two swipeable pages, unpaid and paid, each a pull-to-refresh
 * list with its own backing list, adapter and empty-state cover. The `type` field follows the
 * selected page and decides which list a refresh, a delete or a reload acts on. Pulling down
 * reloads a list from the start, and pulling up sends the last loaded order id so the server
 * returns the next batch. Deleting an order and confirming receipt both go through a confirmation
 * dialog. The adapter callback stores the target order id or list position in a field first, and
 * the request method reads that field once the user confirms.
 */
package com.talberix.xkfriendclient.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.DispatchOrderInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BusinessOrderDeleteRequestJson;
import com.talberix.http.request.json.DispatchOrderRequestJson;
import com.talberix.http.response.DeleteOrderResponseJson;
import com.talberix.http.response.DispatchOrderResponseJson;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.activity.main.BaseFragment;
import com.talberix.xkfriendclient.activity.custom.LoadingDialogMethod;
import com.talberix.xkfriendclient.activity.interfac.ShoppingExpressOrederIntel;
import com.talberix.xkfriendclient.adapter.DispatchOrderListAdapter;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配送订单
 * 
 */
@SuppressLint("ValidFragment")
public class DispatchingOrderFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, PullToRefreshBase.OnRefreshListener2<ListView>, ShoppingExpressOrederIntel {
	/**
	 * The two status values are sent as the status filter of the list request, passed to the
	 * adapters, and held in `type` to mark the active page.
	 */
	public static final String NO_PAY = "unpaid";
	public static final String PAY = "paid";

	private static final String TAG = "DispatchingOrderFragment";

	private TextView tvWaitPay, tvHasPay;

	private Button payMoney;
	private ViewPager mViewPager;
	private MyPagerAdapter mViewAdapter;
	/**
	 * Index of the page the cursor was last moved to, which gives the starting x of the next
	 * cursor animation.
	 */
	private int mCurrentTab;
	private ImageView mCursor;
	private List<View> mViewList = new ArrayList<View>();

	/**
	 * Width of one tab. It is read from the application's screen width when the fragment object is
	 * built, so that width must be known by then.
	 */
	private int mHalfWindowWidth = FriendApplication.mScreenWidth / 2;
	private FrameLayout bottomView;
	private CheckBox checkAll;
	private TextView totalPrice;

	private PullToRefreshListView waitPayListView;
	private PullToRefreshListView hasPayListView;
	private List<DispatchOrderInfo> waitPayOrderList;
	private List<DispatchOrderInfo> hasPayOrderList;
	private DispatchOrderListAdapter waitPayAdapter;
	private DispatchOrderListAdapter hasPayAdapter;

	private LinearLayout wait_commodity_empty_cover;
	private LinearLayout has_commodity_empty_cover;

	/**
	 * Set the first time the paid page is selected, so that page's first load runs only once.
	 */
	private boolean isHasPayOrderInit;

	/**
	 * Starts as NO_PAY to match page 0 and is switched only in onPageSelected.
	 */
	private String type = NO_PAY;

	/**
	 * Order id picked for deletion. The adapter's delete callback sets it before the dialog opens,
	 * and deleteOrder reads it after the user confirms.
	 */
	private int deleteOrderId = 0;
	private String orderIdSum;
	/**
	 * Position in hasPayOrderList of the order picked for receipt confirmation, set before the
	 * dialog and read by dispatchQuery.
	 */
	private int cancleOrderIdPos;
	private float sumPrice;

	private Map<Integer, String> map = new HashMap<Integer, String>();

	/**
	 * Page shown first, taken from the "key" argument in onCreateView.
	 */
	private int mIndex = 0;

	/**
	 * Stores the start page under "key", which is where onCreateView reads it; for example,
	 * newInstance(1) opens on the paid page.
	 */
	public static final DispatchingOrderFragment newInstance(int index) {
		DispatchingOrderFragment mCommodityListFragment = new DispatchingOrderFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("key", index);
		mCommodityListFragment.setArguments(bundle);
		return mCommodityListFragment;
	}

	@Override
	public String getFragmentName() {
		return null;
	}

	/**
	 * Shows a yes/no dialog whose answer is passed as `which`; only 1 runs the deletion, and every
	 * answer closes the dialog. deleteOrderId must already be set.
	 */
	public void createQueryDialog() {
		myDialog.dialogshow(getActivity(), "",
				"确定删除此订单吗？", true,
				false, new MyDialog.DialogOnClick() {

					@Override
					public void onClick(View view, int which) {
						myDialog.hideDialog();
						switch (which) {
						case 1:
							deleteOrder();
							break;

						default:
							break;
						}
					}
				});
	}

	/**
	 * Deletes order deleteOrderId for the logged-in user. On success it removes the matching
	 * entries from the list of the current `type` and shows the empty cover if that list becomes
	 * empty.
	 */
	public void deleteOrder() {
		String url = URLManger.dispatchOrderDelete();
		HttpRequestHelper.startRequest(
				new BusinessOrderDeleteRequestJson(deleteOrderId, App
						.getUserLoginInfo().mUserID), url,
				new IHttpInvokeListener() {

					@Override
					public void requestError(BaseHttpRequest httpRequest,
							String message) {
						LoadingDialogMethod.loadingDismiss();
					}

					@Override
					public void completeRequest(BaseHttpRequest httpRequest,
							ByteArrayOutputStream result) {
						LoadingDialogMethod.loadingDismiss();
						DeleteOrderResponseJson json = new DeleteOrderResponseJson(
								result.toString());

						// Any reply with code 200 ends in a pull-down style reload of the active
						// list, whether or not the delete succeeded, so the list matches the
						// server afterwards.
						if (json.mReturnCode == 200) {
							if (json.isSucess()) {
								ToastManger.showToastInUiThread(getActivity(),
										"订单删除成功!");
								// `type` is read when the reply arrives, so the list that changes
								// is the page active at that moment.
								if(type.equals(NO_PAY)){
									for (int i = 0; i < waitPayOrderList.size(); i++) {
										if(waitPayOrderList.get(i).getOrderId() == deleteOrderId){
											waitPayOrderList.remove(i);
											waitPayAdapter.notifyDataSetChanged();
										}
									}
									if (waitPayOrderList.size() == 0) {
										waitPayListView.setVisibility(View.GONE);
										wait_commodity_empty_cover.setVisibility(View.VISIBLE);
									}
								}else if(type.equals(PAY)){
									for (int i = 0; i < hasPayOrderList.size(); i++) {
										if(hasPayOrderList.get(i).getOrderId() == deleteOrderId){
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
							if (type.equals(NO_PAY)) {
								initNoPayOrder(true);
							} else if (type.equals(PAY)) {
								initPayOrder(true);
							}
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest httpRequest2) {
						lodingDialog.dismiss();
					}

					@Override
					public void startHttpRequest(BaseHttpRequest httpRequest2,
							String encodeJson) {
						LoadingDialogMethod
								.startLoadingDialog(getActivity());
					}

				});
	}

	/**
	 * 确认收货
	 */
	public void dispatchQuery(){
		// Marks the paid order at cancleOrderIdPos as received. On success it updates that order
		// in place to "dispatched" and redraws the list without reloading.
		String url = URLManger.dispatchedQuery();
		// The order object is captured before the request, so the callback updates that same
		// object even if the list is reloaded meanwhile.
		final DispatchOrderInfo order = hasPayOrderList.get(cancleOrderIdPos);
		HttpRequestHelper.startRequest(
				new BusinessOrderDeleteRequestJson(order.getOrderId(), App
						.getUserLoginInfo().mUserID), url,
				new IHttpInvokeListener() {

					@Override
					public void requestError(BaseHttpRequest httpRequest,
							String message) {
						ToastManger.showToastInUiThread(getActivity(), "确认收货失败!");
					}

					@Override
					public void completeRequest(BaseHttpRequest httpRequest,
							ByteArrayOutputStream result) {
						DeleteOrderResponseJson json = new DeleteOrderResponseJson(
								result.toString());

						if (json.mReturnCode == 200) {
							if (json.isSucess()) {
								ToastManger.showToastInUiThread(getActivity(),
										"确认收货成功!");
								order.setStatus("dispatched");
								hasPayAdapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest httpRequest2) {
					}

					@Override
					public void startHttpRequest(BaseHttpRequest httpRequest2,
							String encodeJson) {
					}

				});
	}
	
	/**
	 * 未付款订单查询
	 */
	public void initNoPayOrder(final boolean isPullDown) {
		// Loads unpaid orders and shows the loading dialog until the reply or cancel arrives.
		onCreateDialog();

		final String url = URLManger.getDispatchOrderList();
		int orderId = 0;
		// Paging cursor: a pull-down sends 0, and a pull-up sends the id of the last loaded order.
		// For example, with ids 15, 12 and 9 loaded, a pull-up sends 9. With an empty list it also
		// sends 0, but the list is not cleared.
		if (!isPullDown) {
			int size = waitPayOrderList.size();
			if (size > 0) {
				orderId = waitPayOrderList.get(size - 1).getOrderId();
			}
		}
		HttpRequestHelper.startRequest(new DispatchOrderRequestJson(App.getUserLoginInfo().mUserID, NO_PAY, orderId),
				url, new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest httpRequest,
							String encodeJson) {

					}

					@Override
					public void requestError(BaseHttpRequest httpRequest,
							String message) {
						dismiaaLoadingDialog();
						waitPayListView.onRefreshComplete();
					}

					@Override
					public void completeRequest(BaseHttpRequest httpRequest,
							ByteArrayOutputStream result) {
						// Ends the pull indicator before parsing, so the list is released even if
						// handling the body fails.
						waitPayListView.onRefreshComplete();

						// The reply is an envelope, and its data part is parsed a second time into
						// the order list type.
						CommonBase response = JSON.parseObject(result.toString(), CommonBase.class);
						if (response.getMessage().getResultCode() == 200) {
							DispatchOrderResponseJson orderResponseJson = JSON.parseObject(response.getMessage().getData().toString(),
									DispatchOrderResponseJson.class);
							
							List<DispatchOrderInfo> list = orderResponseJson.getOrderList();
							
							// A null order list leaves the current entries in place. The size
							// check below still shows the empty cover when no orders are held.
							if (list != null) {
								waitPayListView.setVisibility(View.VISIBLE);
								wait_commodity_empty_cover.setVisibility(View.GONE);
								if (isPullDown) {
									waitPayOrderList.clear();
								}
								waitPayOrderList.addAll(list);
								waitPayAdapter.notifyDataSetChanged();
							}
							
							if (waitPayOrderList.size() == 0) {
								waitPayListView.setVisibility(View.GONE);
								wait_commodity_empty_cover.setVisibility(View.VISIBLE);
							}
						} else {
							// A result code other than 200 shows the server's message as a toast.
							Toast.makeText(getActivity(), response.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
						}

						dismiaaLoadingDialog();
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest httpRequest) {
						waitPayListView.onRefreshComplete();
						dismiaaLoadingDialog();
					}

				});

	}

	/**
	 * 已付款订单查询
	 */
	public void initPayOrder(final boolean isPullDown) {
		// Loads paid orders with the same paging rule as initNoPayOrder. It shows no loading
		// dialog and shows nothing for a result code other than 200.
		final String url = URLManger.getDispatchOrderList();
		int orderId = 0;
		if (!isPullDown) {
			int size = hasPayOrderList.size();
			if (size > 0) {
				orderId = hasPayOrderList.get(size - 1).getOrderId();
			}
		}
		HttpRequestHelper.startRequest(new DispatchOrderRequestJson(App.getUserLoginInfo().mUserID, PAY, orderId),
				url, new IHttpInvokeListener() {
					@Override
					public void startHttpRequest(BaseHttpRequest httpRequest,
							String encodeJson) {
					}

					@Override
					public void requestError(BaseHttpRequest httpRequest,
							String message) {
						hasPayListView.onRefreshComplete();
					}

					@Override
					public void completeRequest(BaseHttpRequest httpRequest,
							ByteArrayOutputStream result) {
						hasPayListView.onRefreshComplete();
						
						CommonBase response = JSON.parseObject(result.toString(), CommonBase.class);
						if (response.getMessage().getResultCode() == 200) {
							DispatchOrderResponseJson orderResponseJson = JSON.parseObject(response.getMessage().getData().toString(),
									DispatchOrderResponseJson.class);
							
							List<DispatchOrderInfo> list = orderResponseJson.getOrderList();
							
							if (list != null) {
								hasPayListView.setVisibility(View.VISIBLE);
								has_commodity_empty_cover.setVisibility(View.GONE);
								if (isPullDown) {
									hasPayOrderList.clear();
								}
								hasPayOrderList.addAll(list);
								hasPayAdapter.notifyDataSetChanged();
							}
							
							if (hasPayOrderList.size() == 0) {
								hasPayListView.setVisibility(View.GONE);
								has_commodity_empty_cover.setVisibility(View.VISIBLE);
							}
						}

					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest httpRequest) {
						hasPayListView.onRefreshComplete();
					}
				});
	}

	/**
	 * Builds both pages from the same list layout and wires each to its own list, adapter and
	 * empty cover. The adapters hold the backing lists themselves, so changing a list and calling
	 * notifyDataSetChanged redraws it.
	 */
	public void initView(View v, LayoutInflater inflater) {
		tvWaitPay = (TextView) v.findViewById(R.id.tv_wait_pay);
		tvHasPay = (TextView) v.findViewById(R.id.tv_has_pay);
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

		mViewPager = (ViewPager) v.findViewById(R.id.viewpager);
		mViewPager.setBackgroundColor(getActivity().getResources().getColor(R.color.layout_detail_bg2));

		// 初始化第一屏
		View view1 = inflater.inflate(R.layout.pull_to_refresh_listview, null);
		wait_commodity_empty_cover = (LinearLayout) view1
				.findViewById(R.id.commodity_empty_cover);
		waitPayListView = (PullToRefreshListView) view1
				.findViewById(R.id.listview);

		// 初始化第二屏
		View view2 = inflater.inflate(R.layout.pull_to_refresh_listview, null);
		has_commodity_empty_cover = (LinearLayout) view2
				.findViewById(R.id.commodity_empty_cover);
		hasPayListView = (PullToRefreshListView) view2
				.findViewById(R.id.listview);

		// Clearing first keeps the pager at exactly two pages if the view is built again.
		mViewList.clear();
		mViewList.add(view1);
		mViewList.add(view2);

		mViewAdapter = new MyPagerAdapter();
		mViewPager.setAdapter(mViewAdapter);
		mViewPager.setOnPageChangeListener(this);

		// The lists must exist before the adapters below, which take them as their data.
		waitPayOrderList = new ArrayList<DispatchOrderInfo>();
		hasPayOrderList = new ArrayList<DispatchOrderInfo>();

		// For unpaid orders, only delete has an effect; confirming receipt does nothing on this
		// page.
		waitPayAdapter = new DispatchOrderListAdapter(getActivity(),
				NO_PAY, waitPayOrderList, new DeleteListener() {
					
					@Override
					public void delete(int orderId) {
						deleteOrderId = orderId;
						createQueryDialog();
					}

					@Override
					public void dispatchedQuery(int tvPressPos) {
						
					}
				}, this);
		hasPayAdapter = new DispatchOrderListAdapter(getActivity(),
				PAY, hasPayOrderList, new DeleteListener() {
					
					@Override
					public void delete(int orderId) {
						deleteOrderId = orderId;
						createQueryDialog();
					}

					// Stores the tapped position and asks for confirmation; an answer of 1 runs
					// dispatchQuery.
					@Override
					public void dispatchedQuery(int tvPressPos) {
						cancleOrderIdPos = tvPressPos;
						myDialog.dialogshow(getActivity(), "",
								"确认配送的商品已经收到", true,
								false, new MyDialog.DialogOnClick() {

									@Override
									public void onClick(View view, int which) {
										myDialog.hideDialog();
										switch (which) {
										case 1:
											dispatchQuery();
											break;

										default:
											break;
										}
									}
								});
						
					}
				}, this);

		 waitPayListView.setAdapter(waitPayAdapter);
		 hasPayListView.setAdapter(hasPayAdapter);
		 
		mCursor = (ImageView) v.findViewById(R.id.cursor);
		// The cursor is one tab wide, which matches the step used by the animation in
		// onPageSelected.
		mCursor.getLayoutParams().width = FriendApplication.mScreenWidth / 2;

		waitPayListView.setOnRefreshListener(this);
		hasPayListView.setOnRefreshListener(this);
		// Called after the refresh listeners are set, so the refresh it starts reaches
		// onPullDownToRefresh and loads the unpaid list for the first time.
		waitPayListView.setRefreshing(false);
		// With mIndex 1, moving to the second page runs onPageSelected, which sets `type` to PAY
		// and starts that page's first load.
		mViewPager.setCurrentItem(mIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Arguments are read with no null check, so the fragment must be created through
		// newInstance.
		mIndex = getArguments().getInt("key");
		View view = inflater.inflate(R.layout.group_purchase_order_fragment,
				null);

		initView(view, inflater);
		return view;
	}

	/**
	 * Serves the two prebuilt views from mViewList. Each view is also its own key object, so
	 * isViewFromObject compares by identity.
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object view) {
			((ViewPager) container).removeView(mViewList.get(position));
		}

		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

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
	 * Callbacks from DispatchOrderListAdapter. delete passes an order id, while dispatchedQuery
	 * passes a list position.
	 */
	public interface DeleteListener {
		void delete(int orderId);

		void dispatchedQuery(int tvPressPos);
	}

	/*
	 * 滑动中
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/*
	 * 滑动结束
	 */
	@Override
	public void onPageSelected(int arg0) {

		// Slides the cursor from the old tab to the new one. For example, with a 720-pixel screen
		// each step is 360, so going from page 0 to page 1 moves it from 0 to 360. setFillAfter
		// keeps it at the end position.
		Animation animation = new TranslateAnimation(mCurrentTab
				* mHalfWindowWidth, arg0 * mHalfWindowWidth, 0, 0);
		mCurrentTab = arg0;
		animation.setFillAfter(true);
		animation.setDuration(300);
		mCursor.startAnimation(animation);

		if (arg0 == 0) {
			type = NO_PAY;
			tvWaitPay.setTextColor(getResources()
					.getColor(R.color.light_red));
			tvHasPay.setTextColor(getResources().getColor(
					R.color.text_222222));
		} else if (arg0 == 1) {
			type = PAY;
			// Only the first visit to the paid page triggers its refresh; later visits keep the
			// loaded data.
			if (!isHasPayOrderInit) {
				isHasPayOrderInit = true;
				hasPayListView.setRefreshing(false);
			}
			tvWaitPay.setTextColor(getResources().getColor(
					R.color.text_222222));
			tvHasPay.setTextColor(getResources()
					.getColor(R.color.light_red));
		}
	}

	/*
	 * 状态改变
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		// Shows or hides the root view along with the menu flag. Before the view exists, only the
		// flag changes.
		super.setMenuVisibility(menuVisible);
		if (this.getView() != null)
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The refreshView argument is not used. `type`, set in onPageSelected, picks the list, and the
	 * reload starts from the first batch.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (type.equals(NO_PAY)) {
			initNoPayOrder(true);
		} else if (type.equals(PAY)) {
			initPayOrder(true);
		}
	}

	/**
	 * Appends the next batch after the last loaded order of the active list.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (type.equals(NO_PAY)) {
			initNoPayOrder(false);
		} else if (type.equals(PAY)) {
			initPayOrder(false);
		}
	}

	/**
	 * Checkbox changes reported by the adapters have no effect on this screen.
	 */
	@Override
	public void getCheckData(int position, boolean isChecked) {
	}

}
