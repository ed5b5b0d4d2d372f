/*
 * Shows a group's members as cells, where each entry's type chooses the cell: 0 is a member, 1 an
 * add button and 2 a delete button. toggleMode switches delete mode and redraws. In delete mode
 * every member except the logged-in user shows a delete badge. The list arrives in the constructor
 * and is used by reference. Member avatars load from the server image prefix plus each icon path,
 * with the default head as placeholder.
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
import com.talberix.datastructure.GroupUserData;

import java.util.List;

/**
 * 群成员列表的adapter，含添加、删除按钮
 */
public class GroupUserAdapter extends BaseAdapter {
    private Context mContext;
    private List<GroupUserData> mGroupUserDataList;
    private LayoutInflater mInflater;

    private String PICHEAD;
    private DisplayImageOptions mOptions;
    /**
     * Starts off, so no delete badges show until toggleMode is called.
     */
    private boolean mIsDeleteMode = false;
    
    public GroupUserAdapter(Context applicationContext, List<GroupUserData> dataList) {
        mContext = applicationContext;
        mGroupUserDataList = dataList;
        mInflater = LayoutInflater.from(mContext);
        PICHEAD = App.getImageUrl();
        initImageOptions();
    }
        
    /**
     * 初始化显示Icon的参数
     */
    private void initImageOptions()
    {
        // The default head is shown while loading, for an empty URI and on failure. Images are
        // cached in memory and on disk and scaled exactly to the view.
        mOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.default_head)     // resource or drawable
        .showImageForEmptyUri(R.drawable.default_head)   // resource or drawable
        .showImageOnFail(R.drawable.default_head)        // resource or drawable
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .considerExifParams(true).build();
    }

    @Override
    public int getCount() {
        // A null list reports zero cells.
        return (mGroupUserDataList == null)? 0 : mGroupUserDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return (mGroupUserDataList == null)? null : mGroupUserDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return  position;
    }
    
    /**
     * Returns true while delete mode is on.
     */
    public boolean getMode()
    {
        return mIsDeleteMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        final GroupUserData data;
        ViewHolder holder;
        
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.group_user_item, null);
            holder.mDeleteIcon = (ImageView) convertView.findViewById(R.id.delete_btn);
            holder.mUserIcon = (ImageView) convertView.findViewById(R.id.user_icon);
            holder.mUserName = (TextView) convertView.findViewById(R.id.user_name);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        data = (GroupUserData) getItem(position);
        if(data != null)
        {
           // 0: 成员, 1: 添加按钮, 2: 删除按钮
           switch(data.mType)
           {
           case 0:
               holder.mUserName.setText(data.mUserName);
               // Builds the avatar URL as the image prefix plus the member's icon path.
               ImageLoader.getInstance().displayImage(PICHEAD + data.mIconUrl, holder.mUserIcon, mOptions);
               if(mIsDeleteMode)
               {
                   // Delete mode reads the logged-in user's id, so it expects a login to exist.
                   // The user's own cell never shows a delete badge.
                   if(App.getUserLoginInfo().mUserID == data.mUserId)
                   {
                       holder.mDeleteIcon.setVisibility(View.GONE);
                   }
                   else
                   {
                       holder.mDeleteIcon.setVisibility(View.VISIBLE);
                   }
               }
               else
               {
                   holder.mDeleteIcon.setVisibility(View.GONE);
               }
               break;
           case 1:
               // Cancelling the pending load stops an avatar from a recycled member cell landing
               // late over the button. Clearing the drawable lets the add-button background
               // selector show through.
               holder.mUserName.setText("");
               ImageLoader.getInstance().cancelDisplayTask(holder.mUserIcon);
               holder.mUserIcon.setImageDrawable(null);
               holder.mUserIcon.setBackgroundResource(R.drawable.group_add_selector);
               holder.mDeleteIcon.setVisibility(View.GONE);
               break;
           case 2:
               // This case resets the same fields as the add button but uses the delete selector.
               holder.mUserName.setText("");
               ImageLoader.getInstance().cancelDisplayTask(holder.mUserIcon);
               holder.mUserIcon.setImageDrawable(null);
               holder.mUserIcon.setBackgroundResource(R.drawable.group_delete_selector);
               holder.mDeleteIcon.setVisibility(View.GONE);
               break;
           }
        }
        
        return convertView;
    }
    
    /**
     * Flips the mode and notifies, so every visible member cell redraws its badge.
     */
    public void toggleMode()
    {
        mIsDeleteMode = !mIsDeleteMode;
        
        notifyDataSetChanged();
    }

    
    private class ViewHolder {
        ImageView mDeleteIcon;
        ImageView mUserIcon;
        TextView mUserName;
    }
}
