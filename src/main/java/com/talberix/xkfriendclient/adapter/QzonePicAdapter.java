package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.xkfriendclient.BigPictureActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QzonePicAdapter extends BaseAdapter implements View.OnClickListener {
  private Context mContext;
  /**
   * The constructor's argument overwrites this empty list, and setData can replace it later.
   */
  private List<PicUrlInfo> mDataList = new ArrayList<PicUrlInfo>();
  private String mPicUrlHead;

  private DisplayImageOptions options;
  /**
   * Switches getView between server URLs and local files, and is also passed to BigPictureActivity
   * as is_local. It is false until setLocal changes it.
   */
  private boolean mIsLocal = false;
private boolean isShowSmall;

  public QzonePicAdapter(Context context, List<PicUrlInfo> mDataList,boolean isShowSmall) {
    mContext = context;
    mPicUrlHead = App.getImageUrl();
    this.mDataList=mDataList;
    this.isShowSmall = isShowSmall;
    initImageOptions();
  }

  private void initImageOptions() {
    options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.rank_list_item_icon)
        .showImageForEmptyUri(R.drawable.rank_list_item_icon)
        .showImageOnFail(R.drawable.rank_list_item_icon)
        .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
        .build();
  }

  @Override
  public int getCount() {
    return mDataList == null ? 0 : mDataList.size();
  }

  @Override
  public Object getItem(int position) {
    return mDataList == null ? null : mDataList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = LayoutInflater.from(mContext).inflate(
          R.layout.qzone_image_item, null);
      holder.mImage = (ImageView) convertView.findViewById(R.id.image);
      holder.mImage.setOnClickListener(this);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // recycled views must carry the index of the item they now show
    holder.mImage.setTag(position);

    String url =null;
    if(isShowSmall){
    	url = mDataList.get(position).mSmallPicUrl;
    }else{
    	url = mDataList.get(position).mPicUrl;
    }

    String imageUrl = null;
    if (mIsLocal) {
      if (mDataList.get(position).misEditPic) {
        imageUrl = mPicUrlHead + url;
        ImageLoader.getInstance().displayImage(imageUrl, holder.mImage,
            options);
      } else {
        imageUrl = "file://" + url;
        ImageLoader.getInstance().displayImage(imageUrl, holder.mImage,
            options);
      }
    } else {
      imageUrl = mPicUrlHead + url;

      ImageLoader.getInstance().displayImage(imageUrl, holder.mImage,
          options);
    }
    return convertView;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(mContext, BigPictureActivity.class);
    // The whole list is sent as one extra. The cast to Serializable requires the runtime list
    // class to implement it, or a ClassCastException is thrown here.
    intent.putExtra("image_urls", (Serializable) mDataList);
    // The tag is the Integer position set in getView, so it gives the tapped picture's index in
    // the list.
    intent.putExtra("image_index", (Integer) v.getTag());
    intent.putExtra("is_local", mIsLocal);
    mContext.startActivity(intent);
  }

  public void setData(List<PicUrlInfo> dataList) {
    mDataList = dataList;
  }

  /**
   * Affects only later getView calls. Rows already drawn keep their current image until they are
   * bound again.
   */
  public void setLocal(boolean isLocal) {
    mIsLocal = isLocal;

  }

  private class ViewHolder {
    public ImageView mImage;
  }
}
