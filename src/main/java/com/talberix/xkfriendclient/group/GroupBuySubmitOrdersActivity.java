/*
 * Lets the user set a quantity for a group-buy product, shows the unit-price total beside a
 * server-quoted payable price and points offer, and submits the order. onCreate reads the product
 * from the launching Intent and asks for the user's points. Only when that reply returns 200 does
 * setViewData fill the screen and trigger the first price quote. Every later quantity change
 * (typed, plus or minus) and every switch toggle goes through getCurrentPrice, whose 200 reply
 * updates currentprice and currentpoint before setchangeData redraws. Submitting sends mCount and
 * the switch state, then hands the quoted price and order id to the confirmation screen and closes
 * this one.
 */
package com.talberix.xkfriendclient.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.CurrentPriceData;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetCurrentPriceRequestJson;
import com.talberix.http.request.json.GetUserPointRequestJson;
import com.talberix.http.request.json.SubmitOrderRequestJson;
import com.talberix.http.response.GetCurrentPriceResponseJson;
import com.talberix.http.response.GetUserPointResponseJson;
import com.talberix.http.response.SubmitOrderResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.ToastManger;
import com.talberix.widget.SwitchButton;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.GroupBuyConfirmOrdersActivity;
import com.talberix.xkfriendclient.GroupBuyModefyPhoneActivity;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单
 * 
 */

public class GroupBuySubmitOrdersActivity extends BaseTabItemActivity implements View.OnClickListener, TextWatcher,CompoundButton.OnCheckedChangeListener{
	/**
	 * Set once the views exist in onCreate, and cleared in onDestroy only while it still points at
	 * this instance, so an earlier instance being destroyed does not clear a later one.
	 */
	public static GroupBuySubmitOrdersActivity mInstance;
	private EditText mNumberEt;
	private ImageView mPlusBtn,mMinusBtn;
	private TextView mPriceTv, mPhoneTv,mTitleTv;
	private View mSubmitBtn;
	private String mTitle;
	private String mPhone;
	private long mProductId;
	/**
	 * Unit price times mCount, rounded to two places in setchangeData; shown as the list total,
	 * kept apart from the server-quoted currentprice.
	 */
	private float mTotalPrice;
	private float mPrice;
	private LinearLayout modefyPhoneBtn;
	private UserLoginInfo mUserInfo;
	private DecimalFormat mDecimalFormat;
	
