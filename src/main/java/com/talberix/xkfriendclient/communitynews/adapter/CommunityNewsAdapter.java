/*
 * Feeds an outer list in which each row shows a formatted time and a nested list of news entries.
 * getView tags each row's inner list with the row position and gives it a fresh
 * CommunityNewsItemAdapter over that row's news list. Every inner list reports clicks back to this
 * adapter. onItemClick reads the tag to find the outer item, picks the tapped entry, and opens
 * WebViewJavaActivity with that entry's details. setData only stores the list, so the caller must
 * call notifyDataSetChanged afterwards.
 */
package com.talberix.xkfriendclient.communitynews.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.im.DateUtil;
import com.talberix.widget.MyListView;
import com.talberix.xkfriendclient.WebViewJavaActivity;
import com.talberix.xkfriendclient.communitynews.model.CommunityNewsInfoData;
import com.talberix.xkfriendclient.communitynews.model.CommunityNewsInfoItem;

import java.util.ArrayList;

public class CommunityNewsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context mContext;
    private ArrayList<CommunityNewsInfoItem> mListData;
    private LayoutInflater layoutInflater;
    /**
     * Refers only to the adapter built for the last row bound; each row's inner list keeps its own
     * adapter.
     */
    private CommunityNewsItemAdapter mAdapter;

    class ViewHolder {
        TextView mTime;
        MyListView mNewsList;
    }
    
    public CommunityNewsAdapter(Context context) {
        super();
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        // Zero until setData supplies a list, so an unset adapter shows no rows.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData == null ? null : mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            // Inflated with no parent; a recycled row reuses the holder stored in its tag instead.
            convertView = layoutInflater.inflate(R.layout.activity_community_news_item, null);
            
            holder = new ViewHolder();
            holder.mTime = (TextView)convertView.findViewById(R.id.mTime);
            holder.mNewsList = (MyListView)convertView.findViewById(R.id.mNewsList);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // the inner list remembers its row so clicks can find the parent item
        holder.mNewsList.setTag(position);
        CommunityNewsInfoItem item = (CommunityNewsInfoItem)getItem(position);
        if(item != null){
            // A new inner adapter is built on every bind, recycled rows included, so the nested
            // list shows only this row's news.
            holder.mTime.setText(DateUtil.getWaterFallShowTime(item.getCreateDate()));
            mAdapter = new CommunityNewsItemAdapter(mContext);
            holder.mNewsList.setAdapter(mAdapter);
            holder.mNewsList.setOnItemClickListener(this);
            mAdapter.setData(item.getNewsList());
            mAdapter.notifyDataSetChanged();
        }
        
        return convertView;
    }
    
    
    public void setData(ArrayList<CommunityNewsInfoItem> mListData) {
        this.mListData = mListData;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // parent is the inner list, whose tag is the outer row position set in getView, and
        // position indexes that row's news list. For example, the third entry in the second row
        // gives index 1 and position 2.
        int index = (Integer)parent.getTag();
        CommunityNewsInfoItem darling_item = mListData.get(index);
        CommunityNewsInfoData item = darling_item.getNewsList().get(position);
        // A null entry ends the click without opening anything.
        if (item == null) {
            return;
        }
        
        // The receiving activity must read these same four string keys.
        Intent intent = new Intent(mContext,
                WebViewJavaActivity.class);
        intent.putExtra("tag_webviewurl", item.getDetailedUrl());
        intent.putExtra("tag_webviewtitle", item.getTitle());
        intent.putExtra("tag_newsinfo", item.getSummary());
        intent.putExtra("tag_userpicurl", item.getQpicUrl());
        mContext.startActivity(intent);
    }    

    
}
