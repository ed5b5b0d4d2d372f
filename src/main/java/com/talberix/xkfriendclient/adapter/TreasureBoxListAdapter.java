/*
 * Shows treasure-box categories as a vertical list in which each row holds a category title and a
 * GridViewEx of that category's boxes, driven by its own TempHomePageChannelAdapter. getView
 * builds a new row and a new grid adapter on every call. The category list is held by reference,
 * and setListDate swaps it without itself triggering a redraw.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.http.request.json.TreasureBoxTypelist;
import com.talberix.widget.GridViewEx;

import java.util.ArrayList;
import java.util.List;

public class TreasureBoxListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * This empty list is replaced by the one passed to the constructor.
	 */
	private List<TreasureBoxTypelist> mTreasureBoxTypelist = new ArrayList<TreasureBoxTypelist>();
    private DisplayImageOptions options;

	public TreasureBoxListAdapter(Context context,List<TreasureBoxTypelist> treasureBoxTypelist) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mTreasureBoxTypelist=treasureBoxTypelist;
        initImageOptions();
	}
	/**
	 * Uses ico_activity_comunity as the placeholder while loading, for an empty URI and on
	 * failure, caches in memory and on disk, and scales images to fit exactly.
	 */
	private void initImageOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ico_activity_comunity)
                .showImageForEmptyUri(R.drawable.ico_activity_comunity)
                .showImageOnFail(R.drawable.ico_activity_comunity).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true).build();

    }

	@Override
	public int getCount() {
		return mTreasureBoxTypelist.size();
	}

	@Override
	public Object getItem(int position) {
		return mTreasureBoxTypelist.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The item id is simply the position.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// 每次都重新创建条目视图，不复用convertView
		View v = mInflater.inflate(R.layout.treasure_box_item, parent, false);
		holder.treasurebox_title=(TextView) v.findViewById(R.id.treasurebox_title);
		holder.GridView_treasurebox=(GridViewEx) v.findViewById(R.id.GridView_treasurebox);
		v.setTag(holder);
		TreasureBoxTypelist  treasureBoxTypelist= mTreasureBoxTypelist.get(position);
       // A null category, or one whose box list is empty, leaves the title and grid as they were
       // inflated from the layout.
       if(treasureBoxTypelist!=null&&treasureBoxTypelist.getTreasureBox().size()>0){
    	   holder.treasurebox_title.setText(treasureBoxTypelist.getCateName());
    	   // Each row gets its own grid adapter over that category's box list, so the grids do not
    	   // share state.
    	   TempHomePageChannelAdapter gridAdapter =new TempHomePageChannelAdapter(mContext, treasureBoxTypelist.getTreasureBox());
    	   holder.GridView_treasurebox.setAdapter(gridAdapter);
       }	
		return v;
	}

	private class ViewHolder {
		private TextView treasurebox_title;//百宝箱标题
		private GridViewEx GridView_treasurebox;//百宝箱列表
	}
	/**
	 * Replaces the held list; the list view picks up the change only after notifyDataSetChanged is
	 * called.
	 */
	public void setListDate(List<TreasureBoxTypelist> treasureBoxTypelist){
		this.mTreasureBoxTypelist=treasureBoxTypelist;
	}
}
