/*
 * Shows one merchant voucher order and routes the user to follow-up screens. onCreate binds the
 * views, reads the order id and city from the launching intent and registers the handlers that
 * need no data. Each onResume calls initOrderInfo, which requests the order and, on a 200 result
 * code, stores the parsed order in orderInfo and calls setViewData. setViewData sets the text and
 * visibility of each section and ends in showTicketView, which builds the ticket list, its adapter
 * and an optional refund-details footer. orderInfo is the state all handlers share: it stays null
 * until the first successful response and is replaced on each later one.
 */
package com.talberix.xkfriendclient.group;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.datastructure.BusinessOrderDetailsInfo;
import com.talberix.datastructure.BusinessTicketInfo;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BusinessOrderDetailsRequestJson;
import com.talberix.http.response.BusinessOrderDetailsResponseJson;
import com.talberix.im.DateUtil;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.DisplayImageOptionsUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.GroupBuyConfirmOrdersActivity;
import com.talberix.xkfriendclient.PublishBusinessCommentActivity;
import com.talberix.xkfriendclient.adapter.TicketListAdapter;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商家优惠卷订单
 */
public class GroupOrderDetailsActivity extends BaseTabItemActivity implements OnClickListener {
	/**
	 * Static handle to the live instance, set at the end of onCreate and cleared in onDestroy.
	 */
	public static GroupOrderDetailsActivity mInstance;
	@Bind(R.id.layout_boc_price) LinearLayout layout_boc_price;
	@Bind(R.id.tv_boc_price) TextView tv_boc_price;
	@Bind(R.id.sv1_distribution_product) ScrollView sv1_distribution_product;
	@Bind(R.id.rel_order_details) RelativeLayout rel_order_details;//商品详情
	@Bind(R.id.iv_product) ImageView iv_product;
	@Bind(R.id.tv_product_name) TextView tv_product_name;
	@Bind(R.id.tv_price) TextView tv_price;
	@Bind(R.id.tv_point) TextView tv_point;
	@Bind(R.id.rel_order_Flg) LinearLayout rel_order_Flg;
	@Bind(R.id.tv_overdueRefundFlg) TextView tv_overdueRefundFlg;
	@Bind(R.id.tv_anytimeRefundFlg) TextView tv_anytimeRefundFlg;
	@Bind(R.id.btn_function) Button btn_function;
	@Bind(R.id.rb_star) RatingBar rbStar;//商家评分
	@Bind(R.id.comment_btn) RelativeLayout comment_btn;//商家评论
	@Bind(R.id.tv_label_comment) TextView tv_label_comment;//商家评论
	@Bind(R.id.tv_score) TextView tv_score;//商家评论
	@Bind(R.id.linear_ticket) RelativeLayout linear_ticket;//使用信息
	@Bind(R.id.tv_effect_date) TextView tv_effect_date;
	@Bind(R.id.apply_refund_btn) Button apply_refund_btn;
	@Bind(R.id.lv_ticket) ListView lv_ticket;
	@Bind(R.id.imagebtn_phone) ImageView imagebtn_phone;//商家电话
	@Bind(R.id.group_name) TextView group_name; //商家名
	@Bind(R.id.group_address) TextView group_address; //商家地址
	@Bind(R.id.tv_order_num) TextView tv_order_num; //订单号
	@Bind(R.id.tv_mobile_phone) TextView tv_mobile_phone; //手机号码
	@Bind(R.id.tv_time_label) TextView tv_time_label; //时间标签
	@Bind(R.id.tv_pay_time) TextView tv_pay_time; //付款或下单时间
	@Bind(R.id.tv_buy_nums) TextView tv_buy_nums; //数量
	@Bind(R.id.tv_amount_price) TextView tv_amount_price; //金额
	/**
	 * Null until initOrderInfo's first successful response. The product-details and shop-address
	 * handlers check for null before using it.
	 */
	private BusinessOrderDetailsInfo orderInfo;
	private TicketListAdapter ticketAdapter;
	/**
	 * Created in onCreate with the pattern "0.00", so 12.5 renders as "12.50" and 3 as "3.00".
	 */
	private DecimalFormat mDecimalFormat; //格式化double
	/**
	 * Falls back to -1 when the launching intent has no "orderId" extra; that value is still sent
	 * in the request.
	 */
	private int orderId; //解析传过来的订单id
	/**
	 * Tickets with status 3 or 4, rebuilt on each showTicketView call and passed to the
	 * refund-details screen by the footer's click handler.
	 */
	private ArrayList<BusinessTicketInfo> ticketRefundList;
	private String mCity;

