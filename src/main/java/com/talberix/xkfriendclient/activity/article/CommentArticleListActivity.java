/*
 * Shows the comments on one essay, whose id arrives as the "essayId" extra, and lets the logged-in
 * user post a new comment. onCreate reads the id, wires the views and requests one batch of
 * comments, which fills the RecyclerView through an adapter built on the first non-empty reply.
 * The send button checks that the input is not empty and posts the text with the user id and the
 * type "essay"; a 200 reply sets result code 300 for the starting activity and closes the screen.
 */
package com.talberix.xkfriendclient.activity.article;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.ResponseResult;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.util.GlideUtils;
import com.talberix.util.ToastManger;
import com.talberix.widget.ChatEditText;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.bean.CommentArticleListBean;
import com.talberix.xkfriendclient.activity.request.CommentArticleListRequest;
import com.talberix.xkfriendclient.activity.request.EssayCommentRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表 Activity
 */

public class CommentArticleListActivity extends BaseActivity {
    private static final String TAG = "CommentArticleListActivity";
    private TextView send;
    private ChatEditText comment;
    private String essayId;
    private RecyclerView recycleView;
    /**
     * Shared by reference with the adapter; initData replaces its contents before the adapter is
     * notified.
     */
    private List<CommentArticleListBean.MessageIndexEntity.DataIndexEntity.EssayCommentListIndexEntity> listData = new ArrayList<>();
    private CommonAdapter<CommentArticleListBean.MessageIndexEntity.DataIndexEntity.EssayCommentListIndexEntity> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_comment_article);

        // getStringExtra returns null when the extra is missing, and that value is then sent in
        // both requests.
        essayId = getIntent().getStringExtra("essayId");
        initView();
        initData();
    }

    private void initView() {
        // The activity is the click listener for both buttons; the presses are handled in onClick
        // below.
        findViewById(R.id.leftback_title_btn_article).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.tv_title_article_title_layout);
        send = (TextView) findViewById(R.id.tv_article_title_layout);
        send.setOnClickListener(this);
        // The text view in the title bar doubles as the send button.
        send.setText("发表");
        titleView.setText("评论详情");
        recycleView = (RecyclerView) findViewById(R.id.recycleview_list_comment_article);
        comment = (ChatEditText) findViewById(R.id.et_list_comment_article);
        comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The warning appears at 1000 characters or more but does not stop input, and
                // since both onTextChanged and afterTextChanged check the length, one edit past
                // the limit can show it twice.
                if (comment.getText().toString().length() >= 1000) {
                    ToastManger.showToastOfDefault(CommentArticleListActivity.this, "发表内容不能超过1000个哦");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (comment.getText().toString().length() >= 1000) {
                    ToastManger.showToastOfDefault(CommentArticleListActivity.this, "发表内容不能超过1000个哦");
                }
            }
        });
    }

    private void initData() {
        // Only this one request is made; the screen has no refresh or load-more gesture.
        CommentArticleListRequest commentArticleListRequest = new CommentArticleListRequest(essayId, 0, 5);
        OkHttpUtils.request(commentArticleListRequest, URLManger.listEssayComment(), new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult responseResult) {
                // A reply is used only when it completed and carries code 200; otherwise the list
                // is left as it was.
                if (responseResult.isComplete() && responseResult.getCode() == 200) {
                    CommentArticleListBean commentArticleListBean = JSON.parseObject(responseResult.getResult(), CommentArticleListBean.class);
                    if (commentArticleListBean != null && commentArticleListBean.message != null && commentArticleListBean.message.data != null && commentArticleListBean.message.data.essayCommentList != null) {
                        // An empty comment list changes nothing, so earlier rows stay and the
                        // adapter may never be created.
                        if (commentArticleListBean.message.data.essayCommentList.size() > 0) {
                            listData.clear();
                            listData.addAll(commentArticleListBean.message.data.essayCommentList);
                            initAdapter();
                        }
                    }

                }
            }
        });
    }

    private void initAdapter() {
        // The adapter is created once over listData and attached; later calls only notify it.
        if (adapter == null) {
            adapter = new CommonAdapter<CommentArticleListBean.MessageIndexEntity.DataIndexEntity.EssayCommentListIndexEntity>(CommentArticleListActivity.this, R.layout.item_comment_article_list, listData) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, CommentArticleListBean.MessageIndexEntity.DataIndexEntity.EssayCommentListIndexEntity essayCommentListIndex, int i) {
                    ImageView iv_user = (ImageView) holder.getView(R.id.iv_icon_item_comment_article_list);
                    // The avatar URL is the app's image host prefix followed by picPath.
                    GlideUtils.load(CommentArticleListActivity.this, iv_user, App.getImageUrl() + essayCommentListIndex.picPath, 0);
                    holder.setText(R.id.tv_user_item_comment_article_list, essayCommentListIndex.userName);
                    // The time value is concatenated with an empty string to turn it into text as
                    // the server sent it.
                    holder.setText(R.id.tv_time_item_comment_article_list, essayCommentListIndex.conmentTime + "");
                    holder.setText(R.id.tv_context_item_comment_article_list, essayCommentListIndex.content);
                }
            };
            recycleView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The base activity handles the click first, then this switch handles the two buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftback_title_btn_article:
                finish();
                break;
            //发表
            case R.id.tv_article_title_layout:
                // Only a completely empty input is rejected; text made of spaces is still sent.
                if (TextUtils.isEmpty(comment.getText().toString())) {
                    ToastManger.showToastInUiThread(CommentArticleListActivity.this, "请输入评论内容");
                } else {
                    requestData();
                }
                break;
        }
    }

    private void requestData() {
        String url = URLManger.essayComment();
        // Without a logged-in user the post is dropped with no message.
        if (App.getUserLoginInfo() == null) {
            return;
        }
        String mUserID = String.valueOf(App.getUserLoginInfo().mUserID);
        EssayCommentRequest essayCommentRequest = new EssayCommentRequest(mUserID, comment.getText().toString(), "essay", essayId);
        OkHttpUtils.request(essayCommentRequest, url, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult result) {
                Log.d(TAG, "completeRequest: " + result.getResult());
                if (result.isComplete()) {
                    if (result.getCode() == 200) {
                        // Result code 300 is set before finish so the starting activity receives
                        // it.
                        setResult(300);
                        finish();
                    } else {
                        ToastManger.showToastInUiThread(CommentArticleListActivity.this, "评论失败");
                    }

                }
            }
        });
    }

}
