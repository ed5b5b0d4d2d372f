/*
 * Fills a title-bar popup menu with rows that each have a title and an optional icon. An item
 * whose mDrawableId is -1 has no icon, and its title is re-added to the row container centered.
 * Otherwise the icon is shown and the title gets back the layout params it had at inflation. Rows
 * are recycled, so each bind sets both the icon state and the title layout.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.TitlePopupItem;

import java.util.ArrayList;

public class SquareTitlePopUpAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this empty list with the caller's list, which is then shared and
     * not copied.
     */
    private ArrayList<TitlePopupItem> mPopUpItemList = new ArrayList<TitlePopupItem>();

    public SquareTitlePopUpAdapter(Context context, ArrayList<TitlePopupItem> list) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mPopUpItemList = list;
    }

    @Override
    public int getCount() {
        return mPopUpItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPopUpItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.square_title_popup_item, null);
            holder.mTitleTv = (TextView) view.findViewById(R.id.popup_item_tv);
            holder.mTitleIv = (ImageView) view.findViewById(R.id.popup_item_iv);
            holder.popupContainer= (RelativeLayout) view.findViewById(R.id.popupContainer);
            // Saves the title's layout params from inflation so a recycled row that was centered
            // earlier can be restored when it shows an icon.
            holder.mTitleLp = holder.mTitleTv.getLayoutParams();
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // -1 marks an item without an icon: the icon is hidden and the title is removed and added
        // back with CENTER_IN_PARENT params so it sits in the middle of the row.
        if(mPopUpItemList.get(position).mDrawableId==-1){
        	holder.mTitleIv.setVisibility(View.GONE);
        	RelativeLayout.LayoutParams mLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);  
            mLp.addRule(RelativeLayout.CENTER_IN_PARENT); 
        	holder.popupContainer.removeView(holder.mTitleTv);
        	holder.popupContainer.addView(holder.mTitleTv, mLp);
        }else{
        	holder.mTitleIv.setVisibility(View.VISIBLE);
        	// Needed on recycled rows whose title was centered by the branch above; without it a
        	// row with an icon would keep its centered title.
        	holder.mTitleTv.setLayoutParams(holder.mTitleLp);
        	holder.mTitleIv.setBackgroundResource(mPopUpItemList.get(position).mDrawableId);
        }
        
        holder.mTitleTv.setText(mPopUpItemList.get(position).mTitle);

        return view;
    }

    private class ViewHolder {
        TextView mTitleTv;
        ImageView mTitleIv;
        RelativeLayout popupContainer;
        ViewGroup.LayoutParams mTitleLp;
    }

}
