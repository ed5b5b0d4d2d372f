/*
 * Shows friend search results, one search_friends_list_item row per BaseFriendInfo in the list
 * given to setData. The nickname and community lines show the text PinyinSearch builds from the
 * friend; the phone line is hidden. The avatar loads from the App.getImageUrl prefix plus mPicUrl,
 * with default_head as the placeholder. A row's divider shows only when the next friend has the
 * same mFirstChar, ignoring case, so the last row of each run and the last row of the list have
 * none.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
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
import com.talberix.util.PinyinSearch;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendAdapter extends BaseAdapter {
  private List<BaseFriendInfo> mFriendInfoList = new ArrayList<BaseFriendInfo>();
  private Context mContext;
  private LayoutInflater mInflater;
  private String IMAGEHEADURL;
  private DisplayImageOptions options;

  public SearchFriendAdapter(Context context) {
    mContext = context;
    mInflater = LayoutInflater.from(context);
    initImageOptions();
    IMAGEHEADURL = App.getImageUrl();
  }

  private void initImageOptions() {
    options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.default_head)
        .showImageForEmptyUri(R.drawable.default_head)
        .showImageOnFail(R.drawable.default_head).cacheInMemory(true)
        .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
        .considerExifParams(true).build();
  }

  @Override
  public int getCount() {
    return mFriendInfoList == null ? 0 : mFriendInfoList.size();
  }

  @Override
  public Object getItem(int position) {
    return mFriendInfoList == null ? null : mFriendInfoList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup arg2) {
    BaseFriendInfo data = (BaseFriendInfo) getItem(position);
    ViewHolder holder = null;
    if (convertView == null) {
      holder = new ViewHolder();
      // Passing the parent with false applies the parent's layout params without adding the row to
      // it; the list view attaches the row itself.
      convertView = mInflater.inflate(R.layout.search_friends_list_item,
          arg2, false);
      holder.mNickNameTv = (TextView) convertView.findViewById(R.id.nickname);
      holder.mCommunityNameTv = (TextView) convertView
          .findViewById(R.id.comunityname);
      holder.mPhoneTv = (TextView) convertView.findViewById(R.id.phone);
      holder.mFriendIv = (ImageView) convertView.findViewById(R.id.usericon);

      holder.mDividerLine = convertView.findViewById(R.id.divider_line);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    if (data != null) {
      holder.mNickNameTv.setText(PinyinSearch.dyeItem(data));
      holder.mCommunityNameTv.setText(PinyinSearch.dyeZoneItem(data));
      // The phone line is hidden and the community line shown on every bind, so a recycled row
      // always ends up in the same state.
      holder.mPhoneTv.setVisibility(View.GONE);
      holder.mCommunityNameTv.setVisibility(View.VISIBLE);
      ImageLoader.getInstance().displayImage(
          IMAGEHEADURL + data.mPicUrl, holder.mFriendIv, options);

      // Example: with first chars A, A, B, the divider shows under row 0 because the next row is
      // A. It is hidden under row 1 because the next row is B, and under row 2 because it is the
      // last row.
      if (position == mFriendInfoList.size() - 1) {
        holder.mDividerLine.setVisibility(View.GONE);
      } else if (mFriendInfoList.get(position + 1).mFirstChar.equalsIgnoreCase(data.mFirstChar)) {
        holder.mDividerLine.setVisibility(View.VISIBLE);
      } else {
        holder.mDividerLine.setVisibility(View.GONE);
      }
    }

    return convertView;
  }

  public void setData(List<BaseFriendInfo> list) {
    // Replaces the list reference. getCount, getItem and the divider check all read this same
    // list.
    mFriendInfoList = list;
  }

  private class ViewHolder {
    private TextView mNickNameTv;
    private TextView mCommunityNameTv;
    private TextView mPhoneTv;
    private ImageView mFriendIv;
    private View mDividerLine;
  }
}
