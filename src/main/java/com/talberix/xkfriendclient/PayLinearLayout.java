/*
 * A compound view that inflates the pay-type layout into itself, lets the user pick one payment
 * method, and hands the chosen type string to a listener on confirm. Each tap on a method row sets
 * payType and calls setPayViewSelect with that row's index in imageViewArrayList, so the order of
 * that list and the indexes in onClick must match. payType starts as TYPE_ALIPAY, so confirming
 * without any tap sends that value.
 */
package com.talberix.xkfriendclient;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talberix.R;

import java.util.ArrayList;

public class PayLinearLayout extends LinearLayout implements View.OnClickListener{


	/**
	 * Strings handed to createOrder; each one is set by one row in onClick.
	 */
	public static final String TYPE_ALIPAY = "alipay";
	public static final String TYPE_SPD = "bankofspd";
	public static final String TYPE_WEIXINPAY = "wechat";
	public static final String TYPE_BANKPAY = "unionpay";
	public static final String TYPE_CHINAPAY = "bankofchina";

	private ImageView aliIv,wechatIv,unionIv,bankofchinaIv,spdpay_select_btn;
	private LinearLayout aliLayout,wechatLayout,unionLayout,bankofchinaLayout,spdpay_layout;
	private Button commitBtn;
	private String payType=TYPE_ALIPAY;
	private PayLinearLayoutListener mListener;

	private ArrayList<ImageView> imageViewArrayList;
	/**
	 * Inflates include_pay_type_layout with this view as parent, so the findViewById calls in
	 * initView find its children; the inflate must come before initView.
	 */
	public PayLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.include_pay_type_layout, this);
		
		initView();


	}

	private void initView() {


		aliLayout = (LinearLayout)findViewById(R.id.alipay_layout);
		aliIv = (ImageView)findViewById(R.id.alipay_select_btn);

		wechatLayout = (LinearLayout)findViewById(R.id.weixinpay_layout);
		wechatIv = (ImageView)findViewById(R.id.weixinpay_select_btn);

		unionLayout = (LinearLayout)findViewById(R.id.bankpay_layout);
		unionIv = (ImageView)findViewById(R.id.bankpay_select_btn);
		
		bankofchinaLayout = (LinearLayout)findViewById(R.id.chinapay_layout);
		bankofchinaIv = (ImageView)findViewById(R.id.chinapay_select_btn);
		
		// The bank-of-china and spd rows are hidden here, leaving the alipay, wechat and union
		// rows visible, though their click listeners are still set.
		bankofchinaLayout.setVisibility(View.GONE);
		
		commitBtn = (Button)findViewById(R.id.confirm_order_btn);
		
		aliLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		unionLayout.setOnClickListener(this);
		bankofchinaLayout.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
		
		spdpay_layout = (LinearLayout)findViewById(R.id.spdpay_layout);
		spdpay_select_btn = (ImageView)findViewById(R.id.spdpay_select_btn);
		spdpay_select_btn.setOnClickListener(this);
		spdpay_layout.setOnClickListener(this);
		
		spdpay_layout.setVisibility(GONE);
		
		// The add order fixes the indexes: 0 ali, 1 wechat, 2 union, 3 bank of china, 4 spd.
		imageViewArrayList = new ArrayList<ImageView>();
		imageViewArrayList.add(aliIv);
		imageViewArrayList.add(wechatIv);
		imageViewArrayList.add(unionIv);
		imageViewArrayList.add(bankofchinaIv);
		imageViewArrayList.add(spdpay_select_btn);
	}


	
	private void setPayViewSelect(int position)
	{
		// E.g. position 2 gives unionIv the pressed image and the other four the plain one; an
		// index outside 0 to 4 clears them all.
		for(int i=0;i<imageViewArrayList.size();i++)
		{
			if(i==position)
			{
				imageViewArrayList.get(i).setBackgroundResource(R.drawable.icon_radio_pressed);
			}else
			{
				imageViewArrayList.get(i).setBackgroundResource(R.drawable.icon_radio);
			}
		}
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.alipay_layout:
			payType = TYPE_ALIPAY;
			setPayViewSelect(0);
			break;
		case R.id.weixinpay_layout:
			payType = TYPE_WEIXINPAY;
			setPayViewSelect(1);
			break;
		case R.id.bankpay_layout:
			payType = TYPE_BANKPAY;
			setPayViewSelect(2);
			break;
		case R.id.chinapay_layout: {
			payType = TYPE_CHINAPAY;
			setPayViewSelect(3);
			break;
		}
		case R.id.spdpay_layout: {
			payType = TYPE_SPD;
			setPayViewSelect(4);
			break;
		}
		case R.id.confirm_order_btn:
		{
			// Until setListener is called, confirm does nothing.
			if(mListener!=null)
			{
				mListener.createOrder(payType);
			}
			break;
		}

		default:
			break;
		}
	}
	
	/**
	 * Only changes the confirm button's label and background; payType and the selection are not
	 * touched.
	 */
	public void setBtnColor(String text, int resId) {
		commitBtn.setText(text);
		commitBtn.setBackgroundResource(resId);
		
	}
	
	public void setListener(PayLinearLayoutListener mListener) {
		this.mListener = mListener;
	}
	
	public interface PayLinearLayoutListener {
		public void createOrder(String payType);
	}

}