	/** 用户 可用积分*/
	private RelativeLayout point_layout;
	/** 最高可用积分*/
	private TextView my_point;
	/** 用户 积分 标识 */
	private TextView tv_points;
	/** 用户可用积分*/
	private int userPoint = 0;
	/** 当前 活动商品 现 价格*/
	private float currentprice = 0;
	/**当前 商品 能花掉积分  */
	private int currentpoint = 0;
	/** 商品 能花最大积分  */
	private int pointLimit;
	/**
	 * Quantity: starts at 1, is held at or below productCount by the plus button and
	 * afterTextChanged, and becomes 0 when the field is emptied.
	 */
	private int mCount = 1;
	/**
	 * Upper bound for mCount, from the Intent extra; with the default 0, any typed quantity is
	 * clamped to 0 and plus shows the out-of-stock toast.
	 */
	private int productCount = 0;
	private String productName;
	/** 商品 原价 */
	private TextView tv_product_price;
	/** 实付金额 */
	private TextView tv_pay_price;
	/** 购主 件数 */
	private TextView tv_pay_num;
	private List<CurrentPriceData> CurrentPriceDataList = new ArrayList<CurrentPriceData>();
	private SwitchButton mMySkillSwitchButton;
	/**
	 * Always the opposite of the switch's checked state (see onCheckedChanged); sent as "on" when
	 * true and "off" when false in both the price and order requests.
	 */
	private boolean mIsOpenSkill = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Absent Intent extras default to 0 or null. initView must run before getMyPoint because
		// that request's callback writes into the views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupbuy_submitorder_activity);
		Intent intent = getIntent();
		mPrice = intent.getFloatExtra("currentPrice", 0);
		mTitle = intent.getStringExtra("title");
		mProductId = intent.getLongExtra("productId", 0);
		productCount =  intent.getIntExtra("productCount", 0);
		productName = intent.getStringExtra("productName");
		pointLimit = intent.getIntExtra("pointLimit", 0);
		mUserInfo = App.getUserLoginInfo();
		mDecimalFormat = new DecimalFormat("0.00");
		initView();
		mInstance = this;
		getMyPoint();
	}

	@Override
	protected void onDestroy() {
		if (mInstance == this) {
			mInstance = null;
		}
		super.onDestroy();
	}

	private void initView() {
		setTitleLabel("提交订单");
		mNumberEt = (EditText) findViewById(R.id.order_num);
		mPhoneTv = (TextView) findViewById(R.id.phone);
		 mTitleTv = (TextView) findViewById(R.id.product_name);
		mPriceTv = (TextView) findViewById(R.id.total_price);
		tv_product_price = (TextView)findViewById(R.id.tv_product_price);
		tv_pay_price = (TextView)findViewById(R.id.tv_pay_price);
		mMinusBtn = (ImageView) findViewById(R.id.minus_btn);
		tv_pay_num = (TextView)findViewById(R.id.tv_pay_num);
		mMinusBtn.setOnClickListener(this);
		mPlusBtn = (ImageView) findViewById(R.id.plus_btn);
		mPlusBtn.setOnClickListener(this);
		mSubmitBtn = findViewById(R.id.submit_order);
		mSubmitBtn.setOnClickListener(this);
		modefyPhoneBtn = (LinearLayout) findViewById(R.id.modefy_phone_btn);
		modefyPhoneBtn.setOnClickListener(this);
		mMySkillSwitchButton=(SwitchButton)findViewById(R.id.skill_checkbox);
		mMySkillSwitchButton.setOnCheckedChangeListener(this);
		mNumberEt.setSelection(mNumberEt.getText().length());
		// Attached only after every view is found, because afterTextChanged changes the plus and
		// minus button images and starts a price request.
		mNumberEt.addTextChangedListener(this);
		
		
		point_layout = (RelativeLayout)findViewById(R.id.point_layout);
		
		my_point = (TextView)findViewById(R.id.my_point);
		tv_points = (TextView) findViewById(R.id.tv_points);
	}

	private void setViewData() {
		// Runs after the points reply. It fills the name, unit price and masked phone, resets the
		// total for the current mCount, and then makes sure a price quote is requested. If the
		// switch already shows the opposite of mIsOpenSkill, it asks directly; otherwise it sets
		// the switch to match and leaves the request to onCheckedChanged.
		mTitleTv.setText(productName);
		tv_product_price.setText("￥"+mDecimalFormat.format(mPrice));
		try {
			// mPhone comes from the login name and is the value submitted unless the phone-change
			// screen returns another. An 11-digit value such as 12345678901 shows as 123****8901;
			// a null or shorter value throws inside the try and leaves the label unchanged.
			mPhone = mUserInfo.mLoginName;
			mPhoneTv.setText(mPhone.substring(0, 3) + "****" + mPhone.substring(7, 11));
		} catch (Exception e) {
		}
		mTotalPrice = mPrice * mCount;
		setchangeData();
		if (mMySkillSwitchButton.isChecked() != mIsOpenSkill) {
			getCurrentPrice();
		} else {
			mMySkillSwitchButton.setChecked(!mIsOpenSkill);
		}
	}

	// submit order http request
	private void submitOrder() {
		// Shows the base class's loading dialog; each callback except startHttpRequest dismisses
		// it.
		onCreateDialog();
		String skill="off";
		if(mIsOpenSkill){
			skill="on";
		}
		HttpRequestHelper.startRequest(
				new SubmitOrderRequestJson(mProductId, mUserInfo.mUserID, mUserInfo.mUserName, mPhone, mCount,skill),
				URLManger.getSubmitOrderUrl(), new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request, String message) {

					}

					@Override
					public void requestError(BaseHttpRequest request, String message) {
						loadingDismiss();
					}

					@Override
					public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream os) {
						loadingDismiss();
						CommonBase commonBase = JSON.parseObject(os.toString(), CommonBase.class);
						// Only a 200 result code opens the confirmation screen; any other code
						// shows the server's message and keeps this screen open for another try.
						if (commonBase.getMessage().getResultCode() == 200) {
							SubmitOrderResponseJson submitOrderResponseJson = JSON.parseObject(commonBase
									.getMessage().getData().toString(), SubmitOrderResponseJson.class);
							// 进入订单确认页面 
							Intent intent = new Intent(GroupBuySubmitOrdersActivity.this,GroupBuyConfirmOrdersActivity.class);
							intent.putExtra("from", 0);
							intent.putExtra("title", mTitle);
							intent.putExtra("count", mCount);
							// The price passed on is the server-quoted currentprice, not the local
							// mTotalPrice; the order id is passed as a String.
							intent.putExtra("price", currentprice);
							intent.putExtra("productId", mProductId);
							
							intent.putExtra("orderId", submitOrderResponseJson.getOrderId() + "");	
							
							intent.putExtra("bocPrice", submitOrderResponseJson.getBocPrice());
							intent.putExtra("bocDesc", submitOrderResponseJson.getBocDesc());
							startActivity(intent);
//							close the activity
							finish();
						} else {
							ToastManger.showLongToastOfDefault(GroupBuySubmitOrdersActivity.this,commonBase.getMessage().getResultMessage());
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						lodingDialog.dismiss();
					}
				});
	}
	
	
	/**
	 * 获取当前活动商品 现活动价格
	 * */
	private void getCurrentPrice(){
		onCreateDialog();
		// The quote always carries a one-item list with this product and the current mCount, so
		// the list is cleared before the add; "groupon" and the on/off switch state go with it.
		CurrentPriceData  currentPriceData = new CurrentPriceData();
		currentPriceData.number = mCount;
		currentPriceData.productId = mProductId;
		CurrentPriceDataList.clear();
		CurrentPriceDataList.add(currentPriceData);
		String skill="off";
		if(mIsOpenSkill){
			skill="on";
		}
//		获取活动中的当前价格
		HttpRequestHelper.startRequest(new GetCurrentPriceRequestJson(mUserInfo.mUserID,"groupon", skill,CurrentPriceDataList),
				URLManger.getCurrentPriceUrl(), new IHttpInvokeListener() {
					@Override
					public void startHttpRequest(BaseHttpRequest request, String message) {
					}

					@Override
					public void requestError(BaseHttpRequest request, String message) {
						lodingDialog.dismiss();
					}

					@Override
					public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream os) {
						Log.v("sstang", os.toString());
						lodingDialog.dismiss();
						GetCurrentPriceResponseJson getCurrentPriceResponseJson = new GetCurrentPriceResponseJson(os.toString());
						// Only a 200 reply changes currentprice and currentpoint; on any other
						// code or on error, the previous quote stays on screen.
						if(200 ==  getCurrentPriceResponseJson.mReturnCode){
							currentprice = getCurrentPriceResponseJson.mPrice;
							currentpoint = getCurrentPriceResponseJson.mPoint;
							setchangeData();
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						lodingDialog.dismiss();
					}  
				});
	}
	
	/**
	 * 获取用户可用积分
	 * */
	private void getMyPoint(){
		// Called only from onCreate. setViewData runs only on a 200 reply here, so after another
		// code or an error the product details and first quote are not shown.
		onCreateDialog();
		HttpRequestHelper.startRequest(
				new GetUserPointRequestJson(mUserInfo.mUserID),
				URLManger.getMyPointUrl(), new IHttpInvokeListener() {
					@Override
					public void startHttpRequest(BaseHttpRequest request, String message) {
					}

					@Override
					public void requestError(BaseHttpRequest request, String message) {
						lodingDialog.dismiss();
					}

					@Override
					public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream os) {
						Log.v("sstang", os.toString());
						lodingDialog.dismiss();
						GetUserPointResponseJson  getUserPointResponseJson = new GetUserPointResponseJson(os.toString());
						if(200 ==  getUserPointResponseJson.mReturnCode){
							userPoint = getUserPointResponseJson.mPoint;
							setViewData();
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						lodingDialog.dismiss();
					} 
				});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 matches the request code used for the phone-change screen, and RESULE_CODE is the
		// result that screen must return with "modefy_phone".
		if (requestCode == 101 && resultCode == GroupBuyModefyPhoneActivity.RESULE_CODE) {
			mPhone = data.getStringExtra("modefy_phone");
			try {
				mPhoneTv.setText(mPhone.substring(0, 3) + "****" + mPhone.substring(7, 11));
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modefy_phone_btn:
			startActivityForResult(
					new Intent(GroupBuySubmitOrdersActivity.this, GroupBuyModefyPhoneActivity.class), 101);
			break;
		case R.id.plus_btn:
			if(mCount<productCount){
				// Writing the new value to the field runs afterTextChanged, which is where the
				// total is recomputed and a new quote requested.
				mCount++;
				mNumberEt.setText(mCount + "");
				mNumberEt.setSelection(mNumberEt.getText().length());
			}else{
				Toast.makeText(GroupBuySubmitOrdersActivity.this, "库存不足！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.minus_btn:
			if (mCount > 1) {
				mCount--;
				mNumberEt.setText(mCount + "");
				mNumberEt.setSelection(mNumberEt.getText().length());
			} else {
				Toast.makeText(GroupBuySubmitOrdersActivity.this, "至少要购买一份！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.submit_order:
			App.WeChatType=99999999;
				// mCount can be 0 here after the field is emptied, since afterTextChanged then
				// stores 0.
				if (mCount < 1) {
					Toast.makeText(GroupBuySubmitOrdersActivity.this, "至少要购买一份！", Toast.LENGTH_SHORT).show();
				} else {
					// 判断处理支付手机号
					if (TextUtils.isEmpty(mPhone)) {
						myDialog.dialogshow(GroupBuySubmitOrdersActivity.this, "非常抱歉",
								"您的登录信息丢失，请重新登录后在提交订单，为此带给您的不便，万分抱歉！", false, new MyDialog.DialogOnClick() {
									@Override
									public void onClick(View v, int dialogID) {
										myDialog.hideDialog();
									}
								});
					} else {
						submitOrder();
					}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int addOrSub = 0;
		// Empty text gives 0, a number above productCount is replaced by productCount, and
		// anything else is used as typed. Replacing the text runs this method again with the
		// clamped value before the outer call finishes. Example: with productCount 5, typing 8
		// sets the field to "5", mCount becomes 5 and the plus button shows disabled.
		if (!TextUtils.isEmpty(s.toString())) {
			if(Integer.parseInt(s.toString()) > productCount){
				mNumberEt.setText(productCount + "");
				mNumberEt.setSelection(mNumberEt.getText().length());
				addOrSub = productCount;
				Toast.makeText(GroupBuySubmitOrdersActivity.this, "一次性最多只能购买" + productCount + "份哦", Toast.LENGTH_SHORT).show();
			}else{
				addOrSub = Integer.parseInt(s.toString());
			}
		}
		// Button images only; the click handlers check mCount themselves.
		if(addOrSub<=1){
			mMinusBtn.setBackgroundResource(R.drawable.icon_btnl_disabled);
		}else{
			mMinusBtn.setBackgroundResource(R.drawable.shop_buy_jian);
		}
		if(addOrSub == productCount){
			mPlusBtn.setBackgroundResource(R.drawable.icon_btnr_disabled);
		}else{
			mPlusBtn.setBackgroundResource(R.drawable.shop_buy_jia);
		}
		mCount = addOrSub;
		// A quote is requested on every change, including those the plus and minus buttons make
		// through setText.
		mTotalPrice = mPrice * mCount;
//		获取当前 活动价格
		getCurrentPrice();
	}
	/**
	 * 计算实付金额，显示 好花 积分
	 * */
	public void  setchangeData(){
		// Both amounts are rounded half-up to two places from the float's exact binary value.
		// Example: 9.9f times 3 is just under 29.7, which becomes 29.70 and shows as ￥29.70.
		BigDecimal bT = new BigDecimal(mTotalPrice);
		bT = bT.setScale(2,   BigDecimal.ROUND_HALF_UP); 
		mTotalPrice	= bT.floatValue();
		mPriceTv.setText("￥" + mDecimalFormat.format(mTotalPrice));
		tv_pay_num.setText("共"+mCount+"张");
		
		BigDecimal currentpriceB = new BigDecimal(currentprice);
		currentpriceB = currentpriceB.setScale(2,   BigDecimal.ROUND_HALF_UP); 
		currentprice	= currentpriceB.floatValue();
		tv_pay_price.setText("￥"+mDecimalFormat.format(currentprice));
		// The points row appears only when the quote offers a nonzero point amount; the user's own
		// balance userPoint is shown beside it.
		if(currentpoint == 0){
			point_layout.setVisibility(View.GONE);
		}else{
			point_layout.setVisibility(View.VISIBLE);
				my_point.setText("最高可用"+currentpoint+"积分");
			tv_points.setText("您有"+userPoint+"积分(100积分可抵1元)");
			
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked turns mIsOpenSkill off and unchecked turns it on; each change requests a new
		// quote with the new setting.
		if(isChecked){
			mIsOpenSkill = false;
		}else{
			mIsOpenSkill = true;
		}
		getCurrentPrice();
	}
}
