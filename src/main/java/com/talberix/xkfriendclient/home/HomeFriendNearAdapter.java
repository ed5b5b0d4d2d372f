/*
 * Feeds a RecyclerView with PublishQzoneInfo items, each shown as an image, the mUserName text and
 * the mVagName text. New data never goes straight into the displayed list. setList appends it to
 * copyList and posts a message, then the handler merges copyList into list by appending or
 * replacing, calls notifyDataSetChanged and empties copyList. getItemCount and onBindViewHolder
 * read only list, so new items appear once that message has been handled. A click on a row is
 * passed to the public clickDetail callback together with the item bound to that row.
 */
package com.talberix.xkfriendclient.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.qzone.model.PublishQzoneInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeFriendNearAdapter extends RecyclerView.Adapter<HomeFriendNearAdapter.MyViewHolder> {
    /**
     * The list the RecyclerView shows; it changes only inside handleMessage.
     */
    private List<PublishQzoneInfo> list = new ArrayList<PublishQzoneInfo>(0);
    /**
     * Staging buffer: setList adds to it, and the handler drains it into list after each merge.
     */
    private List<PublishQzoneInfo> copyList = new ArrayList<PublishQzoneInfo>(0);
    private LayoutInflater inflater;
    private Context mContext;
    private BaseActivity activity;
    private Dialog lodingDialog;
    /**
     * Message codes: NOTIFY appends the staged items, CLEAR empties both lists, and CLEAR_NOTIFY
     * replaces list with the staged items.
     */
    public final static int DATA_MESSAGE_NOTIFY = 0x111111;
    public final static int DATA_MESSAGE_CLEAR = 0xAAFFAA;
    public final static int DATA_MESSAGE_CLEAR_NOTIFY = 0x111221;
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Append path: for example, with 3 items in list and 2 in copyList, the view shows
                // 5 items and copyList ends up empty.
                case DATA_MESSAGE_NOTIFY:
                    if (copyList.size() > 0)
                        list.addAll(copyList);
                    HomeFriendNearAdapter.super.notifyDataSetChanged();
                    // copyList is cleared only after the merge and the notify, so its items are
                    // already in list when it is emptied.
                    if (copyList.size() > 0)
                        copyList.clear();
                    break;
                case DATA_MESSAGE_CLEAR:
                    if (list.size() > 0) {
                        list.clear();
                    }
                    HomeFriendNearAdapter.super.notifyDataSetChanged();
                    if (copyList.size() > 0)
                        copyList.clear();
                    break;
                // Replace path: with 3 items in list and 2 in copyList, exactly the 2 staged items
                // remain. If copyList is empty, the view is left empty.
                case DATA_MESSAGE_CLEAR_NOTIFY:
                    if (list.size() > 0) {
                        list.clear();
                    }
                    if (copyList.size() > 0)
                        list.addAll(copyList);
                    HomeFriendNearAdapter.super.notifyDataSetChanged();
                    if (copyList.size() > 0)
                        copyList.clear();
            }
        }
    };

    /**
     * Also keeps the activity, which onBindViewHolder prefers over mContext when loading images.
     */
    public HomeFriendNearAdapter(BaseActivity activity) {
        inflater = LayoutInflater.from(activity);
        this.mContext = activity;
        this.activity = activity;
    }

    /**
     * Leaves activity null, so image loading falls back to this context.
     */
    public HomeFriendNearAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(List<PublishQzoneInfo> dataList) {
        // Null or empty input sends no message, so the displayed list stays as it was.
        if (dataList != null && dataList.size() > 0) {
            copyList.addAll(dataList);
            handler.sendMessage(handler.obtainMessage(DATA_MESSAGE_NOTIFY));
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder dataHolder, int position) {
        PublishQzoneInfo info = list.get(position);
        String userIcon = info.mUserIcon;
        // If the item has images, the first one's small picture replaces the user icon; either
        // path is appended to App.getImageUrl().
        if (info.mImageUrlList != null && info.mImageUrlList.size() > 0) {
            userIcon = info.mImageUrlList.get(0).mSmallPicUrl;
        }
        String str = App.getImageUrl() + userIcon;
        dataHolder.info = info;
        Context context = activity == null ? mContext : activity;
        // Glide shows news_default both while the image loads and if loading fails.
        Glide.with(context).load(str).placeholder(R.drawable.news_default).error(R.drawable.news_default).crossFade().into(dataHolder.imageView);
        dataHolder.title.setText(info.mUserName);
        dataHolder.sub_title.setText(info.mVagName);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup vip, int arg1) {
        return new MyViewHolder(inflater.inflate(R.layout.friend_image, vip, false));
    }

    /**
     * Unlike setList(List), this always posts a message, even for null or empty input. With notify
     * true it replaces the shown list, so setList(null, true) empties the view.
     */
    public void setList(List<PublishQzoneInfo> dataList, boolean notify) {
        if (dataList != null && dataList.size() > 0) {
            copyList.addAll(dataList);
        }
        if (notify) {
            handler.sendMessage(handler.obtainMessage(DATA_MESSAGE_CLEAR_NOTIFY));
        } else {
            handler.sendMessage(handler.obtainMessage(DATA_MESSAGE_NOTIFY));
        }
    }

    /**
     * An inner class so that onClick can read the adapter's clickDetail. info is reset on every
     * bind, so a click reports the item last bound to this holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            rootView.setOnClickListener(this);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            sub_title = (TextView) itemView.findViewById(R.id.sub_title);
        }

        ImageView imageView;
        TextView title;
        TextView sub_title;
        PublishQzoneInfo info;
        View rootView;

        @Override
        public void onClick(View v) {
            if (clickDetail != null) {
                clickDetail.click(info, v);
            }
        }
    }

    /**
     * Public callback; while it is null, row clicks are ignored.
     */
    public ClickDetail clickDetail;

    public interface ClickDetail {
        void click(PublishQzoneInfo info, View view);
    }
}
