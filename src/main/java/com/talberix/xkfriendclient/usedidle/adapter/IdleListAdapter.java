/*
 * Supplies one row view per IdleGoodsDetail, showing a square thumbnail, a type icon, title,
 * description, name text and distance. Rows are recycled through a ViewHolder kept in the row's
 * tag. Each row's mainLayout carries its current position as a tag, so the single onClick can
 * report which item was tapped to the IdleListOnItemListener given to setListener. setData
 * replaces the whole list, and a null list reads as empty.
 */
package com.talberix.xkfriendclient.usedidle.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talberix.R;
import com.talberix.app.FriendApplication;
import com.talberix.util.DisplayImageOptionsUtil;
import com.talberix.util.Util;
import com.talberix.xkfriendclient.usedidle.model.IdleGoodsDetail;

import java.util.ArrayList;

public class IdleListAdapter extends BaseAdapter implements View.OnClickListener{

    private Context mContext;
    private LayoutInflater layoutInflater;
    private ArrayList<IdleGoodsDetail> goodsList = new ArrayList<IdleGoodsDetail>();
    private IdleListOnItemListener listener;

    public IdleListAdapter(Context context){
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface IdleListOnItemListener{
        void onItemClick(int position);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are dropped; the tag is the Integer stored
        // on mainLayout in getView.
        if (listener != null){
            listener.onItemClick((Integer) v.getTag());
        }
    }

    public void setListener(IdleListOnItemListener listener){
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and makes no notify call here.
     */
    public void setData(ArrayList<IdleGoodsDetail> goodsList){
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList == null ? null : goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row is inflated and its views looked up once; a recycled row reuses the holder
        // stored in its tag.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.activity_idle_item, null);
            holder.mainLayout= (LinearLayout) convertView.findViewById(R.id.mainLayout);
            holder.goodsIv = (SimpleDraweeView) convertView.findViewById(R.id.goodsIv);
            holder.typeIv = (ImageView) convertView.findViewById(R.id.typeIv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
            holder.infoTv = (TextView) convertView.findViewById(R.id.infoTv);
            holder.priceTv = (TextView) convertView.findViewById(R.id.priceTv);
            holder.vagTv = (TextView) convertView.findViewById(R.id.vagTv);
            holder.distanceTv = (TextView) convertView.findViewById(R.id.distanceTv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The position tag is set again on every bind because a recycled row may last have shown a
        // different position.
        holder.mainLayout.setTag(position);
        holder.mainLayout.setOnClickListener(this);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.goodsIv.getLayoutParams();
        // Width is half the screen width minus Util.dip2px(mContext, 3), and the height equals it,
        // so the thumbnail is square; e.g. a 1080 px screen with that call returning 9 gives 531 ×
        // 531.
        lp.width = FriendApplication.mScreenWidth/2 - Util.dip2px(mContext, 3);
        lp.height = lp.width;
        holder.goodsIv.setLayoutParams(lp);

        IdleGoodsDetail data = (IdleGoodsDetail) getItem(position);
        if (data != null){
            setView(holder,data);
        }

        return convertView;
    }

    private void setView(ViewHolder holder, IdleGoodsDetail data){
        DisplayImageOptionsUtil.showThumb(mContext, Uri.parse(data.getQpicSmallUrl()), holder.goodsIv);
        // Type 1 shows the new price and centres the name text; types 0 and 2 hide the price with
        // GONE and left-align the name text instead.
        switch (data.getType()) {
            case 0:
                holder.typeIv.setBackgroundResource(R.drawable.ll_icon_zong);
                holder.priceTv.setVisibility(View.GONE);
                holder.vagTv.setGravity(Gravity.LEFT);
                break;
            case 1:
                holder.typeIv.setBackgroundResource(R.drawable.ll_icon_zhuan);
                holder.priceTv.setVisibility(View.VISIBLE);
                holder.priceTv.setText(data.getNewPrice()+"");
                holder.vagTv.setGravity(Gravity.CENTER);
                break;
            case 2:
                holder.typeIv.setBackgroundResource(R.drawable.ll_icon_gou);
                holder.priceTv.setVisibility(View.GONE);
                holder.vagTv.setGravity(Gravity.LEFT);
                break;

        }
        holder.titleTv.setText(data.getXzTitle());
        holder.infoTv.setText(data.getXzDesc());
        holder.vagTv.setText(data.getVagName());
        // Distance is shown as its string form followed by "km".
        holder.distanceTv.setText(data.getDistance()+"km");
    }

    class ViewHolder{
        LinearLayout mainLayout;
        SimpleDraweeView goodsIv;
        ImageView typeIv;
        TextView titleTv;
        TextView infoTv;
        TextView priceTv;
        TextView vagTv;
        TextView distanceTv;
    }
}
