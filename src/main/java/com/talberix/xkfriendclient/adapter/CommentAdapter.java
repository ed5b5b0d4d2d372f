/*
 * Fills a list of comment rows from CommentInfo entries. Each row shows the author's name and
 * avatar, an optional reply-to name, the comment text with tappable links, the time, the area and
 * community name, and an optional grid of pictures. getView reuses row views through a ViewHolder
 * kept in the view's tag, and writes the row position into the tags of the avatar and reply views.
 * The adapter is itself the click listener for those two views. onClick reads the position back
 * from the tag and forwards it to the IconClickListener only when a user is logged in; otherwise
 * it opens a login dialog.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommentInfo;
import com.talberix.im.DateUtil;
import com.talberix.util.Util;
import com.talberix.widget.GridViewEx;
import com.talberix.widget.LoginDialog;
import com.talberix.widget.TextViewFixTouchConsume;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter implements View.OnClickListener {

    public interface IconClickListener {
        void onUserIconClick(int position);

        void onReplyNameClick(int position);
    }

    /**
     * Receives avatar and reply-name clicks. It may be null, and then clicks from logged-in users
     * do nothing.
     */
    private IconClickListener mListener;

    private Context mContext;

    /**
     * Rows to show. setData replaces only this reference, so the list view picks up a new list
     * after notifyDataSetChanged.
     */
    private List<CommentInfo> mDataList = new ArrayList<CommentInfo>();

    /**
     * Layout inflated for new rows. Any layout set through setItemLayout has to contain all the
     * ids that getView looks up, and recycled rows keep the layout they were inflated with.
     */
    private int mLayoutId = R.layout.comment_item;

    /**
     * Base image URL; each author's relative avatar path is appended to it.
     */
    private String mPicHead;

    private DisplayImageOptions options;
    /**
     * Created on the first click by a logged-out user and reused for later clicks.
     */
    private LoginDialog mLoginDialog;

    public CommentAdapter(Context context, IconClickListener iconClickListener) {
        mContext = context;
        mListener = iconClickListener;
        mPicHead = App.getImageUrl();

        initImageOptions();
    }

    /**
     * Every avatar shows the default head image while loading, for an empty URI and on failure,
     * and loaded images are cached both in memory and on disk.
     */
    private void initImageOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_head) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_head) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();// 创建配置过得DisplayImageOption对象
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            holder.mContent = (TextView) view.findViewById(R.id.content);
            holder.mContentReply = (TextView) view.findViewById(R.id.content_reply);
            // Listeners are attached once per inflated view; the row a click belongs to is found
            // through the position tag rewritten on every bind.
            holder.mContentReply.setOnClickListener(this);
            holder.mUserName = (TextView) view.findViewById(R.id.user_name);
            holder.mPicGridView = (GridViewEx) view.findViewById(R.id.pic_gridview);
            holder.mHeadImg = (ImageView) view.findViewById(R.id.user_icon);
            holder.mHeadImg.setOnClickListener(this);
            holder.mTime = (TextView) view.findViewById(R.id.publish_time);
            holder.mBuildName = (TextView) view.findViewById(R.id.build_name);
            holder.mDividerLine = (ImageView) view.findViewById(R.id.divider_line);

            // The picture adapter is created once per inflated row, from that row's picture list.
            // Later binds of the recycled row swap its data through setData further down.
            CommentInfo rowInfo = mDataList.get(position);
            QzonePicAdapter picAdapter = new QzonePicAdapter(mContext,
                    rowInfo == null ? null : rowInfo.mCommentInfo.mPicList, true);
            holder.mPicGridView.setAdapter(picAdapter);
            // A transparent selector, so tapping a picture draws no highlight.
            holder.mPicGridView.setSelector(new ColorDrawable(0));

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Rewritten on every bind, recycled views included, so onClick reports the row now shown
        // and not the row the view was first built for.
        holder.mContentReply.setTag(position);
        holder.mHeadImg.setTag(position);
        CommentInfo info = mDataList.get(position);
        if (info != null) {
            holder.mUserName.setText(info.mFromUserInfo.mUserName);
            // The reply line is hidden when there is no target user, when the name is empty, or
            // when it equals the placeholder for a name that could not be fetched.
            if (info.mToUserInfo == null || TextUtils.isEmpty(info.mToUserInfo.mUserName)
                    || TextUtils.equals(info.mToUserInfo.mUserName, "未获取到名称")) {
                holder.mContentReply.setVisibility(View.GONE);
            } else {
                holder.mContentReply.setVisibility(View.VISIBLE);
                holder.mContentReply.setText(Html.fromHtml("回复" + "<font color='#016cd9'>" + info.mToUserInfo.mUserName
                        + "</font>：")); // 被回复者的名称显示为蓝色
            }

            SpannableStringBuilder sbl = Util.getStr(mContext, info.mCommentInfo.mCmtContent);
            // When Util.getStr yields null, the raw content is passed through Util.hyperlink
            // instead.
            if (sbl == null) {
                sbl = Util.hyperlink(mContext, info.mCommentInfo.mCmtContent);
            }

            holder.mContent.setText(sbl);
            // Lets the links in the content respond to taps.
            holder.mContent.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());

            ImageLoader.getInstance().displayImage(mPicHead + info.mFromUserInfo.mQpicUrl, holder.mHeadImg,
                    options);

            holder.mTime.setText(DateUtil.getWaterFallShowTime(info.mCommentInfo.mCreateTime));
            holder.mBuildName.setText(String.format(mContext.getString(R.string.area_community_name),
                    info.mCommentInfo.mAreaName, info.mCommentInfo.mVagName));

            // Visibility is set in both branches because a recycled row may still show the
            // previous comment's pictures.
            if (info.mCommentInfo.mPicList != null && info.mCommentInfo.mPicList.size() > 0) {
                holder.mPicGridView.setVisibility(View.VISIBLE);
                ((QzonePicAdapter) (holder.mPicGridView.getAdapter())).setData(info.mCommentInfo.mPicList);
                ((QzonePicAdapter) (holder.mPicGridView.getAdapter())).notifyDataSetChanged();
            } else {
                holder.mPicGridView.setVisibility(View.GONE);
            }
            // The first row has no divider above it; every other row shows one.
            if (position == 0) {
                holder.mDividerLine.setVisibility(View.GONE);
            } else {
                holder.mDividerLine.setVisibility(View.VISIBLE);
            }

        }

        return view;
    }

    private class ViewHolder {
        public TextView mContent;

        public TextView mContentReply;

        public GridViewEx mPicGridView;

        public TextView mUserName;

        public ImageView mHeadImg;

        public TextView mTime;

        public TextView mBuildName;

        public ImageView mDividerLine;
    }

    @Override
    public void onClick(View view) {
        // Any click from a logged-out user opens the login dialog and is not forwarded to the
        // listener.
        if (App.getUserLoginInfo()==null){
            if (mLoginDialog==null){
                mLoginDialog=new LoginDialog(this.mContext,true);
            }
            mLoginDialog.show();
        }else{
            switch (view.getId()) {
                case R.id.user_icon:
                    if (mListener != null) {
                        // The tag holds the Integer position written in getView.
                        mListener.onUserIconClick((Integer) view.getTag());
                    }
                    break;
                case R.id.content_reply:
                    if (mListener != null) {
                        mListener.onReplyNameClick((Integer) view.getTag());
                    }
                    break;
            }
        }
    }

    public void setData(List<CommentInfo> list) {
        mDataList = list;
    }

    public void setItemLayout(int layoutId) {
        mLayoutId = layoutId;
    }

}