	/**
	 * Collects the loaded order's tickets whose status is 0, keeping their order. The apply-refund
	 * click stores the result in ApplyRefundActivity.ticketList and opens that screen only when
	 * the list is non-empty. Requires orderInfo and its ticket list to be loaded.
	 */
	private List<BusinessTicketInfo> refundableTickets() {
		List<BusinessTicketInfo> ticketList = new ArrayList<BusinessTicketInfo>();
		for (int i = 0; i < orderInfo.getTicketList().size(); i++) {
			BusinessTicketInfo businessTicketInfo = orderInfo.getTicketList().get(i);
			if (businessTicketInfo.getStatus() == 0) {
				ticketList.add(businessTicketInfo);
			}
		}
		return ticketList;
	}

	/**
	 * 初始化订单数据
	 */
	public void initOrderInfo(){
		// Called from onResume, so the order is fetched again each time the screen returns to the
		// foreground, for example after a refund or review screen closes. The views are then
		// redrawn from the new data.
		final String urlPath = URLManger.getBusinessOrderDetails();
		BusinessOrderDetailsRequestJson gowhereRequestJson =new BusinessOrderDetailsRequestJson(orderId);
		// Opens a waiting dialog before the request. The complete, cancel and error callbacks each
		// dismiss BaseActivity.lodingDialog, while startHttpRequest does nothing.
		onCreateDialog(null,2);
		HttpRequestHelper.startRequest(gowhereRequestJson, urlPath, new IHttpInvokeListener() {
			@Override
			public void startHttpRequest(BaseHttpRequest baseHttpRequest,String urlPath)
			{

			}

			@Override
			public void completeRequest(BaseHttpRequest baseHttpRequest,ByteArrayOutputStream apiResponseMessage)
			{
				BaseActivity.lodingDialog.dismiss();
				// The body is first parsed as a CommonBase envelope. Only when its result code is
				// 200 is the envelope's data parsed again as the order-details response. Otherwise
				// the server's result message is shown as a toast and orderInfo keeps its previous
				// value.
				CommonBase commonBase = JSON.parseObject(apiResponseMessage.toString(), CommonBase.class);
				if (commonBase.getMessage().getResultCode() == 200) {

					BusinessOrderDetailsResponseJson responseJson=JSON.parseObject(commonBase.getMessage().getData().toString(), BusinessOrderDetailsResponseJson.class);
					orderInfo = responseJson.getOrderInfo();
					setViewData();
				}else{
					Toast.makeText(GroupOrderDetailsActivity.this, commonBase.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request)
			{
				BaseActivity.lodingDialog.dismiss();

			}

			@Override
			public void requestError(BaseHttpRequest baseHttpRequest,String errMsg)
			{
				BaseActivity.lodingDialog.dismiss();
				ToastManger.showToastInUiThread(GroupOrderDetailsActivity.this, errMsg);
			}
		});

	}
	/**
	 * Registers only the handlers that don't depend on loaded data. The apply-refund, payment and
	 * phone handlers are attached later, in setViewData and showTicketView, because whether they
	 * appear depends on the order.
	 */
	public void initView(){
		setTitleLabel("订单详情");
		group_address.setOnClickListener(this);

		comment_btn.setOnClickListener(this);
		rel_order_details.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(orderInfo!=null){
					Intent intent = new Intent(GroupOrderDetailsActivity.this,GroupProductActivity.class);
					// The product id is widened to long before it goes into the intent, so the
					// extra is stored as a long.
					intent.putExtra("productId", (long)orderInfo.getProductId());
					intent.putExtra("cityName", mCity);
					GroupOrderDetailsActivity.this.startActivity(intent);
				}else{
					ToastManger.showLongToastOfDefault(GroupOrderDetailsActivity.this, "订单信息未加载");
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v)
	{
		// The cases share one Intent. Cases that reach the end give it a target class and are
		// started with request code 11. The address case and an empty refund list return before
		// that call.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.apply_refund_btn:
				// Refundable tickets are passed through a static field of ApplyRefundActivity
				// rather than as an extra. When there are none, the field is reset to null and no
				// screen opens.
				ApplyRefundActivity.ticketList = refundableTickets();
				if (ApplyRefundActivity.ticketList.size() > 0) {
					intent.putExtra("unitPprice", orderInfo.getPrice());
					intent.setClass(GroupOrderDetailsActivity.this, ApplyRefundActivity.class);
				} else {
					ApplyRefundActivity.ticketList = null;
					return;
				}
				break;
			case R.id.btn_function://立即付款
				// Replaces the shared intent with one aimed at the confirm-orders screen. It
				// passes the order's name, count, price, product id and merchant-discount fields,
				// with the order id sent as a string. This screen finishes itself before the start
				// call at the end.
				intent = new Intent(this, GroupBuyConfirmOrdersActivity.class);
				intent.putExtra("from", 0);
				intent.putExtra("title", orderInfo.getProductName());
				intent.putExtra("count", orderInfo.getPlaceNumber());
				intent.putExtra("price", orderInfo.getPrice());
				intent.putExtra("productId",orderInfo.getProductId());
				intent.putExtra("orderId", "" + orderInfo.getOrderId());
				intent.putExtra("isOrderList", true);
				intent.putExtra("bocPrice", orderInfo.getBocPrice());
				intent.putExtra("bocDesc", orderInfo.getBocDesc());
				finish();
				break;
			case R.id.comment_btn:
				// resource_id is set for both review targets. Only the not-yet-reviewed path adds
				// orderId, businessId and productId in a bundle for the publish screen.
				intent.putExtra("resource_id", orderInfo.getOrderId());
				if(!orderInfo.getCommentFlg()){
					Bundle bundle = new Bundle();
					bundle.putInt("orderId", orderInfo.getOrderId());
					bundle.putInt("businessId", orderInfo.getBusinessId());
					bundle.putInt("productId",orderInfo.getProductId());
					intent.putExtras(bundle);
					intent.setClass(GroupOrderDetailsActivity.this, PublishBusinessCommentActivity.class);
				}else{
					intent.setClass(GroupOrderDetailsActivity.this, MyBusinessCommentDetailActivity.class);
				}
				break;
			case R.id.group_address:
				if(orderInfo!=null){
					// Uses its own intent, with the business id under the key "bussinessId", and
					// starts it directly. It then finishes this screen and returns, so the shared
					// startActivityForResult call is skipped.
					Intent intent1 = new Intent(GroupOrderDetailsActivity.this,GroupShopActivity.class);
					intent1.putExtra("bussinessId", orderInfo.getBusinessId());
					intent1.putExtra("cityName", mCity);
					GroupOrderDetailsActivity.this.startActivity(intent1);
					finish();
				}
				return;
			default:
				break;
		}
		startActivityForResult(intent, 11);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, which dereferences the bound fields group_address, comment_btn
		// and rel_order_details.
		ButterKnife.bind(this);
		mDecimalFormat = new DecimalFormat("0.00");
		orderId = getIntent().getIntExtra("orderId", -1);
		mCity = getIntent().getStringExtra("cityName");
		initView();
		mInstance = this;

	}
	@Override
	protected void onDestroy() {
		// Clears the static handle only if it still points to this instance, so destroying an
		// older screen doesn't wipe the reference to a newer one.
		if (mInstance == this) {
			mInstance = null;
		}
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		initOrderInfo();
	}
	public void setViewData(){
		DisplayImageOptions options = DisplayImageOptionsUtil.getDisplayImageOptions(R.drawable.shop_default_s,
				ImageScaleType.EXACTLY);
		ImageLoader.getInstance().displayImage(orderInfo.getIndexPicThumb(),iv_product,options);
		tv_product_name.setText(orderInfo.getProductName());
		// The item price comes from getProductCurrent, while the total at the bottom uses
		// getPrice; for example, 99 shows as "￥ 99.00".
		tv_price.setText("￥ " + mDecimalFormat.format(orderInfo.getProductCurrent()));
		if(orderInfo.getConsumePoint()>0){
			tv_point.setText("使用"+orderInfo.getConsumePoint()+"积分");
		}else{
			tv_point.setVisibility(View.GONE);
		}

		//当AnytimeRefundFlg=false OverdueRefundFlg=false时隐藏
		if(orderInfo.getOverdueRefundFlg()== false && orderInfo.getAnytimeRefundFlg()==false) {
			rel_order_Flg.setVisibility(View.GONE);
		}else{
			rel_order_Flg.setVisibility(View.VISIBLE);

			if(orderInfo.getOverdueRefundFlg()==true){
				tv_overdueRefundFlg.setVisibility(View.VISIBLE);
			}else{
				tv_overdueRefundFlg.setVisibility(View.GONE);
			}
			if(orderInfo.getAnytimeRefundFlg()==true){
				tv_anytimeRefundFlg.setVisibility(View.VISIBLE);
			}else{
				tv_anytimeRefundFlg.setVisibility(View.GONE);

			}
		}
		// The review row appears only for a "complete" order. With an existing review it shows the
		// star rating and "查看评价"; otherwise it shows "去评价". tv_score is hidden in both branches.
		if(orderInfo.getStatus().equals("complete")){
			if(orderInfo.getCommentFlg()){
				comment_btn.setVisibility(View.VISIBLE);
				rbStar.setRating(orderInfo.getStars());
				tv_score.setVisibility(View.GONE);
				tv_label_comment.setText("查看评价");
			}else{
				comment_btn.setVisibility(View.VISIBLE);
				rbStar.setVisibility(View.VISIBLE);
				tv_score.setVisibility(View.GONE);
				tv_label_comment.setText("去评价");
			}
		}else{
			comment_btn.setVisibility(View.GONE);
		}
		group_name.setText(orderInfo.getBusinessName());
		group_address.setText(orderInfo.getAddress());
		tv_order_num.setText(orderInfo.getOrderNo());
		tv_mobile_phone.setText(orderInfo.getUserContact());
		// Order times arrive in seconds. Multiplying by 1000L gives milliseconds in long
		// arithmetic, so 1,700,000,000 becomes 1,700,000,000,000 without int overflow. Paid orders
		// show the payment time and unpaid ones the order-placing time.
		if(orderInfo.getPaidFlg()){
			tv_time_label.setText("付款时间:");
			tv_pay_time.setText(DateUtil.getMillon(orderInfo.getPayTime()*1000L));
		}else{
			tv_time_label.setText("下单时间:");
			tv_pay_time.setText(DateUtil.getMillon(orderInfo.getPlaceTime()*1000L));
		}
		tv_buy_nums.setText(""+orderInfo.getPlaceNumber());
		// Reads the "type" extra of the launching intent. For "nopay" the merchant-discount row is
		// left as the layout defines it. Otherwise the row shows only when the reduction is
		// non-zero; for example, 5 renders as "￥5.00".
		if(!getIntent().getStringExtra("type").equals("nopay")) {
			//商家优惠
			if (orderInfo.getBocReduceAmount() != 0) {
				layout_boc_price.setVisibility(View.VISIBLE);
				tv_boc_price.setText("￥"+ mDecimalFormat.format(orderInfo.getBocReduceAmount()));
			} else {
				layout_boc_price.setVisibility(View.GONE);
			}
		}
		tv_amount_price.setText("￥" + mDecimalFormat.format(orderInfo.getPrice()));
		//拨号
		imagebtn_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(StringUtil.isNullOrEmpty(orderInfo.getBusinessContact())){
					ToastManger.showToastInUiThread(GroupOrderDetailsActivity.this, "电话号码未知");
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(GroupOrderDetailsActivity.this);
					builder.setMessage("确定拨打电话"+orderInfo.getBusinessContact()+"吗？");
					builder.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:"+orderInfo.getBusinessContact()));
							startActivity(intent);
						}
					});
					builder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					builder.create().show();
				}
			}
		});
		// The action button is handled only for unpaid orders. When payment is allowed, it reads
		// "付款" and opens the confirm screen through onClick. Otherwise it is hidden and disabled,
		// with the order's reason text set on it. For paid orders it is left as the layout sets
		// it.
		if (!orderInfo.getPaidFlg()) {
			if (orderInfo.getPaymentFlg()) {
				btn_function.setText("付款");
				btn_function.setVisibility(View.VISIBLE);
				btn_function.setOnClickListener(this);
			} else {
				btn_function.setVisibility(View.GONE);
				btn_function.setText(orderInfo.getReason());
				btn_function.setBackgroundResource(R.drawable.btn_disabled);
				btn_function.setEnabled(false);
			}
		}
		showTicketView();
	}
	public void showTicketView() {
		// Does nothing when the ticket list is null or empty, leaving the ticket section as the
		// layout defines it.
		if (orderInfo.getTicketList() != null && orderInfo.getTicketList().size() > 0) {
			linear_ticket.setVisibility(View.VISIBLE);
			// The expiry time also arrives in seconds and is scaled to milliseconds the same way
			// as the payment time.
			tv_effect_date.setText("有效期至: " + DateUtil.getDay(orderInfo.getOverdueTime()*1000L));
			if (orderInfo.getRefundFlg() == false) {
				apply_refund_btn.setVisibility(View.GONE);
			} else {
				apply_refund_btn.setVisibility(View.VISIBLE);
				apply_refund_btn.setOnClickListener(this);
			}

			lv_ticket.setVisibility(View.VISIBLE);
			ticketAdapter = new TicketListAdapter(orderInfo.getTicketList(), this);
			// 查看所有退单详情
			View convertView = LayoutInflater.from(this).inflate(R.layout.order_refund_details_layout, null);
			int ticketSize = orderInfo.getTicketList().size();
			ticketRefundList = new ArrayList<BusinessTicketInfo>();
			for (int i = 0; i < ticketSize; i++) {
				if (orderInfo.getTicketList().get(i).getStatus() == 3 || orderInfo.getTicketList().get(i).getStatus() == 4) {
					ticketRefundList.add(orderInfo.getTicketList().get(i));
				}
			}
			if (ticketRefundList.size() != 0) {
				// The footer is added only when refunded tickets exist, the order's refunding flag
				// is set and the list has no child views yet. A new footer view is inflated on
				// every call, and the child-count test stops a reload, once the list has been laid
				// out, from adding a second footer.
				if (orderInfo.getRefundingFlg() && lv_ticket.getChildCount() == 0) {
					lv_ticket.addFooterView(convertView);
					convertView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(GroupOrderDetailsActivity.this, RefundOrderDetailsActivity.class);
							intent.putParcelableArrayListExtra("business_order_info", ticketRefundList);
							intent.putExtra("overdueTime", orderInfo.getOverdueTime());
							GroupOrderDetailsActivity.this.startActivity(intent);
						}
					});
				}
			}
			// The adapter is set after any footer is added, since ListView on older Android
			// versions accepts footers only before setAdapter.
			lv_ticket.setAdapter(ticketAdapter);
		}
	}
	@Override
	protected int getLayoutId()
	{
		return R.layout.group_purchase_order_details;
	}
}
