/*
 * Shows the members of one activity, given by the tag_activityid extra, in a sticky-header list
 * split into two groups. Two requests run one after the other: type 1 fills the adapter's join
 * data and, on success, starts type 0, which fills the interest data and redraws the list. Each
 * group is padded with nulls to a multiple of five, and both padded groups are appended to
 * mUserList in that order, which is the list item clicks index into. Tapping a member opens either
 * the viewer's own homepage or that member's homepage.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;

import com.android.xkcontact.widget.stickylistView.StickyListHeadersListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.SimpleUserInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetActivityUserListRequestJson;
import com.talberix.http.response.GetActivityUserResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.widget.PullToRefreshView;
import com.talberix.xkfriendclient.adapter.AlbumItemClickListener;
import com.talberix.xkfriendclient.adapter.PartyMemberListAdapter;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class PartyMemberListActvity extends BaseTabItemActivity implements
        PullToRefreshView.OnFooterRefreshListener, AlbumItemClickListener {
    private StickyListHeadersListView mStickyLv;
    private PartyMemberListAdapter mAdapter;

    /**
     * The padded join group followed by the padded interest group, null fillers included.
     */
    private ArrayList<SimpleUserInfo> mUserList = new ArrayList<SimpleUserInfo>();

    private void initView() {
        // Title is cleared.
        setTitleLabel("");
        mStickyLv = (StickyListHeadersListView) findViewById(R.id.partymember_listview);
        mAdapter = new PartyMemberListAdapter(PartyMemberListActvity.this, this);
        mStickyLv.setAdapter(mAdapter);
    }

    /**
     * Fetches one group of the activity's users; only a 200 response changes state, and if the
     * type 1 request fails, type 0 is never asked for.
     */
    private void requestActivityAllUserList(final long actid, final int type) {
        HttpRequestHelper
                .startRequest(
                        new GetActivityUserListRequestJson(actid, 0L, -1, type),
                        URLManger.getActivityUserList(),
                        new IHttpInvokeListener() {
                            @Override
                            public void startHttpRequest(
                                    BaseHttpRequest request, String host) {
                            }

                            @Override
                            public void requestError(BaseHttpRequest request,
                                    String error) {
                            }

                            @Override
                            public void completeRequest(
                                    BaseHttpRequest request,
                                    ByteArrayOutputStream response) {
                                MusicLog.printLog("devtrace",
                                        response.toString());
                                GetActivityUserResponseJson t = new GetActivityUserResponseJson(
                                        response.toString());
                                if (t.mReturnCode == 200) {
                                    // pad the list to whole rows of five
                                    if (t.mUserList.size() == 0) {
                                        for (int i = 0; i < 5; i++) {
                                            t.mUserList.add(null);
                                        }
                                    }
                                    // Remainder fill: 7 users give 7 % 5 = 2, so 3 nulls are added
                                    // for 10 entries; 10 users give 0 and nothing is added.
                                    int numm = t.mUserList.size() % 5;
                                    if (numm != 0) {
                                        for (int i = 0; i < 5 - numm; i++) {
                                            t.mUserList.add(null);
                                        }
                                    }
                                    // Because type 0 starts only after type 1 completes, mUserList
                                    // holds the join group first and the interest group second.
                                    mUserList.addAll(t.mUserList);
                                    // Type 1 only stores its data and starts the type 0 request,
                                    // so the list is redrawn once, after the second response.
                                    if (type == 1) {
                                        mAdapter.setJoinData(t.mUserList);
                                        requestActivityAllUserList(actid, 0);
                                    } else {
                                        mAdapter.setInterestData(t.mUserList);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            @Override
                            public void cancelHttpRequest(
                                    BaseHttpRequest request) {
                            }
                        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partymemberlist_layout);
        initView();
        // -1 marks a missing extra; then no request is made and the list stays empty.
        long actid = getIntent().getLongExtra("tag_activityid", -1);
        if (actid != -1) {
            requestActivityAllUserList(actid, 1);
        }
    }

    @Override
    public void onitemClick(int position) {
        // Position indexes the combined padded list; the logged-in user's own entry opens
        // MyUserHomepageActivity with a title flag, and anyone else opens
        // OtherUserHomepageActivity with their id.
        SimpleUserInfo info = mUserList.get(position);
        if (info.mUserId != App.getUserLoginInfo().mUserID) {
            Intent intent = new Intent(PartyMemberListActvity.this,
                    OtherUserHomepageActivity.class);
            intent.putExtra("tag_userid", info.mUserId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(PartyMemberListActvity.this,
                    MyUserHomepageActivity.class);
            intent.putExtra("tag_needtitle", true);
            startActivity(intent);
        }
    }

    /**
     * Footer refresh does nothing; all members come from the two requests made in onCreate.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
    }
}
