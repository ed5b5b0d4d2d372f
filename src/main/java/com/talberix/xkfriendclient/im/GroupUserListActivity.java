/*
 * Shows the users of the current user's building group in a grid, loaded from the server in pages
 * of 20 keyed by the last user id seen. onCreate builds the views and asks for the first page with
 * offset 0. Each successful page replaces mList, which the adapter shows and taps index into, and
 * is appended to mTotalList. The title-bar button asks for the next page until the server reports
 * no remaining records. From then on it only reshuffles the users already received, without going
 * back to the network.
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
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.InterfaceInvokerRequest;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.VagUserRequestJson;
import com.talberix.http.response.GetRoomUserResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.GroupUserListAdapter;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupUserListActivity extends BaseTabItemActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private GridView mGridView;
    private GroupUserListAdapter mAdapter;
    /**
     * Users currently on screen, and the list onItemClick indexes by grid position; it is
     * reassigned on every page arrival or reshuffle.
     */
    private List<UserLoginInfo> mList;
    /**
     * Every user received so far, in arrival order; its last element's id is the offset for the
     * next page request, so the order must hold until the last page arrives.
     */
    private List<UserLoginInfo> mTotalList;
    private TextView mTitleRightTv;
    private final int PAGESIZE = 20;
    /**
     * Set once a response reports zero remaining records and never reset here, so from then on the
     * button reshuffles instead of requesting.
     */
    private boolean isComplete = false;

    /**
     * 随机返回数据
     * 
     * @param list 总集合
     * @param num 需要抽取多少条
     * @return 随机的list
     */
    private List<UserLoginInfo> getRandomList(List<UserLoginInfo> list, int num) {
        // Returns null rather than a shorter list when there are too few users, e.g. a list of 15
        // with num 20 gives null, as does num 0.
        if (list == null || num == 0 || list.size() < num) {
            return null;
        }
        // The copy is shuffled, so the caller's list keeps its order; the result is a view over
        // that copy.
        List<UserLoginInfo> temp = new ArrayList<UserLoginInfo>(list);
        Collections.shuffle(temp);
        return temp.subList(0, num);
    }

    /**
     * 处理“下一组”按钮
     */
    private void handlerNextGroupBtn() {
        if (isComplete) {
            // 如果返回的是最后一页，则把所有的数据混乱后，显示其中20条
            Collections.shuffle(mTotalList);
            // Shuffling in place is allowed here only because no further offset is needed once
            // isComplete is set; the slice is copied so mList does not follow later reshuffles.
            mList = new ArrayList<UserLoginInfo>(mTotalList.subList(0, 20));
            mAdapter.setDataList(mList);
            mAdapter.notifyDataSetChanged();
        } else {
            int size = mTotalList.size();
            // E.g. after two pages of 20, size is 40 and the id at index 39 becomes the offset.
            long lastUserId = mTotalList.get(size - 1).mUserID;
            requestRoomUserList(lastUserId);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setTitleLabel("");
        mTitleRightTv = (TextView) findViewById(R.id.leftback_rightbtn_tv);
        mTitleRightTv.setText("换一批");
        mTitleRightTv.setOnClickListener(this);
        mAdapter = new GroupUserListAdapter(this);
        mGridView = (GridView) findViewById(R.id.groupuserlist_content_lv);
        mGridView.setOnItemClickListener(this);
        mGridView.setAdapter(mAdapter);
        mTotalList = new ArrayList<UserLoginInfo>();
    }

    /**
     * 请求楼栋群用户列表
     * 
     * @param offset 上一页最后一个用户的id，首页为0
     */
    private void requestRoomUserList(long offset) {
        // requestError and completeRequest both dismiss BaseActivity.lodingDialog; the start and
        // cancel callbacks do nothing.
        onCreateDialog();
        HttpRequestHelper.startRequest(new VagUserRequestJson(App.mUsrInfo.mVagId, offset, 0, PAGESIZE), URLManger.getRoomUserListUrl(),
                new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request, String msg) {

                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String errorMsg) {
                        BaseActivity.lodingDialog.dismiss();
                        ToastManger.showToastInUiThread(GroupUserListActivity.this, errorMsg);
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream baos) {
                        BaseActivity.lodingDialog.dismiss();
                        MusicLog.printLog(baos.toString());
                        final GetRoomUserResponseJson result = new GetRoomUserResponseJson(baos.toString());
                        // A response that fails this check is dropped without a message and the
                        // grid keeps its old contents.
                        if (InterfaceInvokerRequest.isRequestSuccess(result)) {
                            // Callbacks can arrive off the UI thread, as the toast helper in
                            // requestError implies, so list and adapter changes are posted to it.
                            GroupUserListActivity.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // Last page: it is padded with random earlier users up to
                                    // PAGESIZE. E.g. 40 earlier users and 5 new ones give 5 + 15
                                    // random = 20 shown. If the first page is also the last,
                                    // mTotalList is empty, getRandomList returns null and only the
                                    // new users show.
                                    if (result.mPageInfo.mRemainRecord == 0) {
                                        // 表明返回的最后一页
                                        isComplete = true;
                                        mList = new ArrayList<UserLoginInfo>(result.mUserList);
                                        List<UserLoginInfo> randomList;
                                        randomList = getRandomList(mTotalList, PAGESIZE - mList.size());
                                        if (randomList != null) {
                                            mList.addAll(randomList);
                                        }
                                    } else {
                                        mList = result.mUserList;
                                        // This branch, reached only while more records remain, is
                                        // the only place the title button is made visible.
                                        mTitleRightTv.setVisibility(View.VISIBLE);
                                    }
                                    // Appended after the padding, so random picks never duplicate
                                    // this page's users, and the new last element becomes the next
                                    // offset.
                                    mTotalList.addAll(result.mUserList);
                                    mAdapter.setDataList(mList);
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.leftback_rightbtn_tv:
            handlerNextGroupBtn();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupuserlist_activity);
        initView();
        // Offset 0 asks for the first page.
        requestRoomUserList(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mList is assigned when a page arrives; until then taps are ignored.
        if (mList != null) {
            Intent i = new Intent(GroupUserListActivity.this, OtherUserHomepageActivity.class);
            i.putExtra("tag_userid", mList.get(position).mUserID);
            startActivity(i);
        }
    }

}
