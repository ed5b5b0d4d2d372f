/*
 * Shows a paged, pull-to-refresh list of neighborhood news: the follow feed when no user id is
 * passed in, otherwise the news of that one user. Pulling down or up calls getNewslist, which
 * posts a request, checks the CommonBase envelope, and then replaces or extends listData. listData
 * is handed to the adapter by setData, and notifyDataSetChanged follows each change to it. Row
 * buttons reach this class through the adapter listener. Comment and detail open other screens for
 * a result, which onActivityResult then applies to listData; like toggles the praise on the server
 * and mirrors it locally; share builds a ShareData from the row.
 */
package com.talberix.xkfriendclient.linlinews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.UMShareAPI;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.ShareData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.util.ShareUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.ShareDialog;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.linli.adapter.LinliOverViewNewsAdapter;
import com.talberix.xkfriendclient.linlinews.httpjson.LinliNewsListJson;
import com.talberix.xkfriendclient.linlinews.httpjson.LinliPraiseNewsJson;
import com.talberix.xkfriendclient.linlinews.model.LinliNewsInfo;
import com.talberix.xkfriendclient.linlinews.model.LinliNewslist;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LinliNewsMoreListActivity extends BaseActivity implements LinliOverViewNewsAdapter.BottomBtnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, ShareDialog.OnShareDialogClickListener {


    @Bind(R.id.titleTv)
    TextView titleTv;
    @Bind(R.id.listView)
    PullToRefreshListView listView;

    @Bind(R.id.noDataTv)
    TextView noDataTv;

    private LinliOverViewNewsAdapter mAdapter;
    /**
     * Holds this activity so that code inside the anonymous request callbacks can use it as
     * context and listener, where this would mean the callback.
     */
    private LinliNewsMoreListActivity mActivity;
    private List<LinliNewsInfo> listData;
    private Animation mLikeAnimation;
    /**
     * Read from the "UserId" extra with a default of 0; 0 selects the follow feed, and any other
     * value selects that user's news.
     */
    private long userId = 0;


    /**
     * Next page to request, counted from 1. Pull-down asks for page 1, and this is set only after
     * a non-empty page arrives, so an empty or failed pull-up asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Number of items asked for in every list request.
     */
    private final int pageSize = 10;
    /**
     * pullDown and pullUp are the only pullType values passed to getNewslist; pullDown reloads
     * from page 1.
     */
    private final int pullDown = 0;
    private final int pullUp = 1;

    /**
     * Request code for the detail screen started by onItemClick; its result carries "type" and
     * "position" extras.
     */
    private final int DataRefreshCode = 10000;
    /**
     * Holds the row position of the last comment click, used both as request code and as the
     * listData index in onActivityResult.
     */
    private int CommentCode = 0;

    private StringBuffer mShareContent;
    private ShareDialog shareDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.linli_newslist_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        userId = getIntent().getLongExtra("UserId", 0);
        // initView must run after userId is read, since it picks the adapter mode from userId.
        initView();
    }

    /**
     * Requests one page: pull-down always asks for page 1 and pull-up for pageIndex. For example,
     * with pages 1 and 2 loaded pageIndex is 3, so a pull-up asks for page 3 and sets pageIndex to
     * 4 on a non-empty reply, while a pull-down asks for page 1, clears listData and sets
     * pageIndex to 2.
     */
    private void getNewslist(final int pullType) {
        String url;
        LinliNewsListJson json;
        final int page = pullType == pullDown ? 1 : pageIndex;

        // The follow feed uses the follow list URL with the user's mVagId and an empty string; a
        // user's news uses the news list URL with the viewed userId. The two constructors take
        // different arguments.
        if (userId == 0) {
            url = URLManger.getFollowNewsList();
            json = new LinliNewsListJson(App.mUsrInfo.mUserID,App.mUsrInfo.mVagId,"",pageSize,page,0);
        } else {
            url = URLManger.getNewsList();
            json = new LinliNewsListJson(App.mUsrInfo.mUserID, userId, pageSize, page, 1);
        }
        HttpRequestHelper.startRequest(json, url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String requestUrl) {

            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream byteArrayOutputStream) {
                // The complete, cancel and error callbacks each end the refresh, so the list does
                // not stay in its refreshing state whatever the outcome.
                listView.onRefreshComplete();
                CommonBase commonBase = JSON.parseObject(byteArrayOutputStream.toString(), CommonBase.class);
                // A result code of 200 means success; any other code shows the server's result
                // message. The data field is a nested JSON string that is parsed again into
                // LinliNewslist.
                if (commonBase.getMessage().getResultCode() == 200) {
                    LinliNewslist newsList = JSON.parseObject(commonBase.getMessage().getData(), LinliNewslist.class);
                    if (newsList.getLinliNewsList() != null && newsList.getLinliNewsList().size() > 0) {
                        noDataTv.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // listData is cleared only here, on a non-empty pull-down reply, so a
                        // failed or empty reload keeps the old rows in listData.
                        if (pullType == pullDown) {
                            listData.clear();
                        }
                        listData.addAll(newsList.getLinliNewsList());
                        mAdapter.notifyDataSetChanged();
                        // Set from page rather than incremented, so a pull-down resets paging to
                        // 2.
                        pageIndex = page + 1;
                    } else {
                        // Empty reply: a pull-down hides the list and shows noDataTv, while a
                        // pull-up keeps the list and shows a no-more-news toast.
                        if (pullType == pullDown) {
                            noDataTv.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            ToastManger.showLongToastOfDefault(mActivity, "暂无更多新闻!");
                        }
                    }
                } else {
                    ToastManger.showLongToastOfDefault(mActivity, commonBase.getMessage().getResultMessage().toString());
                }
            }


            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                listView.onRefreshComplete();
            }

            @Override
            public void requestError(BaseHttpRequest request, String message) {
                listView.onRefreshComplete();
                ToastManger.showLongToastOfDefault(mActivity, message);
            }
        });
    }


    /**
     * Builds share data from the adapter item at position: title, content and detail URL. The
     * image is the first picture's small URL when a picture exists and that URL is non-empty;
     * otherwise it is the fixed default image URL.
     */
    private ShareData getShareData(int position) {
        ShareData shareData = new ShareData();
        shareData.setTitle(mAdapter.getItem(position).getNewsTitle());
        shareData.setContent(mAdapter.getItem(position).getNewsContext());
        if (mAdapter.getItem(position).getPicList() != null && mAdapter.getItem(position).getPicList().size() > 0) {
            if (mAdapter.getItem(position).getPicList().get(0).getQpicSmallUrl().length() > 0) {
                shareData.setImgPath(mAdapter.getItem(position).getPicList().get(0).getQpicSmallUrl());
            } else {
                shareData.setImgPath("http://www.newsapp.example/images/f1.gif");
            }
        } else {
            shareData.setImgPath("http://www.newsapp.example/images/f1.gif");
        }
        shareData.setUrl(mAdapter.getItem(position).getDetailedUrl());
        return shareData;
    }


    private void initView() {
        titleTv.setText("邻里通新闻");
        // listData is created before the adapter receives it and before any request can fill it.
        listData = new ArrayList<>();
        // Adapter mode TYPE_2 is for the follow feed and TYPE_1 is for a single user's news.
        if (userId == 0) {
            mAdapter = new LinliOverViewNewsAdapter(LinliNewsMoreListActivity.this, LinliOverViewNewsAdapter.TYPE_2);
        } else {
            mAdapter = new LinliOverViewNewsAdapter(LinliNewsMoreListActivity.this, LinliOverViewNewsAdapter.TYPE_1);
        }

        mAdapter.setListener(mActivity);
        listView.setAdapter(mAdapter);
        mAdapter.setData(listData);
        listView.setOnRefreshListener(mActivity);
        // Runs after setOnRefreshListener. The pull-to-refresh library reports the refreshing
        // state to that listener, which loads the first page; nothing else in this class starts
        // the initial load.
        listView.setRefreshing(false);
        listView.setOnItemClickListener(mActivity);
        // Played on the like icon when a like request starts.
        mLikeAnimation = AnimationUtils.loadAnimation(
                mActivity, R.anim.dianzan_anim);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passed to the share SDK first, whatever the request and result codes, so share callbacks
        // still arrive.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK: {
                if (requestCode == DataRefreshCode) {
                    // The detail screen returns type 0 to remove the row at position, or type 1 to
                    // replace it with the returned newsInfo. Any other type changes nothing.
                    int type = data.getIntExtra("type", -1);
                    int position = data.getIntExtra("position", 0);
                    if (type == 0) {
                        listData.remove(position);
                        mAdapter.notifyDataSetChanged();
                    } else if (type == 1) {
                        LinliNewsInfo info = (LinliNewsInfo) data.getSerializableExtra("newsInfo");
                        listData.remove(position);
                        listData.add(position, info);
                        mAdapter.notifyDataSetChanged();

                    }
                }
                // The request code is the row that was commented on. For example, commenting on
                // row 3 starts with code 3, and a RESULT_OK with code 3 adds one to row 3's
                // comment count.
                if (requestCode == CommentCode) {
                    listData.get(CommentCode).setCommentCount(listData.get(CommentCode).getCommentCount() + 1);
                    mAdapter.notifyDataSetChanged();
                }

                break;
            }
            default: {
                break;
            }
        }


    }


    @Override
    public void onClickFriendsList() {

    }

    @Override
    public void onClickGroupList() {

    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onCommentClick(int position) {
        // the item position doubles as the request code
        CommentCode = position;
        Intent intent = new Intent(mActivity, LinliNewsCommentActivity.class);
        intent.putExtra("from_where", LinliNewsCommentActivity.PUBLISH_COMMENT);
        intent.putExtra("news_id", listData.get(position).getNewsId());
        // listData.get(position) uses the raw adapter position here, with no header offset, unlike
        // onItemClick.
        startActivityForResult(intent, CommentCode);
    }

    @Override
    public void onShareClick(int position) {
        ShareUtil.share(mActivity, getShareData(position));
    }

    @Override
    public void onLikeClick(int position, ImageView likeIcon, TextView textView) {
        likeNews(position, likeIcon, textView);
    }

    /**
     * The target state is the opposite of the row's current isPraise: 1 becomes 0 and anything
     * else becomes 1. The icon and animation change when the request starts, while listData
     * changes only when the server returns 200.
     */
    private void likeNews(final int position, final ImageView likeIcon, final TextView textView) {
        LinliNewsInfo newsInfo = listData.get(position);
        final int isPraise;
        isPraise = newsInfo.getIsPraise() == 1 ? 0 : 1;
        String url = URLManger.getNewsPraise();
        HttpRequestHelper.startRequest(new LinliPraiseNewsJson(isPraise, App.getUserLoginInfo().mUserID, newsInfo.getNewsId()), url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String requestUrl) {
                if (isPraise == 1) {
                    likeIcon.setBackgroundResource(R.drawable.icon_like_select);
                } else {
                    likeIcon.setBackgroundResource(R.drawable.icon_like_normal);
                }
                likeIcon.startAnimation(mLikeAnimation);
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream byteArrayOutputStream) {
                CommonBase commonBase = JSON.parseObject(byteArrayOutputStream.toString(), CommonBase.class);
                if (commonBase.getMessage().getResultCode() == 200) {
                    // A new praiser entry built from the current user goes to the front of the
                    // list. praiseUserList is an inner class, so it needs an enclosing
                    // LinliNewsInfo instance, which is why a separate one is created.
                    if (isPraise == 1) {
                        listData.get(position).setIsPraise(1);
                        LinliNewsInfo newsInfo = new LinliNewsInfo();
                        LinliNewsInfo.praiseUserList praiseUserList = newsInfo.new praiseUserList();
                        praiseUserList.setPraiseUserId(App.mUsrInfo.mUserID);
                        praiseUserList.setPraiseIsPraise(isPraise);
                        praiseUserList.setPraiseUserName(App.mUsrInfo.mUserName);
                        praiseUserList.setPraiseUserPic(App.mUsrInfo.mPicPath);
                        listData.get(position).getPraiseUserList().add(0, praiseUserList);
                    } else {
                        listData.get(position).setIsPraise(0);
                        // Removes only the first entry whose user id matches the current user,
                        // then stops; if there is no match, the list is left as it is.
                        for (int i = 0; i < listData.get(position).getPraiseUserList().size(); i++) {
                            if (listData.get(position).getPraiseUserList().get(i).getPraiseUserId() == App.mUsrInfo.mUserID) {
                                listData.get(position).getPraiseUserList().remove(i);
                                break;
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();

                } else {
                    ToastManger.showLongToastOfDefault(mActivity, commonBase.getMessage().getResultMessage().toString());
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }

            @Override
            public void requestError(BaseHttpRequest request, String message) {
                ToastManger.showLongToastOfDefault(mActivity, message);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count one leading row, so listData row p is at position p + 1; position 0
        // opens nothing.
        int p = position - 1;
        if (p < 0) {
            return;
        }
        Intent intent = new Intent(mActivity, LinliNewsDetailActivity.class);
        // The item and its index go to the detail screen and come back in onActivityResult under
        // DataRefreshCode.
        intent.putExtra("newsInfo", listData.get(p));
        intent.putExtra("position", p);
        startActivityForResult(intent, DataRefreshCode);
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        getNewslist(pullDown);
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        getNewslist(pullUp);
    }

    @Override

    public void onShareQq(int position) {
        // Each share handler sets up the share config again before sending the row's ShareData to
        // its target; onShareTx sends to the WeiXin circle.
        ShareUtil.initShareConfig(mActivity);
        ShareUtil.shareToQq(getShareData(position), mActivity);
    }

    @Override

    public void onShareQzone(int position) {
        ShareUtil.initShareConfig(mActivity);
        ShareUtil.shareToQzone(getShareData(position), mActivity);
    }

    @Override

    public void onShareWx(int position) {
        ShareUtil.initShareConfig(mActivity);
        ShareUtil.shareToWeiXin(getShareData(position), mActivity);
    }

    @Override

    public void onShareTx(int position) {
        ShareUtil.initShareConfig(mActivity);
        ShareUtil.shareToWeiXinCircle(getShareData(position), mActivity);
    }

    @Override

    public void onShareSina(int position) {
        ShareUtil.initShareConfig(mActivity);
        ShareUtil.shareToSina(getShareData(position), mActivity);
    }
}
