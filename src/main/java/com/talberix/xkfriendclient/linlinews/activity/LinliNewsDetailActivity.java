/*
 * Shows one neighbourhood news post with its pictures, likes and comments, and lets the user like
 * it, comment or reply, delete their own comments or post, and share it. onCreate reads the post
 * and its list position from the Intent. initView then wires the click handlers, draws the post
 * and the like row, and starts loading comments. The single newsInfo object is changed in place by
 * the like response, comment reloads and the visitor counter, and setForResult hands it back to
 * the caller together with the position and a type flag. The loaded comment list in
 * commemtListData backs item taps, replies and comment deletes.
 */
package com.talberix.xkfriendclient.linlinews.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.ShareData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.im.DateUtil;
import com.talberix.util.ShareUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.CommentReplayDialog;
import com.talberix.widget.MyListView;
import com.talberix.widget.NineGridLayout;
import com.talberix.widget.ShareDialog;
import com.talberix.widget.TextViewFixTouchConsume;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.bean.LinLiNewsDetailPariseBean;
import com.talberix.xkfriendclient.linli.activity.LinliOverViewActivity;
import com.talberix.xkfriendclient.linli.listener.LikeHtmlTagHandler;
import com.talberix.xkfriendclient.linlinews.adapter.LinliNewsCommentAdapter;
import com.talberix.xkfriendclient.linlinews.httpjson.LinliNewsCommenDelJson;
import com.talberix.xkfriendclient.linlinews.httpjson.LinliNewsCommentGetJson;
import com.talberix.xkfriendclient.linlinews.httpjson.LinliPraiseNewsJson;
import com.talberix.xkfriendclient.linlinews.model.LinliNewsComment;
import com.talberix.xkfriendclient.linlinews.model.LinliNewsCommentlist;
import com.talberix.xkfriendclient.linlinews.model.LinliNewsInfo;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for clicks, share targets, comment-list item taps, the
 * reply/delete dialog and taps on liker names inside the like row.
 */
