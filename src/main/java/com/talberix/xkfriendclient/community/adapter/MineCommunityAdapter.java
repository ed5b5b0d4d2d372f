/*
 * Binds a list of CommunityInfo entries to rows showing the community name, an address line built
 * from its non-empty parts, and an authorization icon, with a radio button checked on the entry
 * whose isCurr is 0. In normal mode the radio button is shown, and tapping an unchecked one hands
 * the entry to CommunityManageCallBack.changeCommunity. In edit mode, switched by setIsEditStatus,
 * a manage bar with delete and modify actions appears and the icon forwards to authCommunity.
 * Binding the current row also copies it into the stored login info.
 */
package com.talberix.xkfriendclient.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.adapter.MyBaseAdapter;
import com.talberix.xkfriendclient.callback.CommunityManageCallBack;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity.CommunityInfo;

import java.util.ArrayList;

/**
 * 我的小区
 */
public class MineCommunityAdapter extends MyBaseAdapter {

	private LayoutInflater layoutInflater;
	/**
	 * Read only when a row is bound, so after setIsEditStatus the list must be redrawn for rows to
	 * change mode.
	 */
	private boolean isEditStatus = false;
	private CommunityManageCallBack manageCallBack;
	/**
	 * Set on every bind from that row's isCurr: the row's position when it is current, otherwise
	 * -1.
	 */
	private int curPosition = -1;
	/**
	 * Outer-instance reference that lets the radio button listener call notifyDataSetChanged.
	 */
	private MineCommunityAdapter mineCommunityAdapter = MineCommunityAdapter.this;
	private Context context;

	public MineCommunityAdapter(Context context, ArrayList<CommunityInfo> list, CommunityManageCallBack manageCallBack) {
		super(context, list);
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.manageCallBack = manageCallBack;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call instead of reusing convertView, so every listener
		// below is attached to fresh views.
		convertView = layoutInflater.inflate(R.layout.list_item_mycommunity, null);
		TextView communityName = (TextView) convertView.findViewById(R.id.communityName);
		RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.chooseBtn);
		LinearLayout manageLy = (LinearLayout) convertView.findViewById(R.id.manageLy);
		LinearLayout deleteLy = (LinearLayout) convertView.findViewById(R.id.deleteLy);
		LinearLayout modifyLy = (LinearLayout) convertView.findViewById(R.id.modifyLy);
		ImageView rightArrow = (ImageView) convertView.findViewById(R.id.rightArrow);
		ImageView rightTip = (ImageView) convertView.findViewById(R.id.communityAuthStatus);

		final CommunityInfo communityInfo = (CommunityInfo) getItem(position);
		TextView phoneText = (TextView) convertView.findViewById(R.id.address_item_mycommunity);
		// Each address part is appended only when it is neither empty nor the literal text "null";
		// for example timesNum "2", buildNum "5" and the rest empty give "2 期 5 栋 ".
		StringBuffer strBuffer = new StringBuffer("");
		//添加显示期数，组团，号 床
		if (!TextUtils.equals(communityInfo.getTimesNum(), "null") && !"".equals(communityInfo.getTimesNum())) {
			strBuffer.append(communityInfo.getTimesNum()+" 期 ");
		}
		if (!TextUtils.equals(communityInfo.getGroupNum(), "null") && !"".equals(communityInfo.getGroupNum())) {
			strBuffer.append(communityInfo.getGroupNum()+" 组团 ");
		}
		if (!TextUtils.equals(communityInfo.getBuildNum(), "null") && !"".equals(communityInfo.getBuildNum())) {
			strBuffer.append(communityInfo.getBuildNum()+" 栋 ");
		}
		if (!TextUtils.equals(communityInfo.getUnitNum(), "null") && !"".equals(communityInfo.getUnitNum())) {
			strBuffer.append(communityInfo.getUnitNum()+" 单元 ");
		}
		if (!TextUtils.equals(communityInfo.getFloorNum(), "null") && !"".equals(communityInfo.getFloorNum())) {
			strBuffer.append(communityInfo.getFloorNum()+" 楼层 ");
		}
		if (!TextUtils.equals(communityInfo.getHouseNum(), "null") && !"".equals(communityInfo.getHouseNum())) {
			strBuffer.append(communityInfo.getHouseNum()+" 室");
		}
		phoneText.setText(strBuffer);
		// One fixed community name is shown alone, and any other name is prefixed with its area
		// name and a middle dot.
		if(communityInfo.getVagName().equals("左邻右里")){
			communityName.setText(communityInfo.getVagName());
		}else{
			communityName.setText(communityInfo.getAreaName()+"·"+communityInfo.getVagName());
		}
		if (isEditStatus) {
			manageLy.setVisibility(View.VISIBLE);
			// 认证小区
			rightTip.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					manageCallBack.authCommunity(communityInfo);
				}
			});
			// The right arrow is hidden in both modes.
			radioButton.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
		} else {
			manageLy.setVisibility(View.GONE);
			radioButton.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.GONE);
		}
		// isAuth values 0 to 3 each pick a status icon, and any other value leaves the icon's
		// background as inflated; the icon takes clicks only in edit mode.
		int isAuth = communityInfo.isAuth;
		switch (isAuth) {
		case 0:
			rightTip.setBackgroundResource(R.drawable.icon_community_noauth);
			break;
		case 1:
			rightTip.setBackgroundResource(R.drawable.icon_community_authing);
			break;
		case 2:
			rightTip.setBackgroundResource(R.drawable.icon_community_authfail);
			break;
		case 3:
			rightTip.setBackgroundResource(R.drawable.icon_community_authed);
			break;
		}

		// 删除小区
		deleteLy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Delete and modify listeners are attached in both modes, but their container is
				// visible only in edit mode.
				manageCallBack.deleteCommunity(communityInfo);
			}
		});

		// 修改小区
		modifyLy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				manageCallBack.modifyCommunity(communityInfo);
			}
		});

		// isCurr 0 marks the current community, as the tap handler below also assumes.
		if(communityInfo.isCurr==0){
			curPosition = position;
		}else{
			curPosition = -1;
		}
		
		if (curPosition == position) {
			radioButton.setChecked(true);
			// Runs each time the current row is redrawn: the entry becomes the login info's
			// currentArea and that info is saved again.
			App.getUserLoginInfo().currentArea=communityInfo;
			InfoSharedPreferences.getSharedPreferences(context).saveUserInfo(App.getUserLoginInfo());
		} else {
			radioButton.setChecked(false);
		}

		radioButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the current row only shows a toast. Tapping another sets curPosition,
				// redraws and calls changeCommunity, but the redraw recomputes curPosition from
				// isCurr, so the check moves only after the entry data changes.
				if (communityInfo.isCurr == 0) {
					Toast.makeText(context, "该小区已是默认小区", Toast.LENGTH_LONG).show();
				} else {
					curPosition = position;
					mineCommunityAdapter.notifyDataSetChanged();
					manageCallBack.changeCommunity(communityInfo);
				}
			}
		});

		return convertView;
	}

	public boolean isEditStatus() {
		return isEditStatus;
	}

	public void setIsEditStatus(boolean isEditStatus) {
		this.isEditStatus = isEditStatus;
	}
}
