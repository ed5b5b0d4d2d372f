/*
 * Shows one coupon's details and lets the user claim it. onCreate reads productId from the intent,
 * and initView binds the views and starts the detail request. On success, showView fills the text
 * fields, the image gallery and the claim button from the parsed response. Tapping the button
 * sends a claim request; when the server answers code 200 with data "true", the coupon is marked
 * claimed and the remaining count drops by one. The back arrow and the back key both set RESULT_OK
 * with an empty bundle.
 */
package com.talberix.xkfriendclient.coupon;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.InterfaceInvokerRequest;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.CouponDetailRequestJson;
import com.talberix.http.request.json.GetItRequestJson;
import com.talberix.http.response.BaseDataJsonResult;
import com.talberix.http.response.CouponDetailResponseJson;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.widget.MyAdGallery;
import com.talberix.xkfriendclient.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BusinessCouponDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView title_left_iv;
	private TextView title, nums, time, content,buyed;
	private Button button;
	private String productId;
	private CouponDetailResponseJson result;
	private MyAdGallery gallery;
	private String[] mris;
	private String[] mtext;
	private Integer surplus;
	LinearLayout ovalLayout;
	private TextView gallery_tv;
	private ScrollView scrollview;
	private boolean getIt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.business_coupon_detail);
		// productId comes from the launching intent and is sent with both the detail request and
		// the claim request.
		productId = getIntent().getStringExtra("productId");
		initView();
	}

	private void initMyAdGallery() {
		gallery = (MyAdGallery) findViewById(R.id.ry_adgalle);
		ovalLayout = (LinearLayout) findViewById(R.id.ly_oval);
		gallery_tv = (TextView) findViewById(R.id.tv_adgalle);
		// Called only from showView after mris and mtext are filled, so the gallery never starts
		// with null arrays.
		gallery.start(this, mris, null, 4000, ovalLayout,
				R.drawable.banner_dot_current, R.drawable.banner_dot,
				gallery_tv, mtext, R.drawable.shop_default, true, 2);
		// Taps on gallery images do nothing.
		gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
			@Override
			public void onItemClick(int position) {
			}
		});
	}

	private String formatDate(String dateStr) {
		// dateStr is read as seconds since the epoch and scaled to milliseconds; for example,
		// 86400 becomes 86400000 ms, which prints as 1970-01-02 in a UTC zone. Non-numeric text
		// throws NumberFormatException.
		long lt = Long.parseLong(dateStr);
		Date date = new Date(lt * 1000);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd"); // 格式化时间的格式
		return simpleDateFormat.format(date); // 时间戳转换成时间
	}

	private void requestCouponDetail(){
		// Shows the loading dialog; the error, complete and cancel callbacks below each dismiss
		// it.
		onCreateDialog(null, 2);
		HttpRequestHelper.startRequest(new CouponDetailRequestJson(productId,
				String.valueOf(App.mUsrInfo.mUserID)),
				URLManger.getDiscountInfoUrl(), new IHttpInvokeListener() {
					
					@Override
					public void startHttpRequest(BaseHttpRequest request, String msg) {
					}
					
					@Override
					public void requestError(BaseHttpRequest request, String resultText) {
						lodingDialog.dismiss();
						ToastManger.showToastInUiThread(
								BusinessCouponDetailActivity.this, resultText);
						
					}
					
					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream outputStream) {
						lodingDialog.dismiss();
						MusicLog.printLog("dev_log", outputStream.toString());
						// The parsed response is kept in a field because showView reads all of its
						// data from it.
						result = new CouponDetailResponseJson(
								outputStream.toString());
						// showView runs only on success; otherwise the server's description is
						// shown as a toast.
						if (InterfaceInvokerRequest.isRequestSuccess(result)) {
							showView();
						} else {
							ToastManger.showToastInUiThread(
									BusinessCouponDetailActivity.this,
									result.mDesc);
						}
					}
					
					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						lodingDialog.dismiss();
						
					}
				});
	}

	
	private void showView() {
		// The content becomes visible only here, after the data has arrived.
		scrollview.setVisibility(View.VISIBLE);
		// Remaining places are total places minus places taken; for example, 50 places with 12
		// taken leaves 38.
		surplus = result.info.getNums() - result.info.getBuyed();
		title.setText(result.info.getTitle());
		nums.setText("名额：" + result.info.getNums());
		buyed.setText("还剩"+surplus);
		time.setText("使用期限：" + formatDate(result.info.getStart()) + "~"
				+ formatDate(result.info.getEnd()));
		content.setText(Html.fromHtml(result.info.getBuyInfo()));
		// Both arrays take the same thumbnail list, so the caption array also holds picture
		// addresses.
		mris = result.info.getPhotosThumb();
		mtext = result.info.getPhotosThumb();
		// 没有图集时使用首页缩略图
		if(mris.length == 0){
			mris = new String[1];
			mtext = new String[1];
			for (int i = 0; i < mris.length; i++) {
				mris[i]=result.info.getIndexPicThumb();
				mtext[i]=result.info.getIndexPicThumb();
			}
		}
		initMyAdGallery();
		getIt = result.info.getGetIt();
		// An already-claimed coupon takes priority over stock; otherwise the button is enabled
		// only while surplus is above zero, so a count of 0 or below shows the sold-out label.
		if(getIt){
			button.setEnabled(false);
			button.setText("已领取");
		}else{
			if(surplus>0){
				button.setEnabled(true);
				button.setText("立即抢券");
			}else{
				button.setEnabled(false);
				button.setText("抢完了");
			}
		}
		
	}

	public void initView() {
		setHeaderTitle("优惠券");
		title_left_iv = (ImageView) findViewById(R.id.leftback_title_btn);
		// The back arrow only sets RESULT_OK with an empty bundle for the caller.
		title_left_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				setResult(RESULT_OK, bundle);

			}

		});
		title = (TextView) findViewById(R.id.title);
		button = (Button) findViewById(R.id.button);
		nums = (TextView) findViewById(R.id.nums);
		buyed = (TextView) findViewById(R.id.buyed);
		time = (TextView) findViewById(R.id.time);
		content = (TextView) findViewById(R.id.content);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		button.setOnClickListener(this);
		// The detail request starts only after every view is bound, because its callback writes
		// into them.
		requestCouponDetail();
	}

	@Override
	public void onClick(View v) {
		// Sends productId and the user id to claim the coupon, showing the loading dialog while
		// the request runs.
		onCreateDialog();
		HttpRequestHelper.startRequest(new GetItRequestJson(productId,
				String.valueOf(App.mUsrInfo.mUserID)), URLManger.getIt(),
				new IHttpInvokeListener() {
					
					@Override
					public void startHttpRequest(BaseHttpRequest request, String msg) {
					}
					
					@Override
					public void requestError(BaseHttpRequest request, String resultText) {
						ToastManger.showToastInUiThread(BusinessCouponDetailActivity.this, resultText);
						lodingDialog.dismiss();
					}
					
					@Override
					public void completeRequest(BaseHttpRequest request,
							ByteArrayOutputStream outputStream) {
						lodingDialog.dismiss();
						BaseDataJsonResult result = new BaseDataJsonResult(
								outputStream.toString());
						// Only code 200 with data equal to the string "true" counts as a claim;
						// other data shows a failure toast, and any other code shows the server's
						// description.
						if (result.mReturnCode == 200) {
							if ("true".equals(result.mDataObj)) {
								ToastManger.showToastInUiThread(
										BusinessCouponDetailActivity.this,
										"成功抢到！请在“我的优惠券”中查看");
								// getIt is set to true here so the button stays disabled with the
								// claimed label.
								getIt=true;
								button.setEnabled(false);
								button.setText("已领取");
								// The count is lowered locally rather than reloaded; for example,
								// 38 becomes 37.
								surplus=surplus-1;
								buyed.setText("还剩"+String.valueOf(surplus));
							} else {
								ToastManger.showToastInUiThread(
										BusinessCouponDetailActivity.this,
										"抢券失败！");
							}
						} else {
							ToastManger.showToastInUiThread(
									BusinessCouponDetailActivity.this,
									result.mDesc);
						}
					}
					
					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
					}
				});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only sets RESULT_OK with an empty bundle; every key returns false, and the
		// superclass handler is not called.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Bundle bundle = new Bundle();
			setResult(RESULT_OK, bundle);
		}
		return false;
	}
}
