/*
 * Shows the user's shopping orders on two pages of a ViewPager, unpaid and paid, each a
 * pull-to-refresh list backed by its own ArrayList and ShoppingOrderListAdapter. Pull-down reloads
 * the selected tab from the start with order id 0, and pull-up sends the last loaded order id to
 * append more. The type field, set in onPageSelected, decides which loader runs and which list
 * deleteOrder edits. Adapter callbacks first store deleteOrderId or cancleOrderIdPos and then open
 * a confirm dialog, whose confirm button calls deleteOrder or dispatchQuery, which read those
 * fields. initView must run before any loader, because it creates the lists, adapters and views
 * they use.
 */
package com.talberix.xkfriendclient.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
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
import com.talberix.datastructure.ShoppingOrderInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.ShoppingOrderDeleteRequestJson;
import com.talberix.http.request.json.ShoppingOrderRequestJson;
import com.talberix.http.response.DeleteShoppingOrderResponseJson;
import com.talberix.http.response.ShoppingOrderResponseJson;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.activity.main.BaseFragment;
import com.talberix.xkfriendclient.activity.custom.LoadingDialogMethod;
import com.talberix.xkfriendclient.activity.custom.MergePayPopupWindow;
import com.talberix.xkfriendclient.adapter.ShoppingOrderListAdapter;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物订单：未支付 / 已支付
 */

