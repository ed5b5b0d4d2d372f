/*
 * Runs the community home tab. It shows the latest neighbour-news, community-news and
 * property-notice headlines, plus a list of recent chat conversations. onResume chooses between
 * the visitor layout and the signed-in layout. For a signed-in user it starts two requests that
 * fill the headline rows. In both cases it calls refreshView, which reloads the conversations from
 * ContactMgr, filters and sorts them, and hands them to the adapter. A long press on a row opens a
 * delete popup; onDelete removes that conversation from ContactMgr and rebuilds the list.
 */
package com.talberix.xkfriendclient.im;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.SquareContentItem;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.xkfriendclient.propertynotice.model.PropertyNoticeItem;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.response.MgrInfoResponseJson;
import com.talberix.im.DateUtil;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.ContactMgr;
import com.talberix.util.StackManager;
import com.talberix.util.Util;
import com.talberix.widget.DeletePopWindow;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.adapter.SquareContentAdapter;
import com.talberix.xkfriendclient.community.CommunityListActivity;
import com.talberix.xkfriendclient.communitynews.CommunityNewsActivity;
import com.talberix.xkfriendclient.linli.activity.LinliSearchActivity;
import com.talberix.xkfriendclient.linlinews.activity.LinliNewsMoreListActivity;
import com.talberix.xkfriendclient.linlinews.httpjson.LinliNewsListJson;
import com.talberix.xkfriendclient.linlinews.model.LinliNewslist;
import com.talberix.xkfriendclient.propertynotice.activity.PropertyNoticeActivity;
import com.talberix.xkfriendclient.pushsystemmessage.httpjson.PublicMgrListRequestJson;
import com.talberix.xkfriendclient.usermanager.activity.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SquareHomepageActivity extends
        BaseTabItemActivity implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        DeletePopWindow.DeleteListener,
        PopupWindow.OnDismissListener{

    private View mHeadView;
    private ListView mContentLv;
    private SquareContentAdapter mContentAdpter;
    private TextView mTitileTv;
    /**
     * Rebuilt by refreshView from ContactMgr on each call; adapter positions and the delete
     * popup's position index into this list.
     */
    private List<SquareContentItem> mContentList = new ArrayList<SquareContentItem>();
    /**
     * Only used as a temporary inside refreshView, and it is reset to null there, so the reload
     * branch runs on every refresh.
     */
    private HashMap<Long, SquareContentItem> mContentMap = null;
    private DeletePopWindow mDownPopWindow;
    private View mWebRetryView;
    private ProgressBar mWaitProBar;

    private View mUserLayout;
    private View mVisitorLayout;
    private Button mVistorLoginBtn;

    private View linlinews;
    private View news;
    private View wuyegonggao;

    private TextView linlinewstext;
    private TextView newstext;
    private TextView wyggtext;
    private TextView linlinewstime;
    private TextView newstime;
    private TextView wyggtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Replaced with the server list when getNewsTitle gets a non-empty 200 reply.
     */
    private List<PropertyNoticeItem> mInfoList = new ArrayList<PropertyNoticeItem>();
    private void initView() {

        findViewById(R.id.leftback_title_tv).setOnClickListener(this);
        findViewById(R.id.leftback_rightbtn_iv).setVisibility(View.GONE);
        findViewById(R.id.leftback_address).setOnClickListener(this);
        findViewById(R.id.linly_cycle).setOnClickListener(this);
        wuyegonggao = findViewById(R.id.wuyegonggao);
        news = findViewById(R.id.news);
        linlinews = findViewById(R.id.linlinews);
        linlinewstext = (TextView) findViewById(R.id.linlinewstext);
        newstext = (TextView) findViewById(R.id.newstext);
        wyggtext = (TextView) findViewById(R.id.wyggtext);
        linlinewstime = (TextView) findViewById(R.id.linlinewstime);
        newstime = (TextView) findViewById(R.id.newstime);
        wyggtime = (TextView) findViewById(R.id.wyggtime);
        wuyegonggao.setOnClickListener(this);
        news.setOnClickListener(this);
        linlinews.setOnClickListener(this);
        mTitileTv = (TextView) findViewById(R.id.leftback_title_tv);
        initTitlePopUp();
        // The retry header is inflated and hidden here, but it is never added to the list view in
        // initView.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.badweb_headview, null);
        mHeadView.setVisibility(View.GONE);
        mWebRetryView = mHeadView.findViewById(R.id.badweb_retry);
        mWebRetryView.setOnClickListener(this);
        mWaitProBar = (ProgressBar) mWebRetryView.findViewById(R.id.badweb_waitprogressbar);
        mUserLayout = findViewById(R.id.user_layout);
        mVisitorLayout = findViewById(R.id.visitor_layout);
        mVistorLoginBtn = (Button)findViewById(R.id.visitor_login);
        mVistorLoginBtn.setOnClickListener(this);
        mContentLv = (ListView) findViewById(R.id.square_content_lv);
        mContentLv.setOnItemClickListener(this);
        mContentLv.setOnItemLongClickListener(this);
        mContentAdpter = new SquareContentAdapter(this);
        mContentLv.setAdapter(mContentAdpter);
    }

    @Override
    public void onClick(View v) {
        // One Intent is created up front and reused by whichever case sets its target class; cases
        // that open an activity by class alone ignore it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.leftback_title_tv:
                startActivity(CommunityListActivity.class);
                break;
            case R.id.linly_cycle:
                startActivity(LinliSearchActivity.class);
                break;
            case R.id.leftback_address:
                finish();
                break;
            case R.id.leftback_rightbtn_iv:
                mTitlePopup.show(v);
                break;
            case R.id.visitor_login:
                intent.setClass(SquareHomepageActivity.this, LoginActivity.class);
                intent.putExtra("is_visitor", true);
                startActivity(intent);
                break;
            case R.id.badweb_retry:
                // The retry row is made unclickable and its spinner shown, so repeated taps are
                // blocked while a retry is pending.
                mWebRetryView.setClickable(false);
                mWaitProBar.setVisibility(View.VISIBLE);
                break;
            case R.id.relogin_ok:
                // The stored password is cleared and ContactMgr's data wiped before LoginActivity
                // is started and every stacked activity is popped.
                cleanUserLoginInfo();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                StackManager.getStackManager().popAllActivitys();
                break;
            case R.id.news:
                intent.setClass(SquareHomepageActivity.this, CommunityNewsActivity.class);
                startActivity(intent);
                break;
            case R.id.linlinews:
                intent.setClass(SquareHomepageActivity.this, LinliNewsMoreListActivity.class);
                // A long 0 is passed explicitly so that the receiver's long extra is present.
                intent.putExtra("UserId", 0L);
                startActivity(intent);
                break;
            case R.id.wuyegonggao:
                intent.setClass(SquareHomepageActivity.this, PropertyNoticeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (mContentAdpter.getDataItem(position).mChatType != 0) {
        } else {
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is created lazily once; each long press only updates its position before
        // showing it.
        if (mDownPopWindow == null) {
            mDownPopWindow = new DeletePopWindow(this, 1,this);
            mDownPopWindow.setOnDismissListener(this);
        }
        mDownPopWindow.setPosition(position);
        // The x offset centres an 86 dp span over the row, and the y offset lifts the popup above
        // the row by the row height plus 50 dp. Example: at density 2, a 400 px wide, 120 px tall
        // row gives x = 200 - 172/2 = 114 and y = -(120 + 100) = -220.
        mDownPopWindow.showAsDropDown(view, view.getWidth() / 2 - Util.dip2px(this, 86) / 2, -(view.getHeight() + Util.dip2px(this, 50)));
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no login info the requests are skipped, since both read the user's id from
        // App.getUserLoginInfo().
        if (App.getUserLoginInfo() == null) {
            mUserLayout.setVisibility(View.GONE);
            mVisitorLayout.setVisibility(View.VISIBLE);
        } else {
            // The title combines the area name and the community name through a format string
            // resource.
            mTitileTv.setText(String.format(getString(R.string.area_community_name),
                App.getAreaName(), App.getUserLoginInfo().getVagName()));
            mUserLayout.setVisibility(View.VISIBLE);
            mVisitorLayout.setVisibility(View.GONE);
            getNewsTitle();
            getLinliNewslist();
        }
        // Runs for visitors too, so with user null the conversation filter drops every group
        // conversation of group type "1".
        refreshView();
    }

    private void getLinliNewslist(){
        String url = URLManger.getFollowNewsList();
        // The user id and community id come from the current login; the other arguments are fixed
        // request parameters.
        HttpRequestHelper.startRequest(new LinliNewsListJson(
                App.getUserLoginInfo().mUserID, App.getUserLoginInfo().mVagId, "", 1, 1, 0),
                url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request,
                                         String serverUrl) {
            }
            @Override
            public void requestError(BaseHttpRequest request,
                                     String errorMessage) {
            }
            @Override
            public void completeRequest(BaseHttpRequest request,
                                        ByteArrayOutputStream os) {
                CommonBase response = JSON.parseObject(os.toString(), CommonBase.class);
                // A non-200 code clears only the time text; the title keeps whatever it last
                // showed.
                if (response.getMessage().getResultCode() == 200) {
                    LinliNewslist linliNewslist = JSON.parseObject(response.getMessage().getData(), LinliNewslist.class);
                    // Only the first entry of the returned list is shown.
                    if (linliNewslist.getLinliNewsList() != null && linliNewslist.getLinliNewsList().size() > 0) {
                        linlinewstext.setText(linliNewslist.getLinliNewsList().get(0).getNewsTitle());
                        linlinewstime.setText(DateUtil.getWaterFallShowTime(linliNewslist.getLinliNewsList().get(0).getCreateDate()));
                    }else{
                        linlinewstime.setText("");
                    }
                }else {
                    linlinewstime.setText("");
                }
            }
            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
            }
        });
    }


    public void refreshView() {
        if (mContentMap == null) {
            mContentMap = ContactMgr.getInstance(this).getMsgList();
            if (mContentMap != null)
                mContentList = new ArrayList<SquareContentItem>(mContentMap
                        .values());
            mContentMap = null;
        }
        UserLoginInfo user = App.getUserLoginInfo();
        for (int i = 0; i < mContentList.size(); i++) {
            // A group conversation (chat type 1) whose group type is "1" is kept only when its IM
            // group id equals the user's own mImGroupId; otherwise it is removed.
            if (mContentList.get(i).mChatType == 1
                    && mContentList.get(i).GroupInfo.mGroupType.equals("1")
                    && (user == null
                    || !mContentList.get(i).GroupInfo.mImGroupId.equals(user.mImGroupId))) {
                mContentList.remove(i);
                // stay on the same index after removal
                i--;
            }
        }
        // The comparator puts larger mContentTime first, giving newest-first order; equal times
        // compare as 0, so the stable sort keeps their order from the map's values.
        Collections.sort(mContentList, new Comparator<SquareContentItem>() {

            @Override
            public int compare(SquareContentItem c1, SquareContentItem c2) {
                if (c1.mContentTime < c2.mContentTime) {
                    return 1;
                } else if (c1.mContentTime == c2.mContentTime) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        // An empty list hides the list view completely instead of showing empty rows.
        if (mContentList.size() > 0) {
            mContentLv.setVisibility(View.VISIBLE);
        } else {
            mContentLv.setVisibility(View.GONE);
        }
        // The adapter receives this same list object, so positions in onItemLongClick and onDelete
        // line up with mContentList.
        mContentAdpter.setData(mContentList);
        mContentAdpter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.square_homepage_layout;
    }

    @Override
    public void onDelete(int position) {
        Log.v("sstang", "position-------" + position);
        // The conversation is removed from ContactMgr by its user id, and the refresh then rereads
        // ContactMgr, so the row disappears from the screen.
        ContactMgr.getInstance(this).removeMsgList(mContentList.get(position).mUserId);
        refreshView();
    }

    @Override
    public void onDismiss() {
        // Refreshes the rows when the delete popup closes, whether or not anything was deleted.
        mContentAdpter.notifyDataSetChanged();
    }

    private void cleanUserLoginInfo() {
        // The password is set to null so that a later login is not filled from stored credentials.
        InfoSharedPreferences.getSharedPreferences(this)
                .setUserPassword(null);
        ContactMgr.getInstance(this).cleanData();
    }

    /**
     * 查询资讯
     */
    private void getNewsTitle() {
        // Requests one page of public-manager items for the current user, passing the category as
        // a string and the user id as a string.
        HttpRequestHelper.startRequest(new PublicMgrListRequestJson(
                        String.valueOf(9), 1, 0, String.valueOf(App
                        .getUserLoginInfo().mUserID)),
                URLManger.getPublicMgrInfoListUrl(),
                new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request,
                                                 String serverUrl) {
                    }

                    @Override
                    public void requestError(BaseHttpRequest request,
                                             String errorMessage) {

                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request,
                                                ByteArrayOutputStream os) {
                        MgrInfoResponseJson result = new MgrInfoResponseJson(os
                                .toString());
                        if (result.mReturnCode == 200) {
                            List<PropertyNoticeItem> infoItem = result.mInfoList;
                            // An empty or null list leaves the rows and mInfoList unchanged.
                            if (infoItem != null && infoItem.size() > 0) {
                                mInfoList = result.mInfoList;
                                // The whole list is scanned, so when several items share a type,
                                // the last one in list order wins the row.
                                for (int i = 0; i < mInfoList.size(); i++) {
                                    // Type 5 fills the community-news row and type 8 fills the
                                    // property-notice row; items of other types are ignored.
                                    if (mInfoList.get(i).getType() == 5) {// 小区资讯
                                        newstext.setText(mInfoList.get(i).getTitle());
                                        newstime.setText(DateUtil.getWaterFallShowTime(mInfoList.get(i).getCreateDate()));
                                    }
                                    if (mInfoList.get(i).getType() == 8) {// 物业公示
                                        wyggtext.setText(mInfoList.get(i).getTitle());
                                        wyggtime.setText(DateUtil.getWaterFallShowTime(mInfoList.get(i).getCreateDate()));
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                    }
                });
    }
}
