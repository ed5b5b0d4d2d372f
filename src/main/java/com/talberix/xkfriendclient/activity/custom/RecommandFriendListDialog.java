/*
 * Shows a dialog of recommended users from the same room with pull-up paging, each row offering a
 * profile link and a chat button. onCreate binds the views and refresh listeners, then loads the
 * first page; onLoadMore loads further pages keyed by the last user id already shown. Every
 * response is appended to one list that the adapter shares, with the logged-in user removed, after
 * which the adapter is built once and later only notified. Pull-down refresh just hides its
 * spinner, and a "don't show again" text stores a false preference flag and closes the dialog.
 */
package com.talberix.xkfriendclient.activity.custom;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.VagUserRequestJson;
import com.talberix.http.response.GetRoomUserResponseJson;
import com.talberix.util.GlideUtils;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;
import com.talberix.widget.refresh.RefreshView;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.activity.im.activity.ChatActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class RecommandFriendListDialog extends Dialog implements View.OnClickListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, SuperSwipeRefreshLayout.OnPullRefreshListener {

    private Context context;
    private SuperSwipeRefreshLayout superRefresh;
    private RecyclerView recycleView;
    private CommonAdapter<UserLoginInfo> commonAdapter;
    /**
     * Shared by reference with the adapter and only ever appended to, so pages accumulate for the
     * life of the dialog.
     */
    private ArrayList<UserLoginInfo> mUserList = new ArrayList<>();
    private RefreshView footerview;
    /**
     * Page size sent with every request.
     */
    private final int PAGESIZE = 20;
    private TextView notTip;

    public RecommandFriendListDialog(Context context) {
        super(context);
        this.context = context;
    }

    public RecommandFriendListDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected RecommandFriendListDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * The footer view is created at most once, but it is attached to the refresh layout on each
     * call.
     */
    private void creatFootView() {
        if (footerview == null)
            footerview = new RefreshView(context);
        superRefresh.setFooterView(footerview.getRootView());
    }

    /**
     * The layout manager and adapter are set together on the first successful response; later
     * responses only notify the adapter.
     */
    private void initAdapter() {
        if (commonAdapter == null) {
            recycleView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            commonAdapter = new CommonAdapter<UserLoginInfo>(context, R.layout.item_contact_fragment_im_dialog, mUserList) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, UserLoginInfo userLoginInfo, int position) {
                    if (!TextUtils.isEmpty(userLoginInfo.mUserName)) {
                        holder.setText(R.id.name_item_contact_fragment_dialog, userLoginInfo.mUserName);
                    }

                    ImageView imageHead = (ImageView) holder.getView(R.id.iv_icon_item_contact_fragment_dialog);
                    GlideUtils.load(context, imageHead, App.getImageUrl() +userLoginInfo.mPicPath, R.drawable.default_head);

                    // Row values are copied into locals so each click listener keeps the user of
                    // the row it was bound with.
                    String mLoginName = userLoginInfo.mLoginName;
                    long mUserID = userLoginInfo.mUserID;
                    String finalNickName = userLoginInfo.mUserName;
                    // Tapping the avatar opens that user's homepage by numeric user id.
                    holder.setOnClickListener(R.id.iv_icon_item_contact_fragment_dialog, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, OtherUserHomepageActivity.class);
                            intent.putExtra("from", true);
                            intent.putExtra("tag_userid", mUserID);
                            context.startActivity(intent);
                        }
                    });
                    // The send button opens a chat keyed by the login name, passing the display
                    // name as nick.
                    holder.setOnClickListener(R.id.send_item_contact_fragment_im_dialog, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ChatActivity.class);
                            intent.putExtra("from", true);
                            intent.putExtra("nick", finalNickName);
                            intent.putExtra("userId", mLoginName);
                            context.startActivity(intent);
                        }
                    });

                }
            };

            recycleView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        requestRoomUserList(0);
    }

    private void initview() {
        superRefresh = (SuperSwipeRefreshLayout) findViewById(R.id.super_recommand_friend_list_dialog);
        recycleView = (RecyclerView) findViewById(R.id.recycle_recommand_friend_list_dialog);
        notTip = (TextView) findViewById(R.id.tv_not_tip_recommand_friend_list_dialog);
        notTip.setOnClickListener(this);
        superRefresh.setOnPushLoadMoreListener(this);
        superRefresh.setOnPullRefreshListener(this);
        creatFootView();
    }

    /**
     * Type 0 requests the first page (first = 1, lastUserId = 0); type 1 requests the page after
     * the last listed user, e.g. if the list ends with user 512, lastUserId = 512 and first = 0.
     * With an empty list, type 1 also sends lastUserId 0.
     */
    private void requestRoomUserList(int type) {
        int first = 0;
        long lastUserId = 0L;
        if (type == 0) {
            first = 1;
        } else if (type == 1) {
            if (mUserList != null && !mUserList.isEmpty()) {
                lastUserId = mUserList.get(mUserList.size() - 1).mUserID;
            }
        }
        // Requests are scoped to the current user's mVagId.
        VagUserRequestJson data = new VagUserRequestJson(App.mUsrInfo.mVagId, lastUserId, first, PAGESIZE);
        HttpRequestHelper.startRequest(data, URLManger.getRoomUserListUrl(), new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest request, String strURLName) {
                // The pull-refresh spinner is hidden as soon as a request starts.
                superRefresh.setRefreshing(false);
            }

            @Override
            public void completeRequest(BaseHttpRequest reqest, ByteArrayOutputStream arrayOutput) {
                // 请求结束
                superRefresh.setLoadMore(false);
                // Both indicators are cleared before the result is checked, so they stop even when
                // the server code is not 200.
                superRefresh.setRefreshing(false);
                GetRoomUserResponseJson responseJson = new GetRoomUserResponseJson(arrayOutput.toString());
                if (responseJson.mReturnCode == 200) {
                    if (responseJson.mUserList != null && responseJson.mUserList.size() > 0) {
                        // New users are appended, not swapped in, including on the first load.
                        mUserList.addAll(responseJson.mUserList);
                        // 列表中去掉当前登录用户自己
                        for (UserLoginInfo userLoginInfo : mUserList) {
                            // Only the first entry matching the logged-in user is removed, and the
                            // break right after remove keeps the for-each iterator from failing on
                            // the changed list.
                            if (userLoginInfo.mUserID == App.mUsrInfo.mUserID) {
                                mUserList.remove(userLoginInfo);
                                break;
                            }
                        }
                        // The adapter is built or refreshed only when the page had users.
                        initAdapter();
                    } else {
                        // An empty page on a 200 response shows a short toast saying there are no
                        // more users and leaves the list unchanged.
                        Toast.makeText(context, "没有更多用户", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void requestError(BaseHttpRequest request, String msg) {
                // On failure both indicators stop and the list stays as it was.
                superRefresh.setLoadMore(false);
                superRefresh.setRefreshing(false);
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest reqeust) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recommand_friend_list_dialog);
        initview();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_not_tip_recommand_friend_list_dialog:
                // Stores false under is_recommand before closing.
                SharedPreferenceTools.saveBoolean(context, "is_recommand", false);
                dismiss();
                break;
        }
    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onRefresh() {
        // Pull-down refresh sends no request; it only stops the spinner.
        superRefresh.setRefreshing(false);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onLoadMore() {
        // The footer animates and shows a loading title while the next page is fetched.
        footerview.startAmination();
        footerview.setTitle("正在加载……");
        requestRoomUserList(1);
    }

    @Override
    public void onPushEnable(boolean enable) {
        // The footer title switches between release-to-load and pull-up-to-load as the pull
        // crosses the trigger point.
        if (enable) {
            footerview.setTitle("放开加载更多");
        } else {
            footerview.setTitle("上拉加载");
        }
    }

    @Override
    public void onPushDistance(int distance) {
        // The footer's rotation follows the pull distance through its own getRotationValue.
        footerview.setRotation(footerview.getRotationValue(distance));
    }


}
