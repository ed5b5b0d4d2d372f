/*
 * Shows one chat group's name, member cap, member count and a row of member avatars, and lets the
 * user rename the group, open the full member list, or leave the group (or dissolve it when the
 * current user created it). The group arrives as a serialized intent extra in onCreate. Each
 * onResume asks the server for the member list and replaces both the held group info and the
 * member list with the response before redrawing the avatar row and labels. Rename, quit and
 * dissolve each call onCreateDialog, send one HTTP request, and dismiss the shared loading dialog
 * in both the error and the completion callback.
 */
package com.talberix.xkfriendclient.im;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.GroupUserData;
import com.talberix.datastructure.IMGroupInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.DeleteGroupMemberRequestJson;
import com.talberix.http.request.json.ModifyGroupInfoRequestJson;
import com.talberix.http.response.BaseResponseJson;
import com.talberix.http.response.GetGroupUserListRequestJson;
import com.talberix.http.response.GetGroupUserListResponseJson;
import com.talberix.http.response.ModifyGroupInfoResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.AddFriendDialog;
import com.talberix.widget.SimpleConfirmDialog;
import com.talberix.xkfriendclient.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class GroupInformationActivity extends BaseTabItemActivity
		implements View.OnClickListener, AddFriendDialog.OnAddFriendDialogClickListener,
		SimpleConfirmDialog.OnConfirmClickListener
{
	private View mGroupNameLayout;
	private View mGroupUserLayout;

	private TextView mGroupNameTv;
	private TextView mGroupMemberLimitTv;
	private TextView mUserNum;
	private Button mExitGroupBtn;
	private LinearLayout mUserIconLayout;

	/**
	 * Set from the launching intent, then replaced by the server's copy after every successful
	 * member-list response, so later creator checks use the refreshed creator ID.
	 */
	private IMGroupInfo mImGroupInfo;

	/**
	 * Null until the first successful member-list response; after that the same list instance is
	 * cleared and refilled on each refresh.
	 */
	private List<GroupUserData> mGroupUserDataList;

	private DisplayImageOptions mRoundOptions;
	/**
	 * Base URL that each member's icon path is appended to before loading.
	 */
	private String PICHEAD;
	
	/**
	 * Both dialogs are built on first use and reused afterwards.
	 */
	private AddFriendDialog mModifyGroupNameDialog;
	private SimpleConfirmDialog mExitGroupDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.group_information_activity);
		PICHEAD = App.getImageUrl();
		// Must run before initView, which reads the creator ID from mImGroupInfo to pick the
		// button label.
		getIntentData();

		initImageOptions();
		initView();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Refreshes on every return to this screen, so members added or removed in
		// GroupUserActivity show up here.
		if (mImGroupInfo != null)
		{
			requestGroupUsers(mImGroupInfo.mGroupId, 2000);
		}
	}

	private void getIntentData()
	{
		Intent intent = getIntent();
		mImGroupInfo = (IMGroupInfo) intent.getSerializableExtra("tag_imgroupinfo");
	}

	private void initImageOptions()
	{
		// Loading, empty-URI and failed states all fall back to the default head drawable, and
		// images are cached in memory and on disk, so each resume's redraw can reuse them.
		mRoundOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head).showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
	}

	private void initView()
	{
		setTitleLabel("群资料");

		mUserIconLayout = (LinearLayout) findViewById(R.id.group_icon_layout);
		mUserNum = (TextView) findViewById(R.id.group_user_num);
		mGroupNameLayout = findViewById(R.id.group_name_layout);
		mGroupNameLayout.setOnClickListener(this);
		mGroupNameTv = (TextView) findViewById(R.id.group_name);
		mGroupMemberLimitTv = (TextView) findViewById(R.id.group_max_num);

		mExitGroupBtn = (Button) findViewById(R.id.exit_group_btn);
		
		// The creator sees a dissolve label and everyone else an exit label; onClick and onConfirm
		// repeat this comparison to choose the dialog text and the request.
		if (mImGroupInfo.mImGroupCreateUserId == App.getUserLoginInfo().mUserID)
		{
			mExitGroupBtn.setText("解散该群组");
		}
		else
		{
			mExitGroupBtn.setText("退出该群组");
		}
		mExitGroupBtn.setOnClickListener(this);

		mGroupUserLayout = findViewById(R.id.group_user_layout);
		mGroupUserLayout.setOnClickListener(this);
	}

	/**
	 * Called only after mGroupUserDataList has been filled, since it reads the list size; the
	 * count written here replaces the bare number that addUserIcons wrote.
	 */
	private void setview()
	{
		if (mImGroupInfo != null)
		{
			mGroupNameTv.setText(mImGroupInfo.mGroupName);
			mGroupMemberLimitTv.setText(mImGroupInfo.mGroupMemberLimit + "人");
			mUserNum.setText(mGroupUserDataList.size() + "人");
		}
	}

	/**
	 * Start, error and cancel callbacks do nothing, so a failed or non-200 reply leaves the screen
	 * showing what it last showed.
	 */
	private void requestGroupUsers(long groupId, int offset)
	{
		HttpRequestHelper.startRequest(new GetGroupUserListRequestJson(groupId, App.getUserLoginInfo().mUserID,
				offset), URLManger.getGroupMemberListUrl(), new IHttpInvokeListener()
		{
			@Override
			public void startHttpRequest(BaseHttpRequest request, String message)
			{

			}

			@Override
			public void requestError(BaseHttpRequest request, String statusMessage)
			{

			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream content)
			{
				MusicLog.printLog("dev_alpha", content.toString());

				GetGroupUserListResponseJson json = new GetGroupUserListResponseJson(content.toString());
				if (json.mReturnCode == 200)
				{
					mImGroupInfo = json.mGroupInfo;
					if (mGroupUserDataList == null)
					{
						mGroupUserDataList = new ArrayList<GroupUserData>();
					}
					else
					{
						mGroupUserDataList.clear();
					}
					mGroupUserDataList.addAll(json.mFriendList);

					// Order matters for the count label: addUserIcons writes the bare size, then
					// setview overwrites it with the size followed by 人.
					addUserIcons(mGroupUserDataList);
					setview();
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request)
			{

			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.group_name_layout:
			if (mModifyGroupNameDialog == null)
			{
				mModifyGroupNameDialog = new AddFriendDialog(this, this, "");
			}
			mModifyGroupNameDialog.show();
			// The current label text is pushed into the dialog on every opening, so it matches a
			// rename made since the dialog was first built.
			mModifyGroupNameDialog.setModifyGroupName(mGroupNameTv.getText().toString());
			break;

		case R.id.group_user_layout:
			Intent intent = new Intent(GroupInformationActivity.this, GroupUserActivity.class);
			// The flag decides whether GroupUserActivity adds its delete-mode entry; this check
			// reads App.mUsrInfo rather than App.getUserLoginInfo().
			if (mImGroupInfo.mImGroupCreateUserId == App.mUsrInfo.mUserID)
			{
				intent.putExtra("tag_isgroupmgr", true);
			}
			else
			{
				intent.putExtra("tag_isgroupmgr", false);
			}
			intent.putExtra("tag_imgroupid", mImGroupInfo.mGroupId);
			startActivity(intent);
			break;

		case R.id.exit_group_btn:
			// Because the dialog is cached, its message is fixed by whichever branch first built
			// it; later taps only show it again.
			if (mImGroupInfo.mImGroupCreateUserId == App.getUserLoginInfo().mUserID)
			{
				if (mExitGroupDialog == null)
				{
					mExitGroupDialog = new SimpleConfirmDialog(this, this,
							"解散后，将不再接收此群聊消息");
				}
			}
			else
			{
				if (mExitGroupDialog == null)
				{
					mExitGroupDialog = new SimpleConfirmDialog(this, this,getString(R.string.exit_group_tips));
				}
			}
			mExitGroupDialog.show();
			break;
		}
	}

	private void addUserIcons(List<GroupUserData> list)
	{
		mUserNum.setText(list.size() + "");
		// Old icons are removed first because this runs on every refresh.
		mUserIconLayout.removeAllViews();
		
		boolean isShowAddMemberLayout = true;
		// number of icons that fit into the row
		int mImgNum = (mUserIconLayout.getWidth()) / Util.dip2px(this, 44);

		// Each avatar takes a 40dp square plus a 4dp right margin, a 44dp slot, so the row holds
		// width / 44dp icons. With a 440px row at 1x density that is 10 slots: 15 members show the
		// first 10, 6 members show all 6. If the row has not been laid out yet, its width is 0,
		// mImgNum is 0 and no icons are added.
		if (mImgNum <= list.size())
		{
			isShowAddMemberLayout = true;
		}
		else
		{
			isShowAddMemberLayout = false;
		}

		ImageView img;
		GroupUserData userData;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.dip2px(this, 40), Util.dip2px(this, 40));
		params.rightMargin = Util.dip2px(this, 4);
		if (isShowAddMemberLayout)
		{
			for (int i = 0; i < mImgNum; i++)
			{
				img = new ImageView(this);
				userData = list.get(i);
				ImageLoader.getInstance().displayImage(PICHEAD + userData.mIconUrl, img, mRoundOptions);
				mUserIconLayout.addView(img, params);
			}
		}
		else
		{
			for (int i = 0; i < list.size(); i++)
			{
				img = new ImageView(this);
				userData = list.get(i);
				ImageLoader.getInstance().displayImage(PICHEAD + userData.mIconUrl, img, mRoundOptions);
				mUserIconLayout.addView(img, params);
			}
			
		}
	}

	/**
	 * Called by the rename dialog with the entered name.
	 */
	@Override
	public void onAdd(String name)
	{
		requestModifyGroupInfo(name);
	}

	private void requestModifyGroupInfo(final String groupName)
	{
		// Paired with the lodingDialog dismissal in both the error and completion callbacks below.
		onCreateDialog();

		HttpRequestHelper.startRequest(new ModifyGroupInfoRequestJson(mImGroupInfo.mGroupId, groupName),
				URLManger.getModifyGroupInfoUrl(), new IHttpInvokeListener()
				{
					@Override
					public void startHttpRequest(BaseHttpRequest request, String message)
					{

					}

					@Override
					public void requestError(BaseHttpRequest request, final String statusMessage)
					{
						BaseActivity.lodingDialog.dismiss();

						ToastManger.showToastInUiThread(GroupInformationActivity.this, statusMessage);
					}

					@Override
					public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream content)
					{
						BaseActivity.lodingDialog.dismiss();

						MusicLog.printLog("dev_alpha", content.toString());

						ModifyGroupInfoResponseJson json = new ModifyGroupInfoResponseJson(content.toString());
						if (json.mReturnCode != 200)
						{
							ToastManger.showToastInUiThread(GroupInformationActivity.this, json.mDesc);
						}
						else
						{
							// Only the label changes on success; mImGroupInfo keeps the old name
							// until the next member-list refresh replaces it.
							mGroupNameTv.setText(groupName);
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request)
					{

					}
				});
	}

	@Override
	public void onConfirm()
	{
		Log.v("dev_beta", "退出群组");

		// The creator dissolves the group; anyone else leaves it.
		if (mImGroupInfo.mImGroupCreateUserId == App.getUserLoginInfo().mUserID)
		{
			requestCancelGroup(mImGroupInfo.mGroupId);
		}
		else
		{
			requestQuitGroup(mImGroupInfo.mGroupId);
		}
	}

	private void requestQuitGroup(long groupId)
	{
		onCreateDialog();
		// Leaving is sent as deleting the current user from the group.
		HttpRequestHelper.startRequest(new DeleteGroupMemberRequestJson(groupId, App.mUsrInfo.mUserID),
				URLManger.getDeleteGroupMemberUrl(), new IHttpInvokeListener()
				{
					@Override
					public void startHttpRequest(BaseHttpRequest request, String message)
					{

					}

					@Override
					public void requestError(BaseHttpRequest request, final String statusMessage)
					{
						BaseActivity.lodingDialog.dismiss();

						ToastManger.showToastInUiThread(GroupInformationActivity.this, statusMessage);
					}

					@Override
					public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream content)
					{
						BaseActivity.lodingDialog.dismiss();

						MusicLog.printLog("dev_alpha", content.toString());

						BaseResponseJson json = new BaseResponseJson(content.toString());
						if (json.mReturnCode != 200)
						{
							ToastManger.showToastInUiThread(GroupInformationActivity.this, "退出群不成功");
						}
						else
						{
							ToastManger.showToastInUiThread(GroupInformationActivity.this, "退出群成功");
							// Result code 1 is set on both quit and dissolve success before the
							// screen closes.
							setResult(1);
							GroupInformationActivity.this.finish();
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request)
					{

					}
				});
	}

	private void requestCancelGroup(long groupId)
	{
		onCreateDialog();
		// Dissolving sends the same body as quitting, the group ID plus the current user's ID;
		// only the endpoint differs.
		HttpRequestHelper.startRequest(new DeleteGroupMemberRequestJson(groupId, App.mUsrInfo.mUserID),
				URLManger.getCancelGroupMemberUrl(), new IHttpInvokeListener()
				{
					@Override
					public void startHttpRequest(BaseHttpRequest request, String message)
					{

					}

					@Override
					public void requestError(BaseHttpRequest request, final String statusMessage)
					{
						BaseActivity.lodingDialog.dismiss();

						ToastManger.showToastInUiThread(GroupInformationActivity.this, statusMessage);
					}

					@Override
					public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream content)
					{
						BaseActivity.lodingDialog.dismiss();

						MusicLog.printLog("dev_alpha", content.toString());

						BaseResponseJson json = new BaseResponseJson(content.toString());
						if (json.mReturnCode != 200)
						{
							ToastManger.showToastInUiThread(GroupInformationActivity.this, "解散群不成功");
						}
						else
						{
							ToastManger.showToastInUiThread(GroupInformationActivity.this, "解散群成功");
							setResult(1);
							GroupInformationActivity.this.finish();
						}
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request)
					{

					}
				});
	}
}
