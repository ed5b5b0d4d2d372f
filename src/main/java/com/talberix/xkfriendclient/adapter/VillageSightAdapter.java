/*
 * Feeds a waterfall of community scenery pictures: each row shows the picture, its praise count
 * and time, the poster's avatar, name and area/community, and a like icon chosen by the picture's
 * praise flag. The adapter itself is the click listener for the like cover and avatar of every
 * row. getView stores the row position in the tags of those views, and onClick reads it back to
 * call SightBtnClickListener. Row views are recycled through a ViewHolder, and the image base URL
 * from App is captured once and prefixed to every picture path.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
import com.talberix.datastructure.SimpleUserInfo;
import com.talberix.datastructure.VagPictrueInfo;
import com.talberix.im.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 小区风景适配器
 */
public class VillageSightAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Options for the main picture, with rank_list_item_icon while loading, for an empty URI and
     * on failure.
     */
    private  DisplayImageOptions options;
    /**
     * Options for poster avatars, with default_head as the placeholder in the same three cases.
     */
    private DisplayImageOptions mRoundOptions;
    /**
     * This may be null; like and user icon clicks check for that before calling it.
     */
    private SightBtnClickListener mListener;
    
    /**
     * Starts empty, so the waterfall shows nothing until setData supplies a list.
     */
    private List<VagPictrueInfo> mDataList = new ArrayList<VagPictrueInfo>();
    private Context mContext;
    private String mPicUrlHead;

    public VillageSightAdapter(Context context, SightBtnClickListener listener) {
        mContext = context;
        mListener = listener;
        mPicUrlHead = App.getImageUrl();
        initImageOptions();
    }

    private void initImageOptions() {
        options = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.rank_list_item_icon) // 加载中的默认图
                .showImageForEmptyUri(R.drawable.rank_list_item_icon) // URI为空的默认图片
                .showImageOnFail(R.drawable.rank_list_item_icon) // 加载失败的默认图片
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        mRoundOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        VagPictrueInfo vagPictrueInfo = mDataList.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.waterfall_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.news_pic); //图片
            holder.zanView = (TextView) convertView.findViewById(R.id.like_num);    //赞个数
            holder.likeIcon =(ImageView) convertView.findViewById(R.id.like_icon); //赞的<--->是否点击
            holder.likeCover =  convertView.findViewById(R.id.like_cover);          //赞背景按钮
            // Listeners are attached once per inflated row; because rows are recycled, the clicked
            // position must come from the tag refreshed on every bind, not from a captured
            // variable.
            holder.likeCover.setOnClickListener(this);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);
            holder.userIcon.setOnClickListener(this);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.userZone = (TextView) convertView.findViewById(R.id.user_zone);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Refreshed on each bind so a recycled row reports its current position; onClick casts
        // these tags back to Integer.
        holder.likeCover.setTag(position);
        holder.userIcon.setTag(position);
        
        if (vagPictrueInfo != null ) {
            Log.d("VillageSi", "getView: "+mPicUrlHead+vagPictrueInfo.mVagPicInfo.mSmallPicUrl+"汉语"+vagPictrueInfo.mVagPicInfo.mPicUrl);
            // The full mPicUrl, prefixed with the base URL, is loaded into the main image.
            ImageLoader.getInstance().displayImage(mPicUrlHead+vagPictrueInfo.mVagPicInfo.mPicUrl, holder.imageView, options);
            // The count is concatenated with an empty string so setText receives text rather than
            // an int, which it would read as a resource id.
            holder.zanView.setText(vagPictrueInfo.mVagPicInfo.mPraiseCount+"");
            holder.timeView.setText(DateUtil.getWaterFallShowTime(vagPictrueInfo.mVagPicInfo.mDate));
            ImageLoader.getInstance().displayImage(mPicUrlHead+vagPictrueInfo.mUserInfo.mUserPic, holder.userIcon, mRoundOptions);
            holder.userName.setText(vagPictrueInfo.mUserInfo.mUserName);
            // The zone is blank only when both area and community names are empty; if only one is
            // present, the format string still receives both, with the empty one passed as it is.
            if (TextUtils.isEmpty(vagPictrueInfo.mUserInfo.mAreaName)
                    && TextUtils.isEmpty(vagPictrueInfo.mUserInfo.mVagName))
            {
                holder.userZone.setText("");
            }
            else
            {
                SimpleUserInfo userInfo = vagPictrueInfo.mUserInfo;
                holder.userZone.setText(String.format(mContext.getString(R.string.area_community_name),
                        userInfo.mAreaName, userInfo.mVagName));
            }
            // A flag of 0 shows icon_zan_red and 1 shows icon_scxin; any other value leaves
            // whatever background the recycled row last had.
            int isPraise = vagPictrueInfo.mVagPicInfo.mIsPraise;
            if(isPraise == 0){
                holder.likeIcon.setBackgroundResource(R.drawable.icon_zan_red);
            }else if(isPraise == 1){
                holder.likeIcon.setBackgroundResource(R.drawable.icon_scxin);
            }
        }

        return convertView;
    }

    // 给小区风景刷新数据的
    public void setData(List<VagPictrueInfo> list) {
        // Replaces the list reference without copying; the owner calls notifyDataSetChanged for
        // the waterfall to refresh.
        this.mDataList = list;
    }

    class ViewHolder {
        ImageView imageView;
        TextView zanView;
        TextView timeView;
        ImageView userIcon;
        ImageView likeIcon;
        View likeCover;
        TextView userName;
        TextView userZone;
    }
    
    /**
     * Positions come from the clicked view's tag; onLikeClick also receives the icon and count
     * views so the handler can update them in place.
     */
    public interface SightBtnClickListener {
        void onLikeClick(int position, ImageView likeIcon, TextView zanView);

        void onUserIconClick(int position);
    }

    /**
     * Dispatches by view id, so only the like_cover and user_icon views act; both paths skip the
     * call when no listener was given.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.like_cover:
            if(mListener != null){
                // These lookups search inside the clicked cover view itself, not the whole row, so
                // they return views only if the layout nests like_icon and like_num within
                // like_cover.
                ImageView likeIcon = (ImageView) view.findViewById(R.id.like_icon);
                TextView zanView = (TextView) view.findViewById(R.id.like_num);
                mListener.onLikeClick((Integer) view.getTag(), likeIcon, zanView);
            }
            break;
        case R.id.user_icon:
            if (mListener != null) {
                mListener.onUserIconClick((Integer) view.getTag());
            }
            break;
        default:
            break;
        }
    }
}
