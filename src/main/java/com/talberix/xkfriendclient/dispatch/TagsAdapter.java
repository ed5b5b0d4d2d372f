/*
 * Feeds a RecyclerView with category rows from a JSON array: each row shows its cateName and an
 * image loaded through GlideUtils from App.getImageUrl() plus indexPic, and its childList goes to
 * TagHolder.initData. New data never touches the displayed list directly; setList stages it in
 * copyList and posts a message. The handler then merges it into list, notifies, and empties
 * copyList. Each holder gets the listener that is set at the time it is created.
 */
package com.talberix.xkfriendclient.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.util.Util;
import com.talberix.util.GlideUtils;

public class TagsAdapter extends RecyclerView.Adapter<TagHolder> {

    private Context context;
    private int width = 0;
    private GridLayout.LayoutParams params;
    private OnItemClickListener listener;
    private LayoutInflater inflater = null;
    private JSONArray list = new JSONArray();

    public TagsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        width = context.getResources().getDisplayMetrics().widthPixels;
        // Seven ninths of the screen width, divided first: 1080 / 9 = 120, times 7 = 840.
        width = width / 9 * 7;

        // Template for every child tag: wrapped width and 5dp margins on each side, copied onto
        // the tags by TagHolder.initData.
        params = new GridLayout.LayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.bottomMargin = Util.dip2px(context, 5);
        params.topMargin = Util.dip2px(context, 5);
        params.rightMargin = Util.dip2px(context, 5);
        params.leftMargin = Util.dip2px(context, 5);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public static final int DATA_MESSAGE_NOTIFY = 1118481;
    public static final int DATA_MESSAGE_CLEAR_NOTIFY = 1118753;
    public static final int DATA_MESSAGE_CLEAR = 11206570;

    /**
     * A no-argument Handler runs on the Looper of the thread that builds the adapter, so list
     * changes and notifications happen there, one message at a time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DATA_MESSAGE_NOTIFY: {
                    if (copyList.size() > 0) {
                        list.addAll(copyList);
                    }
                    TagsAdapter.super.notifyDataSetChanged();
                    if (copyList.size() > 0) {
                        copyList.clear();
                    }
                    break;
                }
                // Replace mode: old rows are dropped and the staged rows become the whole list, so
                // an empty stage leaves the list empty.
                case DATA_MESSAGE_CLEAR_NOTIFY: {
                    if (list.size() > 0) {
                        list.clear();
                    }
                    if (copyList.size() > 0) {
                        list.addAll(copyList);
                    }
                    TagsAdapter.super.notifyDataSetChanged();

                    if (copyList.size() > 0) {
                        copyList.clear();
                    }
                    break;
                }
                // Empties both the shown rows and the staged rows.
                case DATA_MESSAGE_CLEAR: {
                    if (list.size() > 0) {
                        list.clear();
                    }
                    TagsAdapter.super.notifyDataSetChanged();

                    if (copyList.size() > 0) {
                        copyList.clear();
                    }
                }
            }
        }
    };
    private JSONArray copyList = new JSONArray();

    /**
     * A non-empty list is staged, then exactly one message is queued: needClear replaces the rows,
     * otherwise they are appended. A null or empty list still queues the message, so needClear
     * true with no data clears the list.
     */
    public void setList(JSONArray list, boolean needClear) {
        if (list != null && list.size() > 0) {
            copyList.addAll(list);
        }

        if (needClear) {
            handler.sendMessage(handler.obtainMessage(DATA_MESSAGE_CLEAR_NOTIFY));
        } else {
            handler.sendMessage(handler.obtainMessage(DATA_MESSAGE_NOTIFY));
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        JSONObject json = list.getJSONObject(position);
        holder.title.setText(json.getString("cateName"));
        GlideUtils.loadList(context,holder.imageView, App.getImageUrl() + json.getString("indexPic"), R.drawable.icon);
        // A top-level row's parent_id is its own first_cate_id, written into the shared list entry
        // before the JSON becomes the title's tag.
        json.put("parent_id", json.getString("first_cate_id"));
        holder.title.setTag(json);
        holder.title.setOnClickListener(holder);

        // initData runs on every bind, with null when childList is missing or empty, so the grid
        // is always rebuilt or cleared.
        JSONArray childs = json.getJSONArray("childList");
        if (childs != null && childs.size() > 0) {
            holder.initData(json.getString("cateId"), childs, params);

        } else {
            holder.initData(json.getString("cateId"), null, params);
        }
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.tag_item_list, parent, false);
        // The listener is read now, so setListener has to run before holders are created; holders
        // built earlier keep the old one, and with a null one clicks do nothing.
        return new TagHolder(root, inflater, getListener());
    }


    public static interface OnItemClickListener {
        public void onItemClick(View view, int position, JSONObject obj);
    }
}
