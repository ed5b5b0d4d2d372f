/*
 * Shows a share dialog with five external targets, the friend and group lists, and up to four
 * contact shortcuts, each reported to an OnShareDialogClickListener. onCreate sets the layout,
 * reads the image URL prefix, builds image options, binds the views and then fills the contact
 * slots in setDataView. Share and list buttons call the listener with the stored position and
 * dismiss. A contact slot instead stores the chosen ContactUserInfo, and the block after the
 * switch opens a lazily built confirmation dialog whose OK and cancel buttons route back into this
 * same onClick.
 */
package com.talberix.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.ContactUserInfo;
import com.talberix.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends AlertDialog implements View.OnClickListener {
	private ContactUserInfo mUserInfo;
	private View mRootView;
	private View mContactLayout; 
	private View mGroupList; 
	private View mNoContactTip;
	private View mShareSina;
	private View mShareWx;
	private View mShareTx;
	private View mShareQq;
	private View mShareQzone;
	private View mFriendsList;
	private View mFriend1;
	private View mFriend2;
	private View mFriend3;
	private View mFriend4;
	private ImageView mFriendIcon1;
	private ImageView mFriendIcon2;
	private ImageView mFriendIcon3;
	private ImageView mFriendIcon4;
	private TextView mFriendName1;
	private TextView mFriendName2;
	private TextView mFriendName3;
	private TextView mFriendName4;
	private Button mCancel;
	private DisplayImageOptions options;
	/**
	 * Backs the four contact slots; onClick indexes it by slot number, so slot n needs at least n
	 * entries.
	 */
	List<ContactUserInfo> infos;
	private String mPicHead;
	private String mShareContent;
	private Context mContext;
	private OnShareDialogClickListener mListener;
	/**
	 * Passed unchanged to every share callback; it stays 0 unless setPosiotion runs before the
	 * tap.
	 */
	private int position ;
	
	/**
	 * Built on the first friend pick and then reused; its OK and cancel buttons share this
	 * dialog's onClick.
	 */
	private CustomDialog mDeleteFriendDialog;
	
	public interface OnShareDialogClickListener {
		void onShareSina(int position);
		void onShareWx(int position);
		void onShareTx(int position);
		void onShareQq(int position);
		void onShareQzone(int position);
		void onClickFriendsList();
		void onClickGroupList();
	}

	public ShareDialog(Context context, OnShareDialogClickListener listener, String shareContent) {
		super(context);
		mContext = context;
		mListener = listener;
		mShareContent = shareContent;
		// Set in the constructor, so the window animation applies from the first show.
		getWindow().setWindowAnimations(R.style.dialogAnim); 
	}
	
	private void initImageOptions() {
		// The default head image covers loading, an empty URI and failure, and loaded icons are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_head)
		.showImageForEmptyUri(R.drawable.default_head)
		.showImageOnFail(R.drawable.default_head).cacheInMemory(true).cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
	}
	
	private void initView() {
		mRootView = findViewById(R.id.root);
		// Root width is FriendApplication.mScreenWidth minus Util.dip2px(mContext, 60), the same
		// width later used for the confirmation dialog.
		mRootView.getLayoutParams().width = FriendApplication.mScreenWidth - Util.dip2px(mContext, 60);
		mContactLayout = findViewById(R.id.contact_friends);
		mGroupList = findViewById(R.id.group_list);
		mNoContactTip = findViewById(R.id.no_contact_tip);
		mShareSina = findViewById(R.id.share_sina);
		mShareWx = findViewById(R.id.share_wx);
		mShareTx = findViewById(R.id.share_tx);
		mShareQq = findViewById(R.id.share_qq);
		mShareQzone = findViewById(R.id.share_qzone);
		mFriendsList = findViewById(R.id.friends_list);
		mFriend1 = findViewById(R.id.friend1);
		mFriend2 = findViewById(R.id.friend2);
		mFriend3 = findViewById(R.id.friend3);
		mFriend4 = findViewById(R.id.friend4);
		mFriendIcon1 = (ImageView) findViewById(R.id.friend1_icon);
		mFriendIcon2 = (ImageView) findViewById(R.id.friend2_icon);
		mFriendIcon3 = (ImageView) findViewById(R.id.friend3_icon);
		mFriendIcon4 = (ImageView) findViewById(R.id.friend4_icon);
		mFriendName1 = (TextView) findViewById(R.id.friend1_name);
		mFriendName2 = (TextView) findViewById(R.id.friend2_name);
		mFriendName3 = (TextView) findViewById(R.id.friend3_name);
		mFriendName4 = (TextView) findViewById(R.id.friend4_name);
		mCancel = (Button) findViewById(R.id.dismiss);
		
		// The four friend slots are not registered here; setDataView attaches listeners only to
		// the slots it fills.
		mShareSina.setOnClickListener(this);
		mShareWx.setOnClickListener(this);
		mShareTx.setOnClickListener(this);
		mShareQq.setOnClickListener(this);
		mShareQzone.setOnClickListener(this);
		mFriendsList.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		mGroupList.setOnClickListener(this);
	}
 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_sina:
			mListener.onShareSina(position);
			dismiss();
			break;
		case R.id.share_wx:
			mListener.onShareWx(position);
			dismiss();
			break;
		case R.id.share_tx:
			mListener.onShareTx(position);
			dismiss();
			break;
		case R.id.share_qq:
			mListener.onShareQq(position);
			dismiss();
			break;
		case R.id.share_qzone:
			mListener.onShareQzone(position);
			dismiss();
			break;
		case R.id.friends_list:
			mListener.onClickFriendsList();
			dismiss();
			break;
		case R.id.group_list:
			mListener.onClickGroupList();
			dismiss();
			break;
		case R.id.friend1:
			// Slot views map to list indices 0 to 3; this dialog closes and the confirmation below
			// takes over.
			mUserInfo = infos.get(0);
			dismiss();
			break;
		case R.id.friend2:
			mUserInfo = infos.get(1);
			dismiss();
			break;
		case R.id.friend3:
			mUserInfo = infos.get(2);
			dismiss();
			break;
		case R.id.friend4:
			mUserInfo = infos.get(3);
			dismiss();
			break;
		case R.id.dismiss:
			dismiss();
			break;
		case R.id.cancel:
			// Clearing the pick makes the check below skip, so this click only closes the
			// confirmation dialog.
			mUserInfo = null;
			mDeleteFriendDialog.dismiss();
			break;
		default:
			break;
		}
		
		// A friend was picked: ask for confirmation before sending
		if (mUserInfo!= null) {
			dismiss();
			if (mDeleteFriendDialog == null) {
				// Created once, with this dialog's width and a wrap-content height; its title, OK
				// and cancel views are reached through getView().
				mDeleteFriendDialog = new CustomDialog(mContext).createCommonDlg(R.layout.confirm_dialog,
						FriendApplication.mScreenWidth - Util.dip2px(mContext, 60), LayoutParams.WRAP_CONTENT);
			    TextView tv = (TextView) mDeleteFriendDialog.getView().findViewById(R.id.dialog_title);
			    tv.setText(String.format(mContext.getString(R.string.confirm_send), mUserInfo.mUserName));
				mDeleteFriendDialog.getView().findViewById(R.id.ok).setOnClickListener(this);
				mDeleteFriendDialog.getView().findViewById(R.id.cancel).setOnClickListener(this);
			} else {
				 // The title is formatted from R.string.confirm_send with the picked user's name
				 // in both branches, so a reused dialog shows the current pick.
				 TextView tv = (TextView) mDeleteFriendDialog.getView().findViewById(R.id.dialog_title);
				 tv.setText(String.format(mContext.getString(R.string.confirm_send), mUserInfo.mUserName));
			}
			mDeleteFriendDialog.show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initView needs the layout set, and setDataView needs mPicHead, options
		// and the bound views.
		setContentView(R.layout.share_dialog);
		mPicHead = App.getImageUrl();
		initImageOptions();
		initView();
		setDataView();
	}

	public void setContent(String content) {
		mShareContent = content;
	}
	
	public void setDataView(){
		
		
		infos = new ArrayList<ContactUserInfo>();
		
		// Each case n shows the contact area and the first n slots. It loads each icon and name
		// and attaches the click listener. With no entries the area is hidden, and a size above
		// four matches no case, which leaves the views as laid out.
		switch(infos.size()){
		case 0:			
			mContactLayout.setVisibility(View.GONE);
			break;
		case 1:
			mContactLayout.setVisibility(View.VISIBLE);
			mFriend1.setVisibility(View.VISIBLE);
			// The icon URL is the prefix from App.getImageUrl() joined directly to mUserIcon, with
			// no separator added.
			ImageLoader.getInstance().displayImage(mPicHead+infos.get(0).mUserIcon, mFriendIcon1, options);
			mFriendName1.setText(infos.get(0).mUserName);
			mFriend1.setOnClickListener(this);
			break;
		case 2:
			mContactLayout.setVisibility(View.VISIBLE);
			mFriend1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(mPicHead+infos.get(0).mUserIcon, mFriendIcon1, options);
			mFriendName1.setText(infos.get(0).mUserName);
			mFriend1.setOnClickListener(this);
			mFriend2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(mPicHead+infos.get(1).mUserIcon, mFriendIcon2, options);
			mFriendName2.setText(infos.get(1).mUserName);
			mFriend2.setOnClickListener(this);
			break;
		case 3:
			mContactLayout.setVisibility(View.VISIBLE);
			mFriend1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(mPicHead+infos.get(0).mUserIcon, mFriendIcon1, options);
			mFriendName1.setText(infos.get(0).mUserName);
			mFriend1.setOnClickListener(this);
			mFriend2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(mPicHead+infos.get(1).mUserIcon, mFriendIcon2, options);
			mFriendName2.setText(infos.get(1).mUserName);
			mFriend2.setOnClickListener(this);
			mFriend3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(mPicHead+infos.get(2).mUserIcon, mFriendIcon3, options);
			mFriendName3.setText(infos.get(2).mUserName);
			mFriend3.setOnClickListener(this);
			break;
		case 4:
			mContactLayout.setVisibility(View.VISIBLE);
			mFriend1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(mPicHead+infos.get(0).mUserIcon, mFriendIcon1, options);
			mFriendName1.setText(infos.get(0).mUserName);
			mFriend1.setOnClickListener(this);
			mFriend2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(mPicHead+infos.get(1).mUserIcon, mFriendIcon2, options);
			mFriendName2.setText(infos.get(1).mUserName);
			mFriend2.setOnClickListener(this);
			mFriend3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(mPicHead+infos.get(2).mUserIcon, mFriendIcon3, options);
			mFriendName3.setText(infos.get(2).mUserName);
			mFriend3.setOnClickListener(this);
			mFriend4.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(mPicHead+infos.get(3).mUserIcon, mFriendIcon4, options);
			mFriendName4.setText(infos.get(3).mUserName);
			mFriend4.setOnClickListener(this);
			
			break;
		}
	}
	
	public void setPosiotion(int position){
		this.position = position;
	}
}
