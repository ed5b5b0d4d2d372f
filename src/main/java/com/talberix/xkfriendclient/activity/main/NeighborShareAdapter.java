/*
 * Binds a list of essay entries into RecyclerView rows that alternate between a left-styled and a
 * right-styled layout by position parity. Each row shows a circular head image and the essay
 * title. The image URL is App's image base URL followed by the entry's picPath. Tapping a row
 * opens the article web view with the entry's fields as extras. The detail URL prefix and the
 * share URL passed there are the strings last given to setDataIndexEntityData.
 */
package com.talberix.xkfriendclient.activity.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.util.GlideUtils;
import com.talberix.xkfriendclient.activity.article.ArticleDetailWebview;
import com.talberix.xkfriendclient.activity.bean.ListEassyBean;

import java.util.List;

/**
 * 邻里分享adapter
 */
public class NeighborShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The list is held by reference and getItemCount reads its size on each call, so callers that
     * change it must notify the adapter.
     */
    private List<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> dataList;
    private String eassyDetailRecommand;
    private String eassyURLRecommand;
    private String essayRecommandShareUrl;
    private static final int LEFT_STYTLE = 0;
    private static final int RIGHT_STYTLE = 1;

    public NeighborShareAdapter(Context context, List<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> dataList) {
        this.context = context;
        this.dataList = dataList;

    }

    @Override
    public int getItemCount() {

        return dataList.size();

    }
    @Override
    public int getItemViewType(int position) {

        // Even positions use the left layout and odd ones the right; for example, position 3 gives
        // RIGHT_STYTLE.
        if (position%2 ==0){
            return LEFT_STYTLE;
        }else{
            return RIGHT_STYTLE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A new listener is set on every bind and captures the position of that bind, so it reads
        // the list entry at that index when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ArticleDetailWebview.class);
                // The URL is built as prefix + essayId + "?userId=" + userId; with prefix P,
                // essayId 42 and userId 7 it becomes "P42?userId=7".
                intent.putExtra("tag_webviewurl", eassyDetailRecommand
                        + dataList.get(position).essayId + "?userId=" + dataList.get(position).userId);
                intent.putExtra("essayId",String.valueOf(dataList.get(position).essayId));
                intent.putExtra("title",dataList.get(position).essayTitle);
                intent.putExtra("orderDetail",dataList.get(position).subContent);
                //文章点赞状态
                intent.putExtra("isPraise",dataList.get(position).isPraise);
                intent.putExtra("shareUrl",essayRecommandShareUrl);
                intent.putExtra("pic_path", dataList.get(position).essayImagePath);
                context.startActivity(intent);
            }
        });
        // The holder class follows the view type chosen in onCreateViewHolder, so the parity rule
        // decides which branch runs.
        if (holder instanceof LeftViewHolder){
            LeftViewHolder leftViewHolder = (LeftViewHolder)holder;
            GlideUtils.loadCircle(context, leftViewHolder.headImage, App.getImageUrl()+dataList.get(position).picPath,0);
            leftViewHolder.titleTv.setText(dataList.get(position).essayTitle);
        }else{
            RightViewHolder rightViewHolder = (RightViewHolder)holder;
            GlideUtils.loadCircle(context, rightViewHolder.headImage, App.getImageUrl()+dataList.get(position).picPath,0);
            rightViewHolder.titleTv.setText(dataList.get(position).essayTitle);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any view type other than LEFT_STYTLE gets the right layout.
        if (i == LEFT_STYTLE){
            View view = LayoutInflater.from(context).inflate(R.layout.neighbor_share_item_left, viewGroup, false);
            return new LeftViewHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.neighbor_share_item_right, viewGroup, false);
            return new RightViewHolder(view);
        }
    }
    public class LeftViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTv;
        private ImageView headImage;

        public LeftViewHolder(View view) {
            super(view);
            titleTv =(TextView) view.findViewById(R.id.neighbor_shareNews_item_left_title);
            headImage =(ImageView) view.findViewById(R.id.neighbor_shareNews_item_left_head);
        }
    }
    public class RightViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTv;
        private ImageView headImage;
        public RightViewHolder(View view) {
            super(view);
            titleTv =(TextView) view.findViewById(R.id.neighbor_shareNews_item_right_title);
            headImage =(ImageView) view.findViewById(R.id.neighbor_shareNews_item_right_head);
        }}
    /**
     * Stores the URL strings that the row click handler reads at tap time; rows tapped before this
     * call use whatever values were there before.
     */
    public void setDataIndexEntityData(String eassyURLRecommand, String eassyDetailRecommand, String essayRecommandShareUrl) {

        this.eassyDetailRecommand = eassyDetailRecommand;

        this.eassyURLRecommand = eassyURLRecommand;
        this.essayRecommandShareUrl = essayRecommandShareUrl;

    }
}
