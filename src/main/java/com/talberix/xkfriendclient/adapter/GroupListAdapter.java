/*
 * Shows the user's groups as rows with a name, an icon and a bottom separator. The held list
 * starts empty; setData replaces it and clearAll empties it, and neither of them notifies the
 * list. Icons load through Universal Image Loader from the server image prefix plus the group's
 * icon path. A group without an icon gets a built-in drawable chosen by its id. The separator is
 * hidden on the last row only.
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
import com.talberix.datastructure.IMGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list so getCount works before setData. After setData this field is the
     * caller's own list, so clearAll clears that list too.
     */
    private List<IMGroupInfo> mFriendInfoList = new ArrayList<IMGroupInfo>();
    private DisplayImageOptions options;

    private LayoutInflater mInflater;
    private String IMAGEHEADURL;

    public GroupListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        
        initImageOptions();
        IMAGEHEADURL = App.getImageUrl();
    }
    
    /**
     * The community icon is shown while loading, for an empty URI and on failure. Images are
     * cached in memory and on disk, scaled exactly to the view, and rotated according to their
     * EXIF data.
     */
    private void initImageOptions() {
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.ico_activity_comunity) // resource or
                                                              // drawable
        .showImageForEmptyUri(R.drawable.ico_activity_comunity) // resource or
                                                                // drawable
        .showImageOnFail(R.drawable.ico_activity_comunity) // resource or
                                                           // drawable
        .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
        .considerExifParams(true).build();
    }
    
    
    public void clearAll() {
        mFriendInfoList.clear();
    }

    @Override
    public int getCount() {
        return mFriendInfoList.size();
    }

    /**
     * 获得单条数据
     * @param position
     * @return 该位置的群组数据，越界时为 null
     */
    public IMGroupInfo getData(int position){
        
        // Returns null for positions at or past the end. A negative position still reaches
        // List.get and throws.
        if(mFriendInfoList != null && mFriendInfoList.size() > position ){
            return mFriendInfoList.get(position);
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getData, this has no bounds check.
        return mFriendInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is read before the row is built, so the position must be inside the list.
        IMGroupInfo imGroupInfo = mFriendInfoList.get(position);
        
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.grouplist_item, parent, false);
            holder.mNickNameTv = (TextView) convertView.findViewById(R.id.nickname);
            holder.mFriendIv = (ImageView) convertView.findViewById(R.id.usericon);
            holder.mBorderIv = (ImageView) convertView.findViewById(R.id.border_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (imGroupInfo != null) {
            // Stores the group id under the R.id.tag_userid key. Keyed tags sit apart from the
            // plain tag, so the ViewHolder stored with setTag(holder) is kept.
            convertView.setTag(R.id.tag_userid, imGroupInfo.mGroupId);
            
            holder.mNickNameTv.setText(imGroupInfo.mGroupName);

            if (imGroupInfo.mGroupIcon != null) {
                // The icon field is a path joined to the image server prefix taken in the
                // constructor.
                ImageLoader.getInstance().displayImage(IMAGEHEADURL + imGroupInfo.mGroupIcon, holder.mFriendIv,
                        options);
            }else{
               // Without an icon, only ids 5, 6 and 8 get a built-in image. Any other id shows
               // the community icon.
               ImageLoader.getInstance().cancelDisplayTask(holder.mFriendIv);
               // The cancel just above stops a pending network load for a recycled row from later
               // overwriting the built-in image set here.
               int id =  (int) imGroupInfo.mGroupId;
               switch(id){
               case 5:
                   holder.mFriendIv.setImageResource(R.drawable.icon_news);
                   break;
               case 6:
                   holder.mFriendIv.setImageResource(R.drawable.icon_teams);
                   break;
               case 8:
                   holder.mFriendIv.setImageResource(R.drawable.icon_horns);
                   break;
               default:
                   holder.mFriendIv.setImageResource(R.drawable.ico_activity_comunity);
                   break;
               }
            }
            // Only the final row hides its separator; for example, with 3 groups only position 2
            // hides it. Both branches set visibility because rows are recycled.
            if(position == mFriendInfoList.size()-1){
                holder.mBorderIv.setVisibility(View.GONE);
            }else{
                holder.mBorderIv.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Stores the reference as is and does not notify, so the caller must refresh the list.
     */
    public void setData(List<IMGroupInfo> dataList) {
        mFriendInfoList = dataList;
    }

    private class ViewHolder {
        private TextView mNickNameTv;
        private TextView mRemarkTv;
        private ImageView mFriendIv;
        private ImageView mBorderIv;
    }
}
