/*
 * Lists a group's members in a grid and handles taps on them: opening a member's profile, deleting
 * a member, starting the add-member screen, or toggling delete mode. The group ID and whether the
 * user manages the group come from the intent, and each onResume reloads the members from the
 * server. The adapter is built over mGroupUserDataList, the list this activity mutates, so each
 * change is followed by notifyDataSetChanged. That list holds one or two action entries ahead of
 * the real members, which the title count and position lookups must account for.
 */
package com.talberix.xkfriendclient.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.GroupUserData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.DeleteGroupMemberRequestJson;
import com.talberix.http.response.BaseResponseJson;
import com.talberix.http.response.GetGroupUserListRequestJson;
import com.talberix.http.response.GetGroupUserListResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.GroupUserAdapter;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupUserActivity extends BaseTabItemActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private GridView mGroupUser;
	private GroupUserAdapter mGroupUserAdapter;

	private TextView mTitle;
	private View mBackBtn;

	/**
	 * Overwritten in setData from the intent, which defaults to false when the extra is missing.
	 */
	private boolean mIsAdministrator = true;

	/**
	 * 0 when the intent carries no group ID.
	 */
	private long mGroupId;

	/**
	 * Handed to GroupUserAdapter at construction and only changed in place after that.
	 */
	private List<GroupUserData> mGroupUserDataList = new ArrayList<GroupUserData>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_user_activity);

		setData();
		initView();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		requestGroupUsers(mGroupId, 2000);
	}

	private void setData()
	{
		mIsAdministrator = getIntent().getBooleanExtra("tag_isgroupmgr", false);
		mGroupId = getIntent().getLongExtra("tag_imgroupid", 0);
	}

	private void initView()
	{
		mBackBtn = findViewById(R.id.back_btn);
		mBackBtn.setOnClickListener(this);

		mTitle = (TextView) findViewById(R.id.title);

		mGroupUser = (GridView) findViewById(R.id.groupuser);
		mGroupUserAdapter = new GroupUserAdapter(this, mGroupUserDataList);
		mGroupUser.setAdapter(mGroupUserAdapter);
		mGroupUser.setOnItemClickListener(this);
	}

	private void handleUserData(List<GroupUserData> list)
	{
		// type 1: add-member entry, type 2: delete-mode entry (administrator only)
		GroupUserData data = new GroupUserData();
		// For an administrator the list becomes [add, delete, members...], otherwise [add,
		// members...]; onItemClick handles type 0 as a member. The title shows the response's
		// member count, so the action entries are not counted.
		data.mType = 1;
		mGroupUserDataList.add(0, data);

		if (mIsAdministrator)
		{
			data = new GroupUserData();
			data.mType = 2;
			mGroupUserDataList.add(1, data);
		}

		mGroupUserDataList.addAll(list);
		mTitle.setText(String.format(getString(R.string.group_user_num), list.size()));
	}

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
					// Cleared first because handleUserData inserts at fixed indices 0 and 1 and
					// would otherwise stack new action entries on every resume.
					mGroupUserDataList.clear();
					handleUserData(json.mFriendList);
					mGroupUserAdapter.notifyDataSetChanged();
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
		if (v.getId() == R.id.back_btn)
		{
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
	{
		final GroupUserData data = mGroupUserDataList.get(position);
		switch (data.mType)
		{
		case 0:
			// In delete mode a tap deletes that member, except the current user's own entry;
			// outside delete mode a tap opens the other user's profile, or the user's own page
			// with a title bar.
			if (mGroupUserAdapter.getMode())
			{
				if (App.mUsrInfo.mUserID != data.mUserId)
				{
					requestDeleteGrouoMember(mGroupId, position);
				}
			}
			else
			{
				if (App.mUsrInfo.mUserID != data.mUserId)
				{
					Intent userHomepageIntent = new Intent(this, OtherUserHomepageActivity.class);
					userHomepageIntent.putExtra("tag_userid", data.mUserId);
					startActivity(userHomepageIntent);
				}
				else
				{
					Intent userHomepageIntent = new Intent(this, MyUserHomepageActivity.class);
					userHomepageIntent.putExtra("tag_needtitle", true);
					startActivity(userHomepageIntent);
				}
			}
			break;

		case 1:
			Intent startGroupChatIntent = new Intent(this, StartGroupChatActivity.class);
			startGroupChatIntent.putExtra("tag_iscreategroup", false);
			startGroupChatIntent.putExtra("tag_imgroupid", mGroupId);
			// The list passed on still holds the action entries at its head, not only members.
			startGroupChatIntent.putExtra("tag_group_user", (Serializable) mGroupUserDataList);
			startActivity(startGroupChatIntent);
			break;

		case 2:
			// Reachable only by administrators, since the type 2 entry is added only for them.
			mGroupUserAdapter.toggleMode();
			break;
		}
	}

	private void requestDeleteGrouoMember(long groupId, final int listIndex)
	{
		onCreateDialog();
		
		// Returns without sending when the index is past the end of the current list.
		if(mGroupUserDataList == null || mGroupUserDataList.size() <= listIndex)
		{
			return;
		}
		HttpRequestHelper.startRequest(new DeleteGroupMemberRequestJson(groupId, mGroupUserDataList.get(listIndex).mUserId),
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

									ToastManger.showToastInUiThread(GroupUserActivity.this, statusMessage);
								}

								@Override
								public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream content)
								{
				                    BaseActivity.lodingDialog.dismiss();
				                    
									MusicLog.printLog("dev_alpha", content.toString());

									BaseResponseJson json = new BaseResponseJson(content.toString());
									if (json.mReturnCode != 200)
									{
										ToastManger.showToastInUiThread(GroupUserActivity.this, "删除用户不成功");
									}
									else
									{
										// Removes by the position captured when the member was
										// tapped; the grid then redraws from the same list.
										mGroupUserDataList.remove(listIndex);
										mGroupUserAdapter.notifyDataSetChanged();
										// Subtracts the two action entries an administrator's list
										// holds: with add, delete and 5 members the list has 7
										// entries, 6 after removal, so the title shows 4.
										mTitle.setText(String.format(getString(R.string.group_user_num), mGroupUserDataList.size() - 2));
										ToastManger.showToastInUiThread(GroupUserActivity.this, "删除用户成功");
									}

								}

								@Override
								public void cancelHttpRequest(BaseHttpRequest request)
								{

								}
							});
	}
}
