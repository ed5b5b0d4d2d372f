/*
 * Shows a friend list grouped under first-character headers, with an avatar that opens the
 * friend's homepage and an optional check button. The caller supplies the list through setData and
 * may switch on check buttons with showSelectBtn. getView then binds each row from that list,
 * reusing a plain view holder stored in the row's tag. Header and divider visibility come only
 * from comparing an item's mFirstChar with its neighbours, so each group's items must sit next to
 * each other in the list.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.BaseFriendInfo;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;

    private DisplayImageOptions options;
    /**
     * Read once from App.getImageUrl in the constructor and prefixed to every avatar path.
     */
    private String IMAGEHEADURL;

    /**
     * Starts empty so getCount returns 0 before setData is called.
     */
    private List<BaseFriendInfo> mFriendInfoList = new ArrayList<BaseFriendInfo>();
    private boolean mShowSelectBtn = false;

    public FriendListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initImageOptions();
        IMAGEHEADURL = App.getImageUrl();
    }

    /**
     * The same default head drawable covers the loading, empty-URI and failed states, and loaded
     * images are cached both in memory and on disk.
     */
    private void initImageOptions() {
        // 使用DisplayImageOption.Builder()创建DisplayImageOptions
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_head) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_head) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build(); // 构建完成
    }

    @Override
    public int getCount() {
        return mFriendInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFriendInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across changes to the list.
        return position;
    }

    private class ViewHolder {
        TextView mNickNameTv;
        TextView mCommunityNameTv;
        ImageView mFriendIv;
        TextView mFirstcharTv;
        View mDividerLine, mCheckBtnCover;
        ImageView mCheckBtn;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Fetched before the view is prepared; a position outside the list throws here.
        final BaseFriendInfo data = mFriendInfoList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with the parent and false keeps the item layout's root layout params
            // without attaching the view to the list.
            convertView = mInflater.inflate(R.layout.friends_list_item, parent, false);
            holder.mNickNameTv = (TextView) convertView.findViewById(R.id.nickname);
            holder.mCommunityNameTv = (TextView) convertView.findViewById(R.id.comunityname);
            holder.mFriendIv = (ImageView) convertView.findViewById(R.id.usericon);
            holder.mFirstcharTv = (TextView) convertView.findViewById(R.id.selectchatfriend_firstchar);
            holder.mDividerLine = convertView.findViewById(R.id.divider_line);
            holder.mCheckBtnCover = convertView.findViewById(R.id.check_btn_cover);
            holder.mCheckBtn = (ImageView) convertView.findViewById(R.id.check_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, including when data is null, so the tag always matches the position
        // the recycled row now shows.
        holder.mCheckBtnCover.setTag(Integer.valueOf(position));

        // With null data only the tag above changes, and a recycled row keeps whatever it showed
        // before.
        if (data != null) {
            holder.mNickNameTv.setText(data.mUserName);
            holder.mCommunityNameTv.setText(String.format(mContext.getString(R.string.area_community_name),
                    data.mAreaName, data.mVagName));
            holder.mFirstcharTv.setText(data.mFirstChar);
            ImageLoader.getInstance()
                    .displayImage(IMAGEHEADURL + data.mPicUrl, holder.mFriendIv, options);
            // A new listener replaces the old one on each bind; it captures this bind's data, so a
            // tap opens the user now shown in the row.
            holder.mFriendIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OtherUserHomepageActivity.class);
                    intent.putExtra("tag_userid", data.mUserId);
                    mContext.startActivity(intent);
                }
            });
            //处理首字段及分割线
            if (position == 0) {
                holder.mFirstcharTv.setVisibility(View.VISIBLE);
            } else if (mFriendInfoList.get(position - 1).mFirstChar
                    .equalsIgnoreCase(data.mFirstChar)) {
                holder.mFirstcharTv.setVisibility(View.GONE);
            } else {
                holder.mFirstcharTv.setVisibility(View.VISIBLE);
            }
            // The divider shows only when the next item shares this item's first char, so it
            // separates rows inside a group. For "A", "a", "B" it shows at 0 and hides at 1 and at
            // the last row.
            if (position == mFriendInfoList.size() - 1) {
                holder.mDividerLine.setVisibility(View.GONE);
            } else if (mFriendInfoList.get(position + 1).mFirstChar
                    .equalsIgnoreCase(data.mFirstChar)) {
                holder.mDividerLine.setVisibility(View.VISIBLE);
            } else {
                holder.mDividerLine.setVisibility(View.GONE);
            }
            if (mShowSelectBtn) {
                holder.mCheckBtnCover.setVisibility(View.VISIBLE);
                // Being in the group takes priority over selection, so such a row always gets the
                // disabled icon.
                if (data.mIsInGroup) {
                    holder.mCheckBtn.setBackgroundResource(R.drawable.icon_checked_disabled);
                } else if (data.mIsSelected) {
                    holder.mCheckBtn.setBackgroundResource(R.drawable.icon_checked);
                } else {
                    holder.mCheckBtn.setBackgroundResource(R.drawable.icon_check);
                }
            } else {
                holder.mCheckBtnCover.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public void setData(List<BaseFriendInfo> data) {
        // Stores the caller's list itself, not a copy; passing null makes getCount throw
        // NullPointerException.
        mFriendInfoList = data;
    }
    
    /**
     * Sets the flag one way only, so the check buttons stay visible for the rest of this adapter's
     * life.
     */
    public void showSelectBtn() {
        mShowSelectBtn = true;
    }
}
