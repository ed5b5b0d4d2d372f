/*
 * Shows a delivery order built from the products passed in the launching Intent and submits it.
 * The user can change quantities, pick a delivery address, area and phone, and turn point use on
 * or off. Loading runs as a chain of callbacks: getAreaList, then on success getMyPoint, then
 * setViewData, which asks for a price quote through getCurrentPrice. Every quantity change or
 * switch toggle requests that quote again. The quote fills currentprice, currentpoint and, while
 * none is chosen, defaultInfo, which setchangeData renders with the local totals; submitOrder
 * sends the items and defaultInfo.
 */
package com.talberix.xkfriendclient.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.AddressListEntity;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.CurrentPriceData;
import com.talberix.datastructure.DistributionAreaData;
import com.talberix.datastructure.DistributionProductInfo;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BusinessIdRequestJson;
import com.talberix.http.request.json.GetCurrentPriceRequestJson;
import com.talberix.http.request.json.GetUserPointRequestJson;
import com.talberix.http.request.json.SubmitDistributionOrderRequestJson;
import com.talberix.http.response.GetCurrentPriceResponseJson;
import com.talberix.http.response.GetDispachAreaResponseJson;
import com.talberix.http.response.GetUserPointResponseJson;
import com.talberix.datastructure.ShoppingSubmittOrderInfo;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.widget.SelectAreaDialog;
import com.talberix.widget.SwitchButton;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.GroupBuyConfirmOrdersActivity;
import com.talberix.xkfriendclient.GroupBuyModefyPhoneActivity;
import com.talberix.xkfriendclient.adapter.DistributionSubmitOrdersAdapter;
import com.talberix.xkfriendclient.shopping.ShoppingAddressActivity;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DistributionSubmitOrdersActivity extends BaseTabItemActivity implements View.OnClickListener, DistributionSubmitOrdersAdapter.ChooseBtnClickListener,
		SelectAreaDialog.InputListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Request code for the address picker; onActivityResult accepts an address only when it comes
	 * back under this code with RESULT_OK.
	 */
	public static final int REQUEST_SELECT = 1011;
	public static final int ADD = 0;
	public static final int SUB = 1;
	/**
	 * Products in the order. Entries whose mCount reaches 0 are removed from this list, which also
	 * feeds the adapter and the item list of every request.
	 */
	private List<DistributionProductInfo> mDataList;
	private TextView distribution_price;
	private TextView tv_total_price;
	private TextView tv_total_num;
	private SelectAreaDialog dialog;
	private EditText mAddressEt;
	private EditText mMessageEt;
	private TextView mAddressTv;
	private TextView mPhoneTv;
	private RelativeLayout point_layout;// 左邻币布局
	private Button btn_submit_order;
	private DistributionSubmitOrdersActivity mActivity;
	private String mPhone = null;
	private DistributionSubmitOrdersAdapter mAdapter;
	private ListView mListView;
	private DecimalFormat mDecimalFormat;
	/**
	 * Local sum of currentPrice × mCount over mDataList, shown as the goods total; the amount to
	 * pay comes from the server quote in currentprice instead.
	 */
	private float totalPrice;

	private int totalCount;
	/**
	 * Reused buffer of productId/number pairs, cleared and refilled from mDataList before each
	 * quote and each submit.
	 */
	private List<CurrentPriceData> CurrentPriceDataList = new ArrayList<CurrentPriceData>();

	/**
	 * Last created instance, reachable statically; onDestroy clears it only if it still points
	 * here, so a newer instance keeps its reference.
	 */
	public static DistributionSubmitOrdersActivity mInstance;
	private SwitchButton mMySkillSwitchButton;
	/**
	 * True means points are used. The switch works inverted, with checked meaning off, and
	 * requests send useScore "on" or "off" from this flag.
	 */
	private boolean mIsOpenSkill = true;
	private UserLoginInfo mUserInfo;
	/**
	 * userPoint is the user's balance from getMyPoint; currentprice and currentpoint are the
	 * quoted amount to pay and the most points usable, both from getCurrentPrice.
	 */
	private int userPoint = 0;
	private float currentprice = 0;
	private int currentpoint = 0;
	private int mBusinessId;// 商家Id
	private TextView tv_point;
	private TextView tv_point_show;
	private TextView tv_pay_price;
	/**
	 * 拼送出的费用
	 */
	private float mDispachPrice;
	/**
	 * 拼送范围最小的价格（满多钱免费送）
	 */
	private float mDispachFreePrice;
	private DistributionAreaData mAreaData;
	/**
	 * Delivery address for the order. While it is null, submit is blocked; the address picker sets
	 * it, or a quote does when it is still null.
	 */
	private AddressListEntity defaultInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.distribution_submit_order_activity);
		// Formats every price with two decimals, e.g. 5 becomes "5.00".
		mDecimalFormat = new DecimalFormat("0.00");
		Intent intent = getIntent();
		// The launching Intent must carry the product list under "orderInfo", because the loop
		// below needs it non-null.
		mDataList = (List<DistributionProductInfo>) intent.getSerializableExtra("orderInfo");
		findViewById(R.id.ry_shopping_address).setOnClickListener(this);
		// Drops zero-count items and sums the rest. After a removal, i and length step back so the
		// element shifted into slot i is still visited. For counts [2, 0, 3] at unit prices 1.5, 4
		// and 2, the 0 item goes, totalPrice becomes 2×1.5 + 3×2 = 9.0 and totalCount becomes 5.
		for (int i = 0, length = mDataList.size(); i < length; i++) {
			if (mDataList.get(i).mCount == 0) {
				mDataList.remove(i);
				i--;
				length--;
			} else {
				totalPrice = totalPrice + mDataList.get(i).currentPrice * mDataList.get(i).mCount;
				totalCount = totalCount + mDataList.get(i).mCount;
			}
		}
		// Missing extras default to 0, giving a dispatch cost of 0 and a free-delivery threshold
		// of 0.
		mDispachPrice = intent.getFloatExtra("dispatchCost", 0);
		mDispachFreePrice = intent.getFloatExtra("dispatchFreeSince", 0);
		mBusinessId = intent.getIntExtra("businessId", 0);
		mUserInfo = App.getUserLoginInfo();
		if (null != mUserInfo) {
			// The phone shown, masked later by setViewData, starts as the login name.
			mPhone = mUserInfo.mLoginName;
		}
		initView();
		// Starts the request chain area → points → quote; the views must already exist because the
		// callbacks write to them.
		getAreaList(mBusinessId);
		mInstance = this;
	}

	@Override
	protected void onDestroy() {
		if (mInstance == this) {
			mInstance = null;
		}
		super.onDestroy();
	}

	/**
	 * Fetches the delivery areas of the business. Code 200 stores mAreaData and continues with
	 * getMyPoint, and 201 only shows the server's message. Any other code hides the bar holding
	 * the submit button, which getMyPoint shows again only on success. Errors and cancels just
	 * dismiss the loading dialog and leave mAreaData null, so a tap on the area row retries.
	 */
	private void getAreaList(int businessId) {
		onCreateDialog();
		BusinessIdRequestJson requestJson = new BusinessIdRequestJson(businessId);
		HttpRequestHelper.startRequest(requestJson, URLManger.getDispatchArea(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest httpRequest, String title) {
			}

			@Override
			public void requestError(BaseHttpRequest httpRequest, String errorMsg) {
				BaseActivity.lodingDialog.dismiss();
			}

			@Override
			public void completeRequest(BaseHttpRequest httpRequest, ByteArrayOutputStream outputStream) {
				Log.v("sstang", outputStream.toString());
				BaseActivity.lodingDialog.dismiss();
				GetDispachAreaResponseJson responseJson = new GetDispachAreaResponseJson(outputStream.toString());
				int code = responseJson.mReturnCode;
				if (200 == code) {
					mAreaData = responseJson.mAreaData;
					getMyPoint();
				} else if (201 == code) {
					ToastManger.showToastOfDefault(DistributionSubmitOrdersActivity.this, responseJson.mDesc);
				} else {
					((View) btn_submit_order.getParent()).setVisibility(View.GONE);
					ToastManger.showToastOfDefault(DistributionSubmitOrdersActivity.this, "对不起！出现异常，目前不能提交订单");
				}

			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest httpRequest) {
				BaseActivity.lodingDialog.dismiss();

			}
		});
	}

	/**
	 * Binds views and listeners; mDataList must be cleaned up before this call because it is
	 * handed to the adapter here.
	 */
	protected void initView() {
		setTitleLabel("提交订单");
		mAddressEt = (EditText) findViewById(R.id.address);
		mMessageEt = (EditText) findViewById(R.id.message);
		mAddressTv = (TextView) findViewById(R.id.tv_address);
		mPhoneTv = (TextView) findViewById(R.id.phone);
		tv_total_price = (TextView) findViewById(R.id.tv_price_unit);
		tv_total_num = (TextView) findViewById(R.id.tv_total_num);
		distribution_price = (TextView) findViewById(R.id.distribution_price);
		findViewById(R.id.area_layout).setOnClickListener(this);
		findViewById(R.id.phone_layout).setOnClickListener(this);
		tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
		tv_point_show = (TextView) findViewById(R.id.tv_point_show);
		tv_point = (TextView) findViewById(R.id.tv_point);
		point_layout = (RelativeLayout) findViewById(R.id.point_layout);
		mListView = (ListView) findViewById(R.id.product_lv);
		mAdapter = new DistributionSubmitOrdersAdapter(this, this);
		mAdapter.setData(mDataList);
		mListView.setAdapter(mAdapter);
		mListView.setFocusable(false);
		btn_submit_order = (Button) findViewById(R.id.btn_submit_order);
		btn_submit_order.setOnClickListener(this);
		mMySkillSwitchButton = (SwitchButton) findViewById(R.id.skill_checkbox);
		// Registered so that a toggle reaches onCheckedChanged, which requests a new quote.
		mMySkillSwitchButton.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		mIsOpenSkill = !isChecked;
		getCurrentPrice();
	}

	@Override
	public void onMinus(int num, int position) {
		mDataList.get(position).mCount = num;
		totalPrice = 0;
		totalCount = 0;
		for (int i = 0, length = mDataList.size(); i < length; i++) {
			if (mDataList.get(i).mCount == 0) {
				mDataList.remove(i);
				i--;
				length--;
			} else {
				totalPrice = totalPrice + mDataList.get(i).currentPrice * mDataList.get(i).mCount;
				totalCount = totalCount + mDataList.get(i).mCount;
			}
		}
		mAdapter.notifyDataSetChanged();
		getCurrentPrice();
	}

	@Override
	public void onPlus(int num, int position) {
		mDataList.get(position).mCount = num;
		totalPrice = 0;
		totalCount = 0;
		for (int i = 0, length = mDataList.size(); i < length; i++) {
			if (mDataList.get(i).mCount == 0) {
				mDataList.remove(i);
				i--;
				length--;
			} else {
				totalPrice = totalPrice + mDataList.get(i).currentPrice * mDataList.get(i).mCount;
				totalCount = totalCount + mDataList.get(i).mCount;
			}
		}
		mAdapter.notifyDataSetChanged();
		getCurrentPrice();
	}

	@Override
	public void getText(final String text) {
		mAddressTv.setText(text);

	}

	@Override
	public void getText_ex(String text_province, String text_city) {
	}

	/**
	 * Asks the server what the current items cost with points on or off, under the "dispatch"
	 * type. On code 200 it stores the quoted price and the usable points, may take the default
	 * address, and redraws through setchangeData. Other codes leave the previous values on screen.
	 */
	private void getCurrentPrice() {
		onCreateDialog();
		CurrentPriceDataList.clear();
		for (int i = 0; i < mDataList.size(); i++) {
			CurrentPriceData mCurrentPriceData = new CurrentPriceData();
			mCurrentPriceData.number = mDataList.get(i).mCount;
			mCurrentPriceData.productId = mDataList.get(i).productId;
			CurrentPriceDataList.add(mCurrentPriceData);
		}
		String useScore = "on";
		if (!mIsOpenSkill) {
			useScore = "off";
		}

		GetCurrentPriceRequestJson requestJson = new GetCurrentPriceRequestJson(mUserInfo.mUserID, "dispatch", useScore, CurrentPriceDataList);

		HttpRequestHelper.startRequest(requestJson, URLManger.getCurrentPriceUrl(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest httpRequest, String title) {
			}

			@Override
			public void requestError(BaseHttpRequest httpRequest, String errorMsg) {
				BaseActivity.lodingDialog.dismiss();
			}

			@Override
			public void completeRequest(BaseHttpRequest httpRequest, ByteArrayOutputStream outputStream) {
				Log.v("sstang", outputStream.toString());
				BaseActivity.lodingDialog.dismiss();
				GetCurrentPriceResponseJson responseJson = new GetCurrentPriceResponseJson(outputStream.toString());
				int code = responseJson.mReturnCode;
				if (200 == code) {
					currentprice = responseJson.mPrice;
					currentpoint = responseJson.mPoint;
					// The quote response also carries the default address, which becomes the
					// delivery address used on submit unless one is already set.
					if (null == defaultInfo) {
						setAddress(responseJson.defaultAddress);
					}
					setchangeData();
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest httpRequest) {
				BaseActivity.lodingDialog.dismiss();
			}
		});
	}

	/**
	 * Renders the totals. The delivery fee shows as 0 only when the quote is strictly above the
	 * free threshold. With mDispachFreePrice 30 and mDispachPrice 5, a quote of 35 shows "￥ 0.00"
	 * and a quote of exactly 30 shows "￥ 5.00". The fee is only displayed here; it is not added to
	 * the pay price.
	 */
	public void setchangeData() {
		tv_total_num.setText("共 " + totalCount + " 件商品");
		if (currentprice > mDispachFreePrice) {
			distribution_price.setText("￥ " + mDecimalFormat.format(0));
		} else {
			distribution_price.setText("￥ " + mDecimalFormat.format(mDispachPrice));
		}
		// Rounds to two places, half-up, through BigDecimal before display (e.g. 7.126 becomes
		// 7.13), and writes the rounded value back to the field.
		totalPrice = new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		tv_total_price.setText("￥ " + mDecimalFormat.format(totalPrice));
		currentprice = new BigDecimal(currentprice).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		tv_pay_price.setText("￥ " + mDecimalFormat.format(currentprice));
		// With no usable points the points row is hidden; otherwise it shows the limit and the
		// user's balance.
		if (currentpoint == 0) {
			point_layout.setVisibility(View.GONE);
		} else {
			point_layout.setVisibility(View.VISIBLE);
			tv_point_show.setText("最高可用 " + currentpoint + " 左邻币");
			tv_point.setText("您有 " + userPoint + " 左邻币(100左邻币可抵1元)");
		}

	}

	/**
	 * desc:用于配送的地址
	 * 
	 */
	private void getFile() {
		// Restores two strings from pageStorage: "ShopAddress01" goes into the area text, and
		// "ShopAddress02" into the address field with the cursor placed after the text. A null
		// entry leaves that view as it is.
		String data = FriendApplication.pageStorage.getFile("ShopAddress01");
		if (data != null) {

			mAddressTv.setText(data);
		}
		data = FriendApplication.pageStorage.getFile("ShopAddress02");
		if (data != null) {
			mAddressEt.setText(data);
			mAddressEt.setSelection(data.length());
		}
	}

	/**
	 * Loads the user's point balance. On code 200 it stores the balance, fills the screen and
	 * shows the submit bar again; other codes, errors and cancels only dismiss the loading dialog.
	 */
	private void getMyPoint() {
		onCreateDialog();
		GetUserPointRequestJson requestJson = new GetUserPointRequestJson(mUserInfo.mUserID);
		HttpRequestHelper.startRequest(requestJson, URLManger.getMyPointUrl(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest httpRequest, String title) {
			}

			@Override
			public void requestError(BaseHttpRequest httpRequest, String errorMsg) {
				loadingDismiss();
			}

			@Override
			public void completeRequest(BaseHttpRequest httpRequest, ByteArrayOutputStream outputStream) {
				Log.v("sstang", outputStream.toString());
				loadingDismiss();
				GetUserPointResponseJson responseJson = new GetUserPointResponseJson(outputStream.toString());
				int code = responseJson.mReturnCode;
				if (200 == code) {
					userPoint = responseJson.mPoint;
					setViewData();
					((View) btn_submit_order.getParent()).setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest httpRequest) {
				loadingDismiss();

			}
		});
	}

	private void setViewData() {
		try {
			// Masks the middle of an 11-digit number, e.g. "12345678901" shows as "123****8901". A
			// shorter or null value throws, the exception is caught, and the text stays unchanged.
			mPhoneTv.setText(mPhone.substring(0, 3) + "****" + mPhone.substring(7, 11));
		} catch (Exception e) {
		}
		setchangeData();
		// The switch must end up as !mIsOpenSkill. If it already is, the quote is requested
		// directly; otherwise the switch is flipped, and the quote then comes from
		// onCheckedChanged.
		if (mMySkillSwitchButton.isChecked() != mIsOpenSkill) {
			getCurrentPrice();
		} else {
			mMySkillSwitchButton.setChecked(!mIsOpenSkill);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.area_layout:
			// Without area data a tap fetches it again. The dialog is built once, with the data, and
			// reused.
			if (null == mAreaData) {
				getAreaList(mBusinessId);
				break;
			}
			if (dialog == null)
				dialog = new SelectAreaDialog(this, this, mAreaData);
			dialog.show();
			break;
		case R.id.ry_shopping_address:
			// Opens the address list; the picked address comes back through onActivityResult under
			// REQUEST_SELECT.
			startActivityForResult(ShoppingAddressActivity.class, REQUEST_SELECT);
			break;
		case R.id.phone_layout:
			// onActivityResult matches request code 101 against the phone screen's RESULE_CODE to
			// update the phone.
			startActivityForResult(new Intent(this, GroupBuyModefyPhoneActivity.class), 101);
			break;
		case R.id.btn_submit_order:
			// Submitting needs an address; without one, only a toast is shown.
			if (null == defaultInfo) {
				Toast.makeText(this, "请选择配送地址", Toast.LENGTH_SHORT).show();
				return;
			}
			submitOrder();
			break;
		}
	}

	/**
	 * Posts the order with the user id, name and login name, the business id, the city, and a full
	 * address joined as province + city + address with no separators. It also sends the contact,
	 * the message text, the points flag, the item list and the recipient name. On result code 200
	 * the data part is parsed for orderId, bocPrice and bocDesc, and the confirmation screen opens
	 * with from 4 and the last quoted currentprice. Any other code shows the server's message, and
	 * any exception while parsing shows a generic failure toast.
	 */
	private void submitOrder() {
		onCreateDialog();
		String useScore = "on";
		if (!mIsOpenSkill) {
			useScore = "off";
		}
		// Rebuilt here from mDataList so the submitted items match the current counts.
		CurrentPriceDataList.clear();
		for (int i = 0; i < mDataList.size(); i++) {
			CurrentPriceData mCurrentPriceData = new CurrentPriceData();
			mCurrentPriceData.number = mDataList.get(i).mCount;
			mCurrentPriceData.productId = mDataList.get(i).productId;
			CurrentPriceDataList.add(mCurrentPriceData);
		}

		SubmitDistributionOrderRequestJson requestJson = new SubmitDistributionOrderRequestJson(App.getUserLoginInfo().mUserID,
				App.getUserLoginInfo().mUserName, App.getUserLoginInfo().mLoginName, mBusinessId, defaultInfo.getCityName(),
				defaultInfo.getProvinceName() + defaultInfo.getCityName() + defaultInfo.getAddress(), defaultInfo.getContact(),
				mMessageEt.getText().toString(), useScore, CurrentPriceDataList, defaultInfo.getName());
		HttpRequestHelper.startRequest(requestJson, URLManger.getDispatchOrderUrl(), new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest httpRequest, String title) {
			}

			@Override
			public void requestError(BaseHttpRequest httpRequest, String errorMsg) {
				loadingDismiss();
			}

			@Override
			public void completeRequest(BaseHttpRequest httpRequest, ByteArrayOutputStream outputStream) {
				loadingDismiss();
				MusicLog.printLog(outputStream.toString());
				try {
					CommonBase common = JSON.parseObject(outputStream.toString(), CommonBase.class);
					if (common.getMessage().getResultCode() == 200) {
						ShoppingSubmittOrderInfo json = JSON.parseObject(common.getMessage().getData().toString(),
								ShoppingSubmittOrderInfo.class);
						Intent intent = new Intent(mActivity, GroupBuyConfirmOrdersActivity.class);
						intent.putExtra("from", 4);
						intent.putExtra("orderId", "" + json.getOrderId());
						intent.putExtra("price", currentprice);
						intent.putExtra("bocPrice", json.getBocPrice());
						intent.putExtra("bocDesc", json.getBocDesc());
						startActivity(intent);
						finish(1);

					} else {
						ToastManger.showToastOfDefault(mActivity, common.getMessage().getResultMessage());
					}
				} catch (Exception e) {
					ToastManger.showLongToastOfDefault(DistributionSubmitOrdersActivity.this, "对不起！下单失败！");
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest httpRequest) {
				loadingDismiss();

			}

		});
	}

	/**
	 * Address row views, looked up on the first setAddress call and reused after that.
	 */
	TextView tvName, tvPhone, tvAddress, tvNoAddress;

	/**
	 * Stores info as the delivery address and redraws the row. The texts are cleared first. Null
	 * shows only the no-address placeholder; otherwise name, contact and "province city address"
	 * with spaces are shown and the placeholder is hidden.
	 */
	private void setAddress(AddressListEntity info) {
		defaultInfo = info;
		if (tvName == null) {
			tvName = (TextView) findViewById(R.id.tv_name);
			tvPhone = (TextView) findViewById(R.id.tv_phone);
			tvAddress = (TextView) findViewById(R.id.tv_address);
			tvNoAddress = (TextView) findViewById(R.id.tv_no_address);
		}
		tvName.setText("");
		tvPhone.setText("");
		tvAddress.setText("");
		if (info == null) {
			tvNoAddress.setVisibility(View.VISIBLE);
			tvName.setVisibility(View.GONE);
			tvAddress.setVisibility(View.GONE);
			tvPhone.setVisibility(View.GONE);
		} else {
			tvName.setText(info.getName());
			tvPhone.setText(info.getContact());
			tvAddress.setText(info.getProvinceName() + " " + info.getCityName() + " " + info.getAddress());
			tvNoAddress.setVisibility(View.GONE);
			tvName.setVisibility(View.VISIBLE);
			tvAddress.setVisibility(View.VISIBLE);
			tvPhone.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The address picker must return RESULT_OK and an "address" extra; cancelling leaves
		// defaultInfo as it was.
		if (requestCode == REQUEST_SELECT && resultCode == RESULT_OK && data != null) {
			setAddress((AddressListEntity) data.getExtras().getSerializable("address"));
		}
		// 为了修改后实时更换手机号码
		if (requestCode == 101 && resultCode == GroupBuyModefyPhoneActivity.RESULE_CODE) {
			mPhone = data.getStringExtra("modefy_phone");
			// The new number is masked as in setViewData and must be at least 11 characters long.
			mPhoneTv.setText(mPhone.substring(0, 3) + "****" + mPhone.substring(7, 11));
		}

	}

	/**
	 * desc:用于配送的地址
	 * 
	 */
	private void saveFile() {
		// Writes the area text and the address field under the same two keys getFile reads, so a
		// later getFile restores them.
		ArrayList<String> dataList = new ArrayList<String>();
		dataList.add(mAddressTv.getText().toString());
		dataList.add(mAddressEt.getText().toString());
		FriendApplication.pageStorage.saveFile("ShopAddress01", dataList.get(0));
		FriendApplication.pageStorage.saveFile("ShopAddress02", dataList.get(1));
	}

}