@SuppressLint("ValidFragment")
public class ShoppingOrderFragment extends BaseFragment implements ViewPager.OnPageChangeListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Sent as the status filter for the unpaid list and compared with type; the paid request sends
	 * its own string rather than PAY.
	 */
	public static final String NO_PAY = "unpaid";  //未支付 标识
	public static final String PAY = "paid";      //已支付  标识
	private ViewPager mViewPager;
	private List<View> mViewList = new ArrayList<View>();
	private MyPagerAdapter mViewAdapter;
	/**
	 * Computed once when the field is set; tab i sits at offset i times this value, e.g. a 1080 px
	 * screen gives 0 and 540.
	 */
	private int mHalfWindowWidth = FriendApplication.mScreenWidth / 2; // 屏幕的一半宽度
	private int mCurrentTab; // 当前页索引
	private ImageView mCursor; // 滑块
	private static final String TAG = "ShoppingOrderFragment";
	/**
	 * Tracks the selected page and starts as NO_PAY to match page 0; refresh and delete results go
	 * to the list it names.
	 */
	private String type = NO_PAY;
	private List<ShoppingOrderInfo> waitPayOrderList,hasPayOrderList;
	private ShoppingOrderListAdapter waitPayAdapter, hasPayAdapter;
	/**
	 * deleteOrder reads it twice: when building the request, and again when the reply arrives to
	 * find the row to remove.
	 */
	private int deleteOrderId = 0;  //要删除订单id
	/**
	 * A position in hasPayOrderList, not an order id; dispatchQuery looks up the id at this
	 * position when confirmed.
	 */
	private int cancleOrderIdPos = 0;  //要确认收货订单的列表位置
	private int mIndex = 0;
	private TextView tvWaitPay,tvHasPay;
	/**
	 * Makes the paid list load on its own only the first time its page is selected.
	 */
	private boolean isHasPayOrderInit;
	private LinearLayout wait_commodity_empty_cover,has_commodity_empty_cover;
	private MergePayPopupWindow mPopWindow;
	/**
	 * Set when a delete comes from the merge pay popup; on success deleteOrder clears it and
	 * reloads the whole unpaid list instead of removing one row.
	 */
	private boolean isComplate;

	private PullToRefreshListView waitPayListView,hasPayListView;

	public ShoppingOrderFragment() {
	}

	/**
	 * Any index given here is replaced in onCreateView when arguments carrying "key" are present.
	 */
	public ShoppingOrderFragment(int index) {
		mIndex = index;
	}

	/**
	 * The index goes into the arguments under "key", which onCreateView reads back into mIndex.
	 */
	public static final ShoppingOrderFragment newInstance(int mIndex) {
		ShoppingOrderFragment f = new ShoppingOrderFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("key", mIndex);
		f.setArguments(bundle);
		return f;
	}

	/**
	 * 删除 confirm dialog
	 */
	public void createDeleteDialog(){
		// Only position 1 (confirm) deletes; any other click just closes the dialog. deleteOrderId
		// must already be set by the caller.
		myDialog.dialogshow(this.getActivity(),"", "确定删除此订单吗？", true, false, new MyDialog.DialogOnClick() {
			@Override
			public void onClick(View view, int position) {
				myDialog.hideDialog();
				if (position == 1) {//确定
					deleteOrder();//删除订单
				}
			}
		});
	}
	/**
	 * 已使用优惠券的订单删除 confirm dialog
	 */
	public void createDeleteMergePayDialog(){
		// Same flow as createDeleteDialog, only with a message warning that items combined under
		// the same coupon are deleted too.
		myDialog.dialogshow(this.getActivity(),"", "此订单已使用优惠券，删除后使用此优惠券组合的商品也随之删除，确定删除此订单吗？", true, false, new MyDialog.DialogOnClick() {
			@Override
			public void onClick(View view, int position) {
				myDialog.hideDialog();
				if (position == 1) {//确定
					deleteOrder();//删除订单
				}
			}
		});
	}
	/**
	 * 确认收货 confirm dialog
	 */
	public void createQueryDialog(){
		// When the order's completeFlg is true, a confirm dialog whose confirm button calls
		// dispatchQuery is shown; otherwise the same warning text is shown and any click only
		// closes it.
		if (hasPayOrderList.get(cancleOrderIdPos).getCompleteFlg()){//判断是否可以确认收货
			myDialog.dialogshow(this.getActivity(),"", hasPayOrderList.get(cancleOrderIdPos).getWarningMessage(), true, false, new MyDialog.DialogOnClick() {
				@Override
				public void onClick(View view, int position) {
					myDialog.hideDialog();
					if (position == 1) {//确定
						dispatchQuery();//确认收货
					}
				}
			});
		}else{
			myDialog.dialogshow(this.getActivity(),"", hasPayOrderList.get(cancleOrderIdPos).getWarningMessage(), false, false, new MyDialog.DialogOnClick() {
				@Override
				public void onClick(View view, int position) {
					myDialog.hideDialog();
				}
			});
		}
	}

	/**
	 * Sends deleteOrderId to the delete URL behind a loading dialog; only a reply with return code
	 * 200 and successFlg set changes the list named by type.
	 */
	public void deleteOrder() {
		String url = URLManger.shoppingOrderDelete();
		ShoppingOrderDeleteRequestJson requestJson = new ShoppingOrderDeleteRequestJson(deleteOrderId);
		HttpRequestHelper.startRequest(requestJson, url, new IHttpInvokeListener() {
			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {
				LoadingDialogMethod.startLoadingDialog(ShoppingOrderFragment.this.getActivity());
			}
			@Override
			public void requestError(BaseHttpRequest request, String errorString) {
				LoadingDialogMethod.loadingDismiss();
			}
			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream content) {
				LoadingDialogMethod.loadingDismiss();
				DeleteShoppingOrderResponseJson responseJson = new DeleteShoppingOrderResponseJson(content.toString());
				if (responseJson.mReturnCode == 200 && responseJson.successFlg){
					ToastManger.showToastInUiThread(getActivity(), "订单删除成功!");
					if (type.equals(NO_PAY)){
						if (isComplate){
							isComplate = false;
							initNoPayOrder(true);   //更新订单数据
							return;
						}
						// Rows are matched by order id, so if no row carries deleteOrderId the
						// list stays as it is.
						for (int i = 0; i < waitPayOrderList.size(); i++) {
							if (waitPayOrderList.get(i).getOrderId() == deleteOrderId) {
								waitPayOrderList.remove(i);
								waitPayAdapter.notifyDataSetChanged();
							}
						}
						// Removing the last row hides the list and shows the empty cover;
						// initNoPayOrder undoes this when it gets rows.
						if (waitPayOrderList.size() == 0){
							waitPayListView.setVisibility(View.GONE);
							wait_commodity_empty_cover.setVisibility(View.VISIBLE);
						}
					}else if (type.equals(PAY)){
						for (int i = 0; i < hasPayOrderList.size(); i++) {
							if (hasPayOrderList.get(i).getOrderId() == deleteOrderId) {
								hasPayOrderList.remove(i);
								hasPayAdapter.notifyDataSetChanged();
							}
						}
						if (hasPayOrderList.size() == 0){
							hasPayListView.setVisibility(View.GONE);
							has_commodity_empty_cover.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				lodingDialog.dismiss();
			}
		});
	}

	/**
	 * Reuses the delete request type to send the order id at cancleOrderIdPos to the
	 * confirm-receipt URL; on success it reloads the paid list from the start so the new state
	 * shows.
	 */
	public void dispatchQuery() {   //确认收货
		String url = URLManger.ShoppingQuery();
		ShoppingOrderDeleteRequestJson requestJson = new ShoppingOrderDeleteRequestJson(hasPayOrderList.get(cancleOrderIdPos).getOrderId());
		HttpRequestHelper.startRequest(requestJson, url, new IHttpInvokeListener() {
			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {
			}

			@Override
			public void requestError(BaseHttpRequest request, String errorString) {
				ToastManger.showToastInUiThread(getActivity(), "确认收货失败!");
			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream content) {
				DeleteShoppingOrderResponseJson responseJson = new DeleteShoppingOrderResponseJson(content.toString());
				if (responseJson.mReturnCode == 200 && responseJson.successFlg){
					ToastManger.showToastInUiThread(getActivity(), "确认收货成功!");
					initPayOrder(true);
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {

			}
		});
	}

	/**
	 * Pull-down sends order id 0 and replaces the list on success; pull-up sends the last row's id
	 * as a cursor, e.g. a list ending in order 57 asks with 57 and the reply is appended. Pull-up
	 * on an empty list also sends 0 but appends.
	 */
	public void initNoPayOrder(final boolean isPullDown) {
		String url = URLManger.getShoppingOrderList();
		int orderId=0;
		int size;
		// size is assigned inside the condition and is only read when this is a pull-up.
		if (!isPullDown && (size = waitPayOrderList.size()) > 0 ){
			orderId = waitPayOrderList.get(size - 1).getOrderId();
		}
		ShoppingOrderRequestJson requestJson = new ShoppingOrderRequestJson(App.getUserLoginInfo().mUserID, NO_PAY, orderId);
		HttpRequestHelper.startRequest(requestJson, url, new IHttpInvokeListener() {
			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {

			}

			@Override
			public void requestError(BaseHttpRequest request, String errorString) {
				waitPayListView.onRefreshComplete();
			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream content) {
				waitPayListView.onRefreshComplete();
				// The reply is first parsed as a CommonBase envelope, and its data part is then
				// parsed again as ShoppingOrderResponseJson.
				CommonBase base = JSON.parseObject(content.toString(), CommonBase.class);
				if (base.getMessage().getResultCode() == 200) {
					ShoppingOrderResponseJson responseJson = JSON.parseObject(base.getMessage().getData().toString(), ShoppingOrderResponseJson.class);
					// A null order list leaves the rows untouched; the size check below still
					// shows the empty cover if nothing has been loaded.
					if (responseJson.getOrderList() == null) {
					} else {
						waitPayListView.setVisibility(View.VISIBLE);
						wait_commodity_empty_cover.setVisibility(View.GONE);
						// The old rows are cleared only after a successful reply, so a failed
						// refresh keeps what was shown.
						if (isPullDown){
							waitPayOrderList.clear();
						}
						waitPayOrderList.addAll(responseJson.getOrderList());
						waitPayAdapter.notifyDataSetChanged();
					}
					if (waitPayOrderList.size() == 0){
						waitPayListView.setVisibility(View.GONE);
						wait_commodity_empty_cover.setVisibility(View.VISIBLE);
					}
				} else {
					// A result code other than 200 shows the server's message and leaves the list
					// as it was.
					Toast.makeText(ShoppingOrderFragment.this.getActivity(), base.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				waitPayListView.onRefreshComplete();
			}
		});
	}

	public void initPayOrder(final boolean isPullDown) {
		String url = URLManger.getShoppingOrderList();
		int orderId=0;
		int size;
		if (!isPullDown && (size = hasPayOrderList.size()) > 0 ){
			orderId = hasPayOrderList.get(size - 1).getOrderId();
		}
		// The paid tab asks for two statuses in one comma-separated string; paging works as in
		// initNoPayOrder.
		ShoppingOrderRequestJson requestJson = new ShoppingOrderRequestJson(App.getUserLoginInfo().mUserID,"paid,commed", orderId);
		HttpRequestHelper.startRequest(requestJson, url, new IHttpInvokeListener() {
			@Override
			public void startHttpRequest(BaseHttpRequest request, String url) {

			}

			@Override
			public void requestError(BaseHttpRequest request, String errorString) {
				hasPayListView.onRefreshComplete();
			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream content) {
				hasPayListView.onRefreshComplete();
				waitPayListView.onRefreshComplete();
				CommonBase base = JSON.parseObject(content.toString(), CommonBase.class);
				if (base.getMessage().getResultCode() == 200) {
					ShoppingOrderResponseJson responseJson = JSON.parseObject(base.getMessage().getData().toString(), ShoppingOrderResponseJson.class);
					if (responseJson.getOrderList() == null) {
					} else {
						hasPayListView.setVisibility(View.VISIBLE);
						has_commodity_empty_cover.setVisibility(View.GONE);
						if (isPullDown){
							hasPayOrderList.clear();
						}
						hasPayOrderList.addAll(responseJson.getOrderList());
						hasPayAdapter.notifyDataSetChanged();
					}
					if (hasPayOrderList.size() == 0){
						hasPayListView.setVisibility(View.GONE);
						has_commodity_empty_cover.setVisibility(View.VISIBLE);
					}
				} else {
					Toast.makeText(ShoppingOrderFragment.this.getActivity(), base.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				hasPayListView.onRefreshComplete();
			}
		});
	}

	public void initView(View view, LayoutInflater inflater) {
		// Final so the merge pay callbacks below can use it as the popup's anchor.
		final LinearLayout bottom_view = (LinearLayout) view.findViewById(R.id.ll_bottom_group_purchase_order_fragment);   //底部view
		tvWaitPay = (TextView)view.findViewById(R.id.tv_wait_pay);
		tvHasPay = (TextView)view.findViewById(R.id.tv_has_pay);
		tvWaitPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 未支付
				mViewPager.setCurrentItem(0);
			}
		});
		tvHasPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 已支付
				mViewPager.setCurrentItem(1);
			}
		});

		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		mViewPager.setBackgroundColor(getActivity().getResources().getColor(R.color.layout_detail_bg2));
		// The same layout is inflated twice, and each page's list and empty cover are looked up
		// inside its own inflated tree, so the shared ids do not clash.
		View waitPayView = inflater.inflate(R.layout.pull_to_refresh_listview, null); //未支付
		wait_commodity_empty_cover = (LinearLayout)waitPayView.findViewById(R.id.commodity_empty_cover);
		waitPayListView = (PullToRefreshListView) waitPayView.findViewById(R.id.listview);

		View  hasPayView = inflater.inflate(R.layout.pull_to_refresh_listview, null); //已支付
		has_commodity_empty_cover = (LinearLayout)hasPayView.findViewById(R.id.commodity_empty_cover);
		hasPayListView = (PullToRefreshListView) hasPayView.findViewById(R.id.listview);

		// Cleared first so a second onCreateView does not add more pages; the pager's count is the
		// size of this list, two here.
		mViewList.clear();
		mViewList.add(waitPayView);
		mViewList.add(hasPayView);
		mViewAdapter = new MyPagerAdapter();
		mViewPager.setAdapter(mViewAdapter);
		mViewPager.setOnPageChangeListener(this);

		// The adapters keep these very list objects and the loaders change them in place, so
		// notifyDataSetChanged shows the new rows.
		waitPayOrderList = new ArrayList<ShoppingOrderInfo>();
		hasPayOrderList = new ArrayList<ShoppingOrderInfo>();

		// On the unpaid page a plain delete goes through the confirm dialog, while the flagged
		// delete opens the merge pay popup.
		waitPayAdapter = new ShoppingOrderListAdapter(this.getActivity(),NO_PAY,waitPayOrderList,new CheckListener() {
			@Override
			public void delete(int orderId) {
				deleteOrderId = orderId;
				createDeleteDialog();
			}

			@Override
			public void delete(int orderId,int flag) {       //合并删除
				// One popup is created on first use and shared by both unpaid callbacks; its
				// delete listener is set again on each use.
				if (mPopWindow == null)
					mPopWindow = new MergePayPopupWindow(getActivity());

				mPopWindow.questData(orderId, 1);
				mPopWindow.setMergePayListen(new MergePayPopupWindow.OnMergePayClickListen() {
					@Override
					public void deleteOreder(int orderId) {
						// The popup's own delete skips the confirm dialog and sets isComplate so
						// that deleteOrder reloads the unpaid list afterwards.
						deleteOrderId = orderId;
						isComplate = true;
						deleteOrder();
						mPopWindow.dismiss();
					}
				});
				mPopWindow.showAtLocation(bottom_view, Gravity.BOTTOM, 0, 0);
				mPopWindow.setFocusable(true);
				mPopWindow.setOutsideTouchable(true);
			}

			@Override
			public void dispatchedQuery(int position) {

			}
		});
		// Opens the same shared popup with the shop id, total price and order flag passed in by
		// the adapter.
		waitPayAdapter.setMergePayList(new ShoppingOrderListAdapter.MergePayListen() {
			@Override
			public void getMergePay(int goodsId,int ShopId,float totalPrice,String orderFlag) {
				if (mPopWindow == null)
					mPopWindow = new MergePayPopupWindow(getActivity());
				
				mPopWindow.questData(ShopId, totalPrice, orderFlag, 0);
				mPopWindow.showAtLocation(bottom_view, Gravity.BOTTOM, 0, 0);
				mPopWindow.setFocusable(true);
				mPopWindow.setOutsideTouchable(true);
			}
		});
		// On the paid page both delete variants use the same confirm dialog and the flag is
		// ignored.
		hasPayAdapter = new ShoppingOrderListAdapter(this.getActivity(),PAY,hasPayOrderList,new CheckListener() {
			@Override
			public void delete(int orderId) {
				deleteOrderId = orderId;
				createDeleteDialog();
			}

			@Override
			public void delete(int orderId,int flag) {
				deleteOrderId = orderId;
				createDeleteDialog();
			}

			@Override
			public void dispatchedQuery(int position) {    //确认收货
				// The position is stored rather than the id; dispatchQuery reads the id from this
				// row only after the user confirms.
				cancleOrderIdPos = position;
				createQueryDialog();
			}
		});

		waitPayListView.setAdapter(waitPayAdapter);
		hasPayListView.setAdapter(hasPayAdapter);

		mCursor = (ImageView) view.findViewById(R.id.cursor);
		ViewGroup.LayoutParams para = mCursor.getLayoutParams();
		// The cursor is half the screen wide, matching the half-width steps used in
		// onPageSelected.
		para.width = FriendApplication.mScreenWidth / 2;
		waitPayListView.setOnRefreshListener(this);
		hasPayListView.setOnRefreshListener(this);
		// Starts a refresh without scrolling, which makes the library call onPullDownToRefresh;
		// type is still NO_PAY, so the unpaid list loads first.
		waitPayListView.setRefreshing(false);
		// With an index of 1 this changes the page, and onPageSelected then sets type and loads
		// the paid list.
		mViewPager.setCurrentItem(mIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The tab index comes from the arguments set by newInstance under "key", when present, and
		// it then replaces any value given to the constructor.
		if (getArguments() != null)
			mIndex = getArguments().getInt("key");
		View view = inflater.inflate(R.layout.group_purchase_order_fragment, null);
		initView(view, inflater);
		return view;
	}

	/**
	 * Serves the two views built in initView: instantiateItem adds the view and returns it as its
	 * key, and isViewFromObject checks identity, so each page is its own view.
	 */
	class MyPagerAdapter extends PagerAdapter {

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
			return super.getItemPosition(object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(mViewList.get(position), 0);
			return mViewList.get(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Slides the cursor from the old tab's offset to the new one, e.g. tab 0 to 1 on a 1080 px
		// screen moves from 0 to 540; fillAfter keeps it there after the 300 ms run.
		TranslateAnimation animation = new TranslateAnimation(mCurrentTab * mHalfWindowWidth, arg0 * mHalfWindowWidth, 0, 0);
		mCurrentTab = arg0;
		animation.setFillAfter(true);
		animation.setDuration(300);
		mCursor.startAnimation(animation);

		if (arg0 == 0){
			type = NO_PAY;
			tvWaitPay.setTextColor(getResources().getColor(R.color.light_red));
			tvHasPay.setTextColor(getResources().getColor(R.color.text_222222));
		}else if (arg0 == 1){
			type = PAY;
			// Later visits keep the paid rows already loaded until the user pulls to refresh.
			if (!isHasPayOrderInit){
				isHasPayOrderInit = true;
				hasPayListView.setRefreshing(false);
			}
			tvWaitPay.setTextColor(getResources().getColor(R.color.text_222222));
			tvHasPay.setTextColor(getResources().getColor(R.color.light_red));
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {   //下拉刷新
		// Both lists share this listener, so type, not refreshView, decides which list is
		// reloaded.
		if (type.equals(NO_PAY)){
			initNoPayOrder(true);
		}else if (type.equals(PAY)){
			initPayOrder(true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {     //加载更多
		// Same choice by type as pull-down, but it appends the next rows after the last loaded
		// order.
		if (type.equals(NO_PAY)){
			initNoPayOrder(false);
		}else if (type.equals(PAY)){
			initPayOrder(false);
		}
	}

	@Override
	public void setMenuVisibility(boolean menuVisible){
		super.setMenuVisibility(menuVisible);
		// getView is null before onCreateView; after that the root view is hidden whenever the
		// fragment is not the visible menu fragment.
		if (this.getView() != null){
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * The two implementations in initView are passed to the list adapters' constructors; each
	 * stores the id or position and then opens a dialog or popup.
	 */
	public interface CheckListener {
		public void delete(int orderId);   //删除

		public void delete(int orderId,int flag);  //合并删除
		
		public void dispatchedQuery(int position);  //确认收货
	}

	@Override
	public String getFragmentName() {
		return null;
	}

}
