/*
 * Binds a list of shop comments to rows. Each row shows the commenter's avatar, name, time, star
 * rating, text, an optional merchant reply and a horizontal strip of photo thumbnails. The owner
 * passes data in through setData, and the list view then pulls rows through getCount, getItem and
 * getView. Tapping a photo strip opens the full-size pictures in BigPictureActivity. Tapping the
 * user area goes to this adapter's own onClick, which sends guests to login and signed-in users to
 * that commenter's homepage.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.im.DateUtil;
import com.talberix.util.MusicLog;
import com.talberix.xkfriendclient.BigPictureActivity;
import com.talberix.xkfriendclient.activity.bean.ShopCommentBean.MessageIndexEntity.DataIndexEntity.CommentListIndexEntity;
import com.talberix.xkfriendclient.activity.bean.ShopCommentBean.MessageIndexEntity.DataIndexEntity.CommentListIndexEntity.BussinessRepliedIndexEntity;
import com.talberix.xkfriendclient.activity.bean.ShopCommentBean.MessageIndexEntity.DataIndexEntity.CommentListIndexEntity.IllustrateUrlIndexEntity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;

import java.util.ArrayList;
import java.util.List;

public class ShoppingInfoCommentAdapter extends BaseAdapter implements OnClickListener {

    /**
     * Used to inflate rows and as the context for starting activities from the click handlers.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Null until setData is called; in that state the adapter reports no rows.
     */
    private List<CommentListIndexEntity> mDataList;

    /**
     * options drives the comment photo thumbnails and roundOptions drives the avatars; both are
     * built once, in the constructor.
     */
    private DisplayImageOptions roundOptions,options;

    public ShoppingInfoCommentAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        initImageOptions();
    }
    /**
     * 设置imageLoader的参数
     */
    private void initImageOptions() {
        // Thumbnail options: the shop placeholder shows while loading, for an empty URL and on
        // failure; images are cached in memory and on disk, and EXACTLY decodes them down to the
        // target view size.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.shop_default)
                .showImageForEmptyUri(R.drawable.shop_default).showImageOnFail(R.drawable.shop_default)
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true) // 启用EXIF和JPEG图像格式
                .build();

        // Avatar options use the same caching but show the default head drawable as placeholder
        // and set no scale type.
        roundOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true) // 启用EXIF和JPEG图像格式
                .build();
    }

    /**
     * Adds one inflated thumbnail view per picture, loading each entry's thumbnail URL rather than
     * its full URL; a null list leaves the layout untouched.
     */
    private void showCameraImageList(final List<IllustrateUrlIndexEntity> illustrateUrlList,final LinearLayout linearLayout) {
        // The layout belongs to a recycled row, so it is cleared before refilling; otherwise a
        // reused row would keep the previous comment's thumbnails and append the new ones after
        // them.
        if (null != illustrateUrlList) {
            // 清空
            linearLayout.removeAllViews();
                for (IllustrateUrlIndexEntity illustrateUrlIndexEntity : illustrateUrlList) {
                    // 新增拍照
                    View imageview_item = LayoutInflater.from(mContext).inflate(
                            R.layout.choose_imageview, linearLayout, false);
                    ImageView photo = (ImageView) imageview_item.findViewById(R.id.choose_imageview);
                    // Inflation used the parent only for layout params without attaching, so the
                    // item is attached here, before its image starts loading.
                    linearLayout.addView(imageview_item);
                    ImageLoader.getInstance().displayImage(illustrateUrlIndexEntity.illustrateThumbUrl, photo, options);
                }
        }
    }



    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }



    @Override
    public Object getItem(int position) {
        // Assumes position lies in 0..getCount()-1 whenever data is set.
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and its child views are looked up once, then cached in a
        // ViewHolder tag; recycled rows go straight to the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout_ params on the XML root are not applied.
            convertView = mInflater.inflate(R.layout.comment_item_layout, null);
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.rb_star_num = (RatingBar) convertView.findViewById(R.id.rb_star_num);
            holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            holder.tv_comment_reply = (TextView) convertView.findViewById(R.id.tv_comment_reply);
            holder.picLayout = (LinearLayout)convertView.findViewById(R.id.image_layout);
            holder.picScrollView = (HorizontalScrollView)convertView.findViewById(R.id.showcamera_photoes_layout);
            holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.rellayout = convertView.findViewById(R.id.rellayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field below is written on each bind, because a recycled row still shows the last
        // comment bound to it.
        final CommentListIndexEntity detail = (CommentListIndexEntity) getItem(position);
        if (detail != null) {
            ImageLoader.getInstance().displayImage(detail.profileUrl, holder.iv_head, roundOptions);
            // The commenter's id rides on the clickable area's tag and is read back by onClick;
            // the adapter itself is the one listener shared by all rows.
            holder.rellayout.setTag(detail.userId);
            holder.rellayout.setOnClickListener(this);
            holder.tv_user_name.setText(detail.userName);
            holder.tv_time.setText(DateUtil.getWaterFallShowTime(detail.createTime));
            holder.tv_comment.setText(detail.content);
            holder.rb_star_num.setRating(detail.point);
            BussinessRepliedIndexEntity replied = detail.bussinessReplied;
            // An empty or null reply hides the reply line; otherwise the text gets a red label
            // prefix rendered through Html.fromHtml. Visibility is set in both branches so a
            // recycled row never keeps a stale state.
            if (TextUtils.isEmpty(replied.repliedContent)) {
                holder.tv_comment_reply.setVisibility(View.GONE);
            } else {
                holder.tv_comment_reply.setVisibility(View.VISIBLE);
                holder.tv_comment_reply.setText(Html.fromHtml("<font color='#e04646'>商家回复：</font>" + replied.repliedContent));
            }
            final List<CommentListIndexEntity.IllustrateUrlIndexEntity> illustrateUrlList = detail.illustrateUrlList;
            // With no photos the whole scroll view is hidden; any old thumbnails inside picLayout
            // stay there but are not visible.
            if (illustrateUrlList.size()==0) {
                holder.picScrollView.setVisibility(View.GONE);
            }else {
                holder.picScrollView.setVisibility(View.VISIBLE);
                showCameraImageList(illustrateUrlList, holder.picLayout);
                // A new listener replaces the old one on each bind and captures this row's final
                // list, so a tap opens the photos of the comment now shown.
                holder.picLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // Pairs each full-size URL with its thumbnail URL, in list order.
                        ArrayList<PicUrlInfo> picUrlList = new ArrayList<PicUrlInfo>();
                        for (int i = 0; i < illustrateUrlList.size(); i++) {
                            PicUrlInfo picUrl = new PicUrlInfo();
                            picUrl.setmPicUrl(illustrateUrlList.get(i).illustrateUrl);
                            picUrl.setmSmallPicUrl(illustrateUrlList.get(i).illustrateThumbUrl);
                            picUrlList.add(picUrl);
                        }

                        intent = new Intent(mContext, BigPictureActivity.class);
                        // Starts the viewer on the first picture and marks the URLs as remote;
                        // intent_need_pichead is passed as false.
                        intent.putExtra("image_urls", picUrlList);
                        intent.putExtra("is_local", false);
                        intent.putExtra("image_index", 0);
                        intent.putExtra("intent_need_pichead", false);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is inflated.
     */
    class ViewHolder {
        ImageView iv_head;
        TextView tv_user_name, tv_time, tv_comment,tv_comment_reply;
        RatingBar rb_star_num;
        LinearLayout picLayout;
        HorizontalScrollView picScrollView;
        View rellayout;
    }
    @Override
    public void onClick(View v) {
        // The tag must be an Integer; any other type throws ClassCastException, which is caught
        // below, so the tap only logs.
        try {
            if (v!=null && v.getTag()!=null) {
                // The id goes from Integer to String to long: a tag of 1024 becomes "1024" and
                // then 1024L, the type carried by the homepage extra.
                String userId = ((Integer)v.getTag())+"";
                long personId = Long.valueOf(userId);
                // Guests are sent to the login screen instead, and nothing else happens.
                if (App.getUserLoginInfo()==null) {
                    Intent intent  = new Intent(mContext,LoginNewActivity.class);
                    mContext.startActivity(intent);
                    return;
                }
                Intent intent = new Intent(mContext, OtherUserHomepageActivity.class);
                intent.putExtra("tag_userid", personId);
                mContext.startActivity(intent);
            }
        }catch (Exception e){
            // Any failure during the tap is only logged and printed, never rethrown.
            MusicLog.printLog("异常");
            e.printStackTrace();
        }
    }


    /**
     * Stores the caller's list by reference. Nothing here redraws the list, so the caller must
     * trigger that, for example with notifyDataSetChanged.
     */
    public void setData(List<CommentListIndexEntity> mDataList) {
        this.mDataList = mDataList;
    }

}
