/*
 * Shows a community's name and address for an authentication request and offers two routes, by
 * phone and by picture, each started for a result. The CommunityInfo arrives in the intent extras
 * under "CommunityInfo". When either route returns RESULT_OK, this screen finishes with RES_CODE_1
 * and a handleSuccess flag, which CommunityListActivity reads.
 */
package com.talberix.xkfriendclient.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talberix.R;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;

public class CommunityAttestationActivity extends BaseActivity {

	@Bind(R.id.leftback_title_btn)
	ImageView leftbackTitleBtn;

	@Bind(R.id.leftback_rightbtn_tv)
	TextView leftbackRightbtnTv;

	@Bind(R.id.leftback_rightbtn_iv)
	ImageView leftbackRightbtnIv;

	@Bind(R.id.leftback_title_tv)
	TextView leftbackTitleTv;

	@Bind(R.id.tv_name)
	TextView tvName;

	@Bind(R.id.tv_number)
	TextView tvNumber;

	@Bind(R.id.tv_phone)
	TextView tvPhone;

	@Bind(R.id.tv_input_phone)
	TextView tvInputPhone;

	@Bind(R.id.ry_phone)
	RelativeLayout ryPhone;

	@Bind(R.id.tv_pic)
	TextView tvPic;

	@Bind(R.id.tv_input_pic)
	TextView tvInputPic;

	@Bind(R.id.ry_pic)
	RelativeLayout ryPic;

	/**
	 * Extras received in onCreate, passed on unchanged to whichever route is started, so that
	 * route also receives CommunityInfo.
	 */
	private Bundle bundle;
	/**图片认证**/
	private final static int REQUEST_UPLOAD_PIC = 1012;
	/**
	 * Result code returned to the caller on success; CommunityListActivity checks for it before
	 * reading handleSuccess.
	 */
	public final static int RES_CODE_1 = 1;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_attestation_community;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == REQUEST_UPLOAD_PIC) {
			if(resultCode == RESULT_OK){
				Bundle bundle = new Bundle();
				bundle.putBoolean("handleSuccess",true);
				setResult(RES_CODE_1,bundle);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ry_phone:
			// Both routes use REQUEST_UPLOAD_PIC, so onActivityResult cannot tell them apart and
			// treats success from either the same way.
			startActivityForResult(CommunityPhoneAttestationActivity.class, REQUEST_UPLOAD_PIC, bundle);
			break;
		case R.id.ry_pic:
			startActivityForResult(CommunityPictureAttestationActivity.class, REQUEST_UPLOAD_PIC, bundle);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeaderTitle("申请认证");
		bundle = getIntent().getExtras();
		MyCommunityListEntity.CommunityInfo info=(MyCommunityListEntity.CommunityInfo) bundle.getSerializable("CommunityInfo");
		String distrName ="";
		// The address is built as HTML. With all three parts null, one placeholder is shown;
		// otherwise each non-null part is appended with its suffix. For example, buildNum "3",
		// unitNum null and houseNum "201" give 3 栋 followed by 201 室.
		if (info.getBuildNum()==null&&info.getUnitNum()==null&&info.getHouseNum()==null) {
			distrName = "<font color=#42bd41>" +"暂无更详细地址信息";
		}else{
			if (info.getBuildNum()!=null) {
				distrName="<font color=#42bd41>" +info.buildNum+"</font> 栋";
			}
			if (info.getUnitNum()!=null) {
				distrName=distrName+"<font color=#42bd41>" +info.unitNum+"</font> 单元";
			}
			if (info.getHouseNum()!=null) {
				distrName=distrName+"<font color=#42bd41>" +info.houseNum+"</font> 室";
			}
		}
		tvName.setText(info.vagName);
		tvNumber.setText(Html.fromHtml(distrName));
		ryPhone.setOnClickListener(this);
		ryPic.setOnClickListener(this);
	}

}
