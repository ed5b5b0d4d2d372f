/*
 * Shows the users returned by a paged server request as a scrollable list, one row per user, where
 * a tap opens that user's homepage. Each time the fragment starts, it binds its views, attaches
 * the footer, and requests the first page. Pushing up at the bottom asks for the next page, using
 * the last shown user's ID as the cursor. Each response updates mUserList, which the adapter
 * shares, and then either shows the list or the empty view. After every successful load that
 * leaves rows, the whole list is also written to local page storage as JSON.
 */
package com.talberix.xkfriendclient.activity.im.fragment;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.VagUserRequestJson;
import com.talberix.http.response.GetRoomUserResponseJson;
import com.talberix.util.GlideUtils;
import com.talberix.util.PullViewHelper;
import com.talberix.util.ToastManger;
import com.talberix.widget.refresh.RefreshView;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.activity.recycleview.MyDecoration;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends Fragment implements View.OnClickListener, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    private TextView newNotice;
    private RecyclerView recycleView;
    private SuperSwipeRefreshLayout superRefresh;
    private RefreshView footerview;
    private boolean isPullRefresh;
    private List<String> listData = new ArrayList<>();
    private Context context;
    private CommonAdapter<UserLoginInfo> commonAdapter;
    private PullViewHelper<UserLoginInfo> mPullViewHelper;
    /**
     * Backing list handed to the adapter when it is built. Responses change this same instance, so
     * a notifyDataSetChanged call is enough to show the new rows.
     */
    private ArrayList<UserLoginInfo> mUserList = new ArrayList<>();
    private RelativeLayout emptyView;
    private static final String TAG = "ContactFragment";
    /**
     * Number of users asked for per request. Both the first page and each load-more request send
     * it.
     */
    private final int PAGESIZE = 20;

    /**
     * Keeps one footer instance across restarts and reattaches it. It reads superRefresh, so it
     * must run after initView has assigned that field.
     */
    private void creatFootView() {
        if (footerview == null) {
            footerview = new RefreshView(context);
        }
        superRefresh.setFooterView(footerview.getRootView());
    }

    private void initData() {
    }

    /**
     * Builds the layout manager, divider and adapter only on the first successful load. Later
     * loads only notify, so the decoration is not added twice.
     */
    private void initAdapter() {
        if (commonAdapter == null) {
            recycleView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recycleView.addItemDecoration(new MyDecoration(context, LinearLayoutManager.VERTICAL));
            commonAdapter = new CommonAdapter<UserLoginInfo>(context, R.layout.item_contact_fragment_im, mUserList) {
                @Override
                protected void convert(ViewHolder holder, UserLoginInfo userLoginInfo, int position) {
                    if (!TextUtils.isEmpty(userLoginInfo.mUserName)) {
                        holder.setText(R.id.name_item_contact_fragment, userLoginInfo.mUserName);
                    }
                    ImageView imageView = holder.getView(R.id.iv_icon_item_contact_fragment);
                    // The avatar URL is the app's image base URL followed by the user's relative
                    // picture path, with default_head used as the placeholder.
                    GlideUtils.loadCircle(context, imageView, App.getImageUrl() + userLoginInfo.mPicPath, R.drawable.default_head);
                    // Copied into a final local so each row's click listener keeps its own user's
                    // ID even after the holder is rebound.
                    final long mUserID = userLoginInfo.mUserID;
                    holder.setOnClickListener(R.id.rl_item_contact_fragment, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(getActivity(),  OtherUserHomepageActivity.class);
                            in.putExtra("from", true);
                            in.putExtra("tag_userid", mUserID);
                            in.putExtra("im",true);
                            startActivity(in);
                        }
                    });
                }
            };
            recycleView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Depends on getView() being non-null, which is why it is called from onStart after
     * onCreateView has inflated the layout.
     */
    private void initView() {
        ((TextView) getView().findViewById(R.id.leftback_title_tv)).setText("\u901a\u8baf\u5f55\u5217\u8868");
        getView().findViewById(R.id.leftback_title_btn).setOnClickListener(this);
        emptyView = (RelativeLayout) getView().findViewById(R.id.rl_contact_empty);
        recycleView = (RecyclerView) getView().findViewById(R.id.recycle_contact_im_fragment);
        superRefresh = (SuperSwipeRefreshLayout) getView().findViewById(R.id.super_contact_im_fragment);
        superRefresh.setRefreshing(false);
        creatFootView();
        superRefresh.setOnPushLoadMoreListener(this);
        superRefresh.setOnPullRefreshListener(this);
    }

    /**
     * A loadType of 0 sends cursor 0 with the fresh flag set to 1. A loadType of 1 sends the last
     * user's ID with the flag set to 0. For example, with 20 rows whose last ID is 57, load more
     * sends userId 57, flag 0 and size 20. Any other loadType, or load more on an empty list,
     * sends 0 and 0.
     */
    private void requestRoomUserList(final int loadType) {
        long userId = 0;
        int isRefreshNew = 0;
        switch (loadType) {
            case 0://第一次请求
                isRefreshNew = 1;
                break;
            case 1://上拉加载更多
                if (mUserList != null && mUserList.size() > 0) {
                    UserLoginInfo userLoginInfo = mUserList.get(mUserList.size() - 1);
                    userId = userLoginInfo.mUserID;
                    Log.d(TAG, "requestRoomUserList: "+userId);
                }
                break;

        }
        HttpRequestHelper.startRequest(new VagUserRequestJson(App.mUsrInfo.mVagId, userId, isRefreshNew, PAGESIZE), URLManger.getRoomUserListUrl(), new IHttpInvokeListener() {
            @Override
            public void completeRequest(BaseHttpRequest baseRequest, ByteArrayOutputStream json) {
                // Both spinners are stopped before the body is parsed, so they end whatever the
                // return code is.
                superRefresh.setLoadMore(false);
                superRefresh.setRefreshing(false);
                GetRoomUserResponseJson response = new GetRoomUserResponseJson(json.toString());
                if (response.mReturnCode == 200) {
                    List<UserLoginInfo> userList = response.mUserList;
                    if (userList != null && userList.size() > 0) {//有数据
                        emptyView.setVisibility(View.GONE);
                        superRefresh.setVisibility(View.VISIBLE);
                        // a first-page request replaces the list instead of appending to it
                        if (loadType == 0) {
                            mUserList.clear();
                        }
                        mUserList.addAll(response.mUserList);
                        // drop the logged-in user from the list
                        for (UserLoginInfo userInfo : mUserList) {
                            if (userInfo.mUserID == App.mUsrInfo.mUserID) {
                                // The loop breaks straight after the removal because going on
                                // through a for-each over a list just changed would throw
                                // ConcurrentModificationException. Only the first matching entry
                                // is removed.
                                mUserList.remove(userInfo);
                                break;
                            }

                        }
                        // The list can be empty here when the only user returned was the logged-in
                        // one.
                        if(mUserList==null || mUserList.size()==0){
                            emptyView.setVisibility(View.VISIBLE);
                            superRefresh.setVisibility(View.GONE);
                        }else{
                            initAdapter();
                            // The storage key is per logged-in user, for example
                            // "ContactFragment42" for user ID 42. It stores the full accumulated
                            // list, not only the latest page.
                            String userFile = "ContactFragment" + App.getUserLoginInfo().mUserID;
                            FriendApplication.pageStorage.saveFile(userFile, JSON.toJSONString(mUserList));//将好友信息保存到本地
                        }

                    } else {//无数据
                        ToastManger.showToastInUiThread(getActivity(), "\u6ca1\u6709\u66f4\u591a\u597d\u53cb");
                        // An empty page during load more keeps the existing rows visible and only
                        // shows the toast.
                        if (mUserList == null || mUserList.size()==0) {
                            emptyView.setVisibility(View.VISIBLE);
                            superRefresh.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Any return code other than 200 hides the list, even if rows were loaded
                    // before.
                    emptyView.setVisibility(View.VISIBLE);
                    superRefresh.setVisibility(View.GONE);
                }

            }

            @Override
            public void requestError(BaseHttpRequest baseRequest, String strError) {
                // A failed request leaves mUserList and the visible views unchanged and only
                // clears the spinners.
                ToastManger.showToastInUiThread(getActivity(), strError);
                superRefresh.setLoadMore(false);
                superRefresh.setRefreshing(false);
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest baseRequest) {

            }

            @Override
            public void startHttpRequest(BaseHttpRequest baseRequest, String strMsg) {

            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout parameters are not resolved against
        // the container.
        return inflater.inflate(R.layout.contact_im_fragment, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftback_title_btn:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Starts the footer animation and title before the request. completeRequest or
        // requestError later ends it through setLoadMore(false).
        footerview.startAmination();
        footerview.setTitle("\u6b63\u5728\u52a0\u8f7d\u2026\u2026");
        isPullRefresh = false;
        requestRoomUserList(1);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    /**
     * Only records the pull and closes the header spinner straight away. No request is sent from
     * here.
     */
    @Override
    public void onRefresh() {
        isPullRefresh = true;
        superRefresh.setRefreshing(false);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The context is refreshed on every start before initView and creatFootView use it to
        // build views.
        context = getActivity();
        initView();
        requestRoomUserList(0);
    }

    //底部刷新的时候
    @Override
    public void onPushDistance(int distance) {
        // The footer is rotated by an amount derived from the current push distance, so its icon
        // turns as the user drags.
        footerview.setRotation(footerview.getRotationValue(distance));
    }

    @Override
    public void onPushEnable(boolean enable) {
        // enable reports whether the push has gone far enough to trigger a load on release, and
        // the footer title switches between its two prompts to match.
        if (enable) {
            footerview.setTitle("\u653e\u5f00\u52a0\u8f7d\u66f4\u591a");
        } else {
            footerview.setTitle("\u4e0a\u62c9\u52a0\u8f7d");
        }
    }
}