public class LinliNewsDetailActivity extends BaseActivity implements ShareDialog.OnShareDialogClickListener,
        AdapterView.OnItemClickListener, CommentReplayDialog.OnCommentDialogClickListener, LikeHtmlTagHandler.LikeHandlerListener {
    /**
     * The post on screen; it is non-null once onCreate has passed its check, and the same object
     * goes back to the caller with local edits applied.
     */
    private LinliNewsInfo newsInfo;
    private Animation likeAnimation;
    /**
     * Alias for this, used inside anonymous request callbacks, where this would mean the callback
     * object.
     */
    private LinliNewsDetailActivity mActivity;
    @Bind(R.id.leftBackIv)
    ImageView leftBackIv;
    @Bind(R.id.titleTv)
    TextView titleTv;
    @Bind(R.id.avatar)
    SimpleDraweeView avatar;
    @Bind(R.id.newsNickName)
    TextView newsNickName;
    @Bind(R.id.newsTime)
    TextView newsTime;
    @Bind(R.id.linliDelete)
    ImageView linliDelete;
    @Bind(R.id.newsTitle)
    TextView newsTitle;
    @Bind(R.id.picLayout)
    NineGridLayout picLayout;
    @Bind(R.id.newsInfo)
    TextView newsInfoTv;
    @Bind(R.id.newsPv)
    TextView newsPv;
    @Bind(R.id.likeLayout)
    RelativeLayout likeLayout;
    @Bind(R.id.likeIv)
    ImageView likeIv;
    @Bind(R.id.likeTv)
    TextView likeTv;
    @Bind(R.id.commentLayout)
    RelativeLayout commentLayout;
    @Bind(R.id.commentTv)
    TextView commentTv;
    @Bind(R.id.shareLayout)
    RelativeLayout shareLayout;
    @Bind(R.id.likeInfoLayout)
    LinearLayout likeInfoLayout;
    @Bind(R.id.likeInfoTv)
    TextViewFixTouchConsume likeInfoTv;
    @Bind(R.id.noCommentTv)
    TextView noCommentTv;
    @Bind(R.id.commentLv)
    MyListView commentLv;
    private LinliNewsCommentAdapter mCommentAdapter;
    private ShareDialog mShareDialog;
    private StringBuffer mShareContent;
    private CommentReplayDialog mCommentReplayDialog;
    /**
     * Time in milliseconds of the last accepted like tap; starting at zero lets the first tap
     * through.
     */
    private long preTime;
    /**
     * List index passed in by the caller and returned unchanged, so the caller can find which item
     * to update.
     */
    private int position = 0;


    /**
     * Request code for the comment screen; only results carrying this code trigger a comment
     * reload.
     */
    private final int CommentCode = 1000;
    /**
     * Latest comment list from the server. It stays null until the first successful load, and
     * positions in the comment list view index into it.
     */
    private LinliNewsCommentlist commemtListData;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_linli_content_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The post arrives serialized in the newsInfo extra. A missing extra closes the screen
        // before initView runs, since every later step reads newsInfo.
        newsInfo = (LinliNewsInfo) getIntent().getSerializableExtra("newsInfo");
        position = getIntent().getIntExtra("position", 0);
        if (newsInfo == null) {
            finish();
            ToastManger.showLongToastOfDefault(mActivity, "新闻走丢了...");
            return;
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        titleTv.setText("邻里通");
        leftBackIv.setOnClickListener(mActivity);
        avatar.setOnClickListener(mActivity);
        linliDelete.setOnClickListener(mActivity);
        likeLayout.setOnClickListener(mActivity);
        commentLayout.setOnClickListener(mActivity);
        shareLayout.setOnClickListener(mActivity);
        likeInfoLayout.setOnClickListener(mActivity);
        // The like animation is loaded once and replayed on every accepted tap.
        likeAnimation = AnimationUtils.loadAnimation(this, R.anim.dianzan_anim);
        mCommentAdapter = new LinliNewsCommentAdapter(mActivity);
        commentLv.setAdapter(mCommentAdapter);
        commentLv.setOnItemClickListener(mActivity);
        // Drawing order: the post body first, then the like row from the post's own praise list,
        // then the comment request, which fills the list only when its response arrives.
        setNewsView();
        showLikePersonList();
        getCommentList();
    }

    //新闻的点赞功能
    private void likeNews(final int isLike) {
        // isLike is 1 to like and 0 to unlike. The local list is then updated from the state the
        // server reports, not from isLike.
        String url = URLManger.getNewsPraise();
        // The request body carries the like flag, the logged-in user's id and the post id.
        LinliPraiseNewsJson json = new LinliPraiseNewsJson(isLike, App.getUserLoginInfo().mUserID, newsInfo.getNewsId());
        HttpRequestHelper.startRequest(json, url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String httpURL) {

            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream baos) {
                LinLiNewsDetailPariseBean bean = JSON.parseObject(baos.toString(), LinLiNewsDetailPariseBean.class);
                LinLiNewsDetailPariseBean.MessageIndexEntity messageBean = bean.message;
                // Only result code 200 changes local state; any other code shows the server's
                // message and leaves the like row as it was.
                if (messageBean.resultCode == 200) {
                    // When the server reports liked, the current user is inserted at the front of
                    // the list, so the newest liker is shown first.
                    if (messageBean.data.praiseInfo.isPraise == 1) {
                        newsInfo.setIsPraise(1);
                        LinliNewsInfo.praiseUserList praiseUser = new LinliNewsInfo().new praiseUserList();
                        praiseUser.setPraiseUserId(App.mUsrInfo.mUserID);
                        praiseUser.setPraiseIsPraise(isLike);
                        praiseUser.setPraiseUserName(App.mUsrInfo.mUserName);
                        praiseUser.setPraiseUserPic(App.mUsrInfo.mPicPath);
                        newsInfo.getPraiseUserList().add(0, praiseUser);
                    } else {
                        newsInfo.setIsPraise(0);
                        // When the server reports not liked, only the first entry with the current
                        // user's id is removed. If none matches, the list is unchanged but the
                        // flag still drops to 0.
                        for (int i = 0; i < newsInfo.getPraiseUserList().size(); i++) {
                            if (newsInfo.getPraiseUserList().get(i).getPraiseUserId() == App.mUsrInfo.mUserID) {
                                newsInfo.getPraiseUserList().remove(i);
                                break;
                            }
                        }
                    }
                    // Redraws the heart icon and the liker names from the updated list.
                    showLikePersonList();
                } else {
                    ToastManger.showLongToastOfDefault(mActivity, bean.message.resultMessage);
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }

            @Override
            public void requestError(BaseHttpRequest request, String errMsg) {
                ToastManger.showLongToastOfDefault(mActivity, errMsg);
            }
        });


    }


    /**
     * Fills the header, pictures, text and counters from newsInfo; it runs once, from initView.
     */
    private void setNewsView() {
        //设置头像
        if (!StringUtil.isNullOrWhiteSpace(newsInfo.getUserPic())) {
            // The stored picture path is relative, so the image host prefix from App is put in
            // front. A blank path leaves the avatar untouched.
            avatar.setImageURI(Uri.parse(App.getImageUrl() + newsInfo.getUserPic()));
        }
        //昵称
        if (!StringUtil.isNullOrWhiteSpace(newsInfo.getUserName())) {
            newsNickName.setText(newsInfo.getUserName());
        }
        newsTime.setText(DateUtil.getWaterFallShowTime(newsInfo.getCreateDate()));
        // The delete icon appears only when the logged-in user wrote the post.
        if (App.mUsrInfo.mUserID == newsInfo.getUserId()) {
            linliDelete.setVisibility(View.VISIBLE);
        } else {
            linliDelete.setVisibility(View.GONE);
        }
        //设置新闻标题
        if (!StringUtil.isNullOrWhiteSpace(newsInfo.getNewsTitle())) {
            newsTitle.setText(newsInfo.getNewsTitle());
        }
        //显示图片的时候判断图片的数量
        List<PicUrlInfo> mPicUrlList = new ArrayList<PicUrlInfo>();
        // Each server picture entry is copied into a PicUrlInfo carrying its id, thumbnail URL and
        // full URL for the nine-grid view.
        for (LinliNewsInfo.picList item : newsInfo.getPicList()) {
            PicUrlInfo model = new PicUrlInfo();
            model.setmPicId(item.getQpicId());
            model.setmSmallPicUrl(item.getQpicSmallUrl());
            model.setmPicUrl(item.getQpicUrl());
            mPicUrlList.add(model);
        }
        // With no pictures the grid is set to GONE, so it takes no space, instead of showing
        // empty.
        if (mPicUrlList.size() > 0) {
            picLayout.setVisibility(View.VISIBLE);
            picLayout.setImages(mPicUrlList, false);
        } else {
            picLayout.setVisibility(View.GONE);
        }
        //内容
        if (!StringUtil.isNullOrWhiteSpace(newsInfo.getNewsContext())) {
            String showContentText = StringUtil.showNewline(newsInfo.getNewsContext());


            // Util.getStr is tried first; when it returns null, Util.hyperlink builds the text
            // instead.
            SpannableStringBuilder spanToStr = Util.getStr(this, showContentText);
            if (spanToStr == null) {
                spanToStr = Util.hyperlink(this, showContentText);
            }
            newsInfoTv.setText(spanToStr);
            // A link movement method is required for clickable spans in the text to react to taps.
            newsInfoTv.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod
                    .getInstance());
        }
        // The visitor count goes up by one locally on each opening, and the raised value is what
        // the caller receives back in newsInfo.
        newsInfo.setVisitorCount(newsInfo.getVisitorCount() + 1);
        newsPv.setText(String.valueOf(newsInfo.getVisitorCount()));
        // This shows the comment count carried in the Intent until getCommentList replaces it.
        commentTv.setText(String.valueOf(newsInfo.getCommentCount()));
    }

    /***********
     * 显示点赞数据
     **********/

    private void showLikePersonList() {
        // The heart icon follows isPraise: 1 shows the selected icon, any other value the normal
        // one.
        if (newsInfo.getIsPraise() == 1) {
            likeIv.setBackgroundResource(R.drawable.icon_like_select);
        } else {
            likeIv.setBackgroundResource(R.drawable.icon_like_normal);
        }
        // A new tag handler is built on every redraw and given this activity as the listener for
        // taps on names.
        LikeHtmlTagHandler handler = new LikeHtmlTagHandler(mActivity);
        handler.setmListener(mActivity);
        // With no likers, the counter shows a fixed label and the names row is hidden.
        if (newsInfo.getPraiseUserList().size() == 0) {
            likeTv.setText("赞");
            likeInfoLayout.setVisibility(View.GONE);
        } else {
            likeTv.setText(String.valueOf(newsInfo.getPraiseUserList().size()));
            likeInfoLayout.setVisibility(View.VISIBLE);
            ArrayList<LinliNewsInfo.praiseUserList> praise = newsInfo.getPraiseUserList();
            StringBuffer height = new StringBuffer();
            // With more than four likers only the first four names are written. For example, 6
            // likers give names 0 to 3, the first three followed by a separator, then a suffix
            // carrying the total 6.
            if (newsInfo.getPraiseUserList().size() > 4) {
                for (int j = 0; j < 4; j++) {
                    if (j < 3) {
                        // Each name is wrapped in a numbered like tag whose number equals its
                        // index in the praise list.
                        height.append("<font color='#42BD41'><like" + j + ">" + praise.get(j).getPraiseUserName() + "、</like" + j + "></font>");
                    } else {
                        height.append("<font color='#42BD41'><like" + j + ">" + praise.get(j).getPraiseUserName() + "</like" + j + "></font>");
                    }
                }
                height.append("等" + newsInfo.getPraiseUserList().size() + "人喜欢");
            } else {
                // With four or fewer likers every name is written and only the last one has no
                // separator; for example, 3 likers give name0、name1、name2.
                for (int i = 0; i < praise.size(); i++) {
                    if (i < praise.size() - 1) {
                        height.append("<font color='#42BD41'><like" + i + ">" + praise.get(i).getPraiseUserName() + "、</like" + i + "></font>");
                    } else {
                        height.append("<font color='#42BD41'><like" + i + ">" + praise.get(i).getPraiseUserName() + "</like" + i + "></font>");
                    }
                }
            }
            // Html.fromHtml hands the unknown like tags to the handler, and LinkMovementMethod
            // lets the resulting spans receive taps.
            likeInfoTv.setText(Html.fromHtml(height.toString(), null, handler));
            likeInfoTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    @Override
    public void onClick(View v) {
        // One Intent is created per click and used only by the branches that open another screen.
        Intent mIntent = new Intent();
        switch (v.getId()) {
            case R.id.leftBackIv:
                // The back arrow returns the post with type 1 and closes the screen.
                setForResult(1);
                break;
            case R.id.linliDelete:
                showDeleteDialog();
                break;
            //点赞
            case R.id.likeLayout:
                long curTime = System.currentTimeMillis();
                int isLike = 0;
                // Taps within 500 ms of the last accepted tap are ignored. For example: a tap at
                // 1000 ms is accepted, one at 1300 is ignored, and one at 1600 is accepted because
                // 1600-1000=600. preTime moves only on accepted taps.
                if (curTime - preTime > 500) {
                    preTime = curTime;
                    // This makes the tap a toggle: it sends 1 when the post is not yet liked,
                    // otherwise 0.
                    if (newsInfo.getIsPraise() != 1) {
                        isLike = 1;
                    }
                    // The animation starts at once, before the server answers.
                    likeIv.startAnimation(likeAnimation);
                    likeNews(isLike);
                }

                break;

            //评论
            case R.id.commentLayout:
                mIntent.setClass(mActivity, LinliNewsCommentActivity.class);
                // The value here is PUBLISH_COMMENT. onReplay sends REPLAY_COMMENT together with
                // resource_id, user_id and user_name for the targeted comment.
                mIntent.putExtra("from_where", LinliNewsCommentActivity.PUBLISH_COMMENT);
                mIntent.putExtra("news_id", newsInfo.getNewsId());
                // The comment screen's result comes back in onActivityResult under CommentCode.
                startActivityForResult(mIntent, CommentCode);
                break;
            case R.id.shareLayout:
                // The share button hands the ShareData to ShareUtil.share; the per-platform
                // callbacks below build the same data.
                ShareUtil.share(this, getShareData());
                break;
            case R.id.likeInfoLayout:
                mIntent.setClass(mActivity, LinliPraiseActivity.class);
                // The whole post, including its praise list, is passed to the likes screen.
                mIntent.putExtra("newsInfo", newsInfo);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    public void onClickNickName(int position) {
        // position indexes the praise list, which is the order the like tags were numbered in
        // showLikePersonList.
        long publishId = newsInfo.getPraiseUserList().get(position).getPraiseUserId();
        Intent intent = new Intent();
        intent.setClass(this, LinliOverViewActivity.class);
        intent.putExtra("PublishId", publishId);
        mActivity.startActivity(intent);
    }

    @Override
    public void onClickFriendsList() {

    }

    @Override
    public void onClickGroupList() {

    }

    // 分享

    public ShareData getShareData() {
        // The title, the text and the detail URL are taken straight from the post.
        ShareData data = new ShareData();
        data.setTitle(newsInfo.getNewsTitle());
        data.setContent(newsInfo.getNewsContext());
        // The share image is the first picture's thumbnail only when the list exists, is non-empty
        // and that thumbnail string is non-empty; otherwise a fixed default image address is used.
        if (newsInfo.getPicList() != null && newsInfo.getPicList().size() > 0 && newsInfo.getPicList().get(0).getQpicSmallUrl().length() > 0) {
            data.setImgPath(newsInfo.getPicList().get(0).getQpicSmallUrl());
        } else {
            data.setImgPath("http://www.app-host.example/images/f1.gif");
        }

        data.setUrl(newsInfo.getDetailedUrl());

        return data;
    }


    @Override
    public void onShareWx(int id) {
        // Each platform handler sets up the share configuration itself before sending, so no
        // earlier setup is needed.
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToWeiXin(getShareData(), this);
    }

    @Override
    public void onShareTx(int id) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToWeiXinCircle(getShareData(), this);


    }

    @Override
    public void onShareSina(int id) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToSina(getShareData(), this);

    }

    @Override
    public void onShareQq(int id) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToQq(getShareData(), this);

    }

    @Override
    public void onShareQzone(int id) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToQzone(getShareData(), this);

    }

    // 回复评论
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Negative positions are skipped.
        if (position >= 0) {
            // The reply dialog is created on first use and reused afterwards.
            if (mCommentReplayDialog == null) {
                mCommentReplayDialog = new CommentReplayDialog(this, this);
            }
            mCommentReplayDialog.show();
            // The second argument is 1 when the tapped comment was written by the logged-in user
            // and 0 otherwise.
            if (App.mUsrInfo.mUserID == commemtListData.getCommentInfo().get(position).getUserId()) {
                mCommentReplayDialog.setPositon(position, 1);
            } else {
                mCommentReplayDialog.setPositon(position, 0);

            }
        }
    }

    @Override
    public void onReplay(int position) {
        // The reply screen receives the target comment's id, author id and author name.
        Intent mIntent = new Intent(this, LinliNewsCommentActivity.class);
        mIntent.putExtra("from_where", LinliNewsCommentActivity.REPLAY_COMMENT);
        mIntent.putExtra("news_id", newsInfo.getNewsId());
        mIntent.putExtra("resource_id", commemtListData.getCommentInfo().get(position).getCommentId());
        mIntent.putExtra("user_id", commemtListData.getCommentInfo().get(position).getUserId());
        mIntent.putExtra("user_name", commemtListData.getCommentInfo().get(position).getUserName());

        // Replies share CommentCode with new comments, so a posted reply also reloads the list.
        startActivityForResult(mIntent, CommentCode);
    }

    @Override
    public void onDelete(int position) {
        // 此接口的含义为删除
        deleteComment(position);
    }

    private void getCommentList() {
        String url = URLManger.getNewsComment();
        // The news id goes through Long.valueOf before the request body is built.
        LinliNewsCommentGetJson json = new LinliNewsCommentGetJson(Long.valueOf(newsInfo.getNewsId()));
        HttpRequestHelper.startRequest(json, url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String httpURL) {

            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream baos) {
                // The response is parsed in two steps: first the common envelope, then its data
                // string into the comment list.
                CommonBase bean = JSON.parseObject(baos.toString(), CommonBase.class);
                if (bean.getMessage().getResultCode() == 200) {
                    commemtListData = JSON.parseObject(bean.getMessage().getData(), LinliNewsCommentlist.class);
                    // For a non-empty list, the adapter gets the items and the post's comment
                    // count becomes their number; for example, 5 comments give a count of 5
                    // whatever count the post arrived with.
                    if (commemtListData.getCommentInfo() != null && commemtListData.getCommentInfo().size() > 0) {
                        noCommentTv.setVisibility(View.GONE);
                        commentLv.setVisibility(View.VISIBLE);
                        mCommentAdapter.setData(commemtListData.getCommentInfo());
                        mCommentAdapter.notifyDataSetChanged();
                        newsInfo.setCommentCount(commemtListData.getCommentInfo().size());
                    } else {

                        // For an empty or missing list, the placeholder is shown, the list is
                        // hidden and the count is set to 0. The adapter keeps its old items, but
                        // they are not visible.
                        noCommentTv.setVisibility(View.VISIBLE);
                        commentLv.setVisibility(View.GONE);
                        newsInfo.setCommentCount(0L);
                    }
                    // The counter text refreshes in both branches from the value just set.
                    commentTv.setText(newsInfo.getCommentCount() + "");

                } else {
                    Toast.makeText(mActivity, bean.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }

            @Override
            public void requestError(BaseHttpRequest request, String errMsg) {
                ToastManger.showLongToastOfDefault(mActivity, errMsg);

            }
        });
    }


    private void deleteComment(final int position) {
        // The loading dialog shown here is dismissed on success, on cancel and on error.
        onCreateDialog();
        String url = URLManger.getDeleNewsComment();
        // The delete request names the comment by its source id, news id and comment id, all read
        // from the loaded list at position.
        LinliNewsCommenDelJson json = new LinliNewsCommenDelJson(commemtListData.getCommentInfo().get(position).getSourceId(), commemtListData.getCommentInfo().get(position).getNewsId(), commemtListData.getCommentInfo().get(position).getCommentId());
        HttpRequestHelper.startRequest(json, url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String httpURL) {

            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream baos) {
                lodingDialog.dismiss();
                CommonBase bean = JSON.parseObject(baos.toString(), CommonBase.class);
                if (bean.getMessage().getResultCode() == 200) {
                    // On success the whole list is fetched again rather than the row being removed
                    // locally, which also refreshes the count.
                    getCommentList();
                } else {
                    ToastManger.showLongToastOfDefault(mActivity, bean.getMessage().getResultMessage());
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                lodingDialog.dismiss();

            }

            @Override
            public void requestError(BaseHttpRequest request, String errMsg) {
                lodingDialog.dismiss();
                ToastManger.showLongToastOfDefault(mActivity, errMsg);

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the share SDK first, before the RESULT_OK check, so share callbacks
        // are handled even for cancelled results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed child screens trigger no reload.
        if (resultCode != RESULT_OK) {
            return;

        }
        switch (requestCode) {
            case CommentCode:
                getCommentList();
                break;
            default:
                break;
        }
    }

    public void showDeleteDialog() {
        // Index 1 is the confirm choice; any other index only closes the dialog.
        myDialog.dialogshow(mActivity, "操作提示", "确定删除这条内容吗？", true, new MyDialog.DialogOnClick() {
            @Override
            public void onClick(View view, int index) {
                myDialog.hideDialog();
                if (index == 1) {

                    deleteNews();


                }

            }
        });
    }

    private void deleteNews() {

        onCreateDialog();
        String url = URLManger.getDeleNews();
        // Deleting the post sends the same request body type as the comment fetch, holding only
        // the news id.
        LinliNewsCommentGetJson json = new LinliNewsCommentGetJson(Long.valueOf(newsInfo.getNewsId()));
        HttpRequestHelper.startRequest(json, url, new IHttpInvokeListener() {


            @Override
            public void startHttpRequest(BaseHttpRequest request, String httpURL) {

            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream baos) {
                lodingDialog.dismiss();
                CommonBase bean = JSON.parseObject(baos.toString(), CommonBase.class);
                if (bean.getMessage().getResultCode() == 200) {
                    // A deleted post goes back to the caller with type 0 and the screen closes.
                    setForResult(0);
                } else {
                    ToastManger.showLongToastOfDefault(mActivity, bean.getMessage().getResultMessage());
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                lodingDialog.dismiss();
            }

            @Override
            public void requestError(BaseHttpRequest request, String errMsg) {
                lodingDialog.dismiss();
                ToastManger.showLongToastOfDefault(mActivity, errMsg);

            }
        });


    }


    /**
     * Sets RESULT_OK. type is 0 after a delete and 1 after going back. position and the current
     * newsInfo always go with it.
     */
    private void setForResult(int type) {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("newsInfo", newsInfo);
        intent.putExtra("type", type);
        setResult(RESULT_OK, intent);
        // The result is set before finish, so the caller's onActivityResult receives it.
        this.finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the type 1 result and finishes the screen before the default key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setForResult(1);


        }
        return super.onKeyDown(keyCode, event);

    }
}
