/*
 * Supplies row views for a list of idle items, adding to the IdleListAdapter fields both prices
 * with the original one struck through, a visitor count and a status flag. getView recycles rows
 * through a ViewHolder whose fields ButterKnife fills from the @Bind ids, and setDataView copies
 * one IdleGoodsDetail into that holder. Data comes in through setData, and a null list reads as
 * empty.
 */
package com.talberix.xkfriendclient.usedidle.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talberix.R;
import com.talberix.util.DisplayImageOptionsUtil;
import com.talberix.xkfriendclient.usedidle.model.IdleGoodsDetail;

import java.util.ArrayList;

public class IdlePersonListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context mContext;
    private ArrayList<IdleGoodsDetail> idleDatas;
    /**
     * Status icons indexed by IdleGoodsDetail.getStatus(), so a status must lie in 0 to 3; e.g.
     * status 2 shows the third drawable.
     */
    private int[] idleStatusPic = {R.drawable.icon_yitongguo, R.drawable.icon_guanbi, R.drawable.icon_shenhe, R.drawable.icon_weitongguo};

    public IdlePersonListAdapter(Context context){
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    class ViewHolder {

        /**
         * Binding happens once per inflated row, right after inflation in getView.
         */
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
        @Bind(R.id.idleIv) SimpleDraweeView idleIv;
        @Bind(R.id.idleTypeIv) ImageView idleTypeIv;
        @Bind(R.id.idleTitleTv) TextView idleTitleTv;
        @Bind(R.id.idleInfoTv) TextView idleInfoTv;

        @Bind(R.id.priceLayout) RelativeLayout priceLayout;
        @Bind(R.id.nowPriceTV) TextView nowPriceTV;
        @Bind(R.id.oldPriceTV) TextView oldPriceTV;

        @Bind(R.id.distanceTv) TextView distanceTv;
        @Bind(R.id.vagNameTv) TextView vagNameTv;
        @Bind(R.id.lookCountsTv) TextView lookCountsTv;

        @Bind(R.id.flagIv) ImageView flagIv;
    }

    /**
     * Stores the list reference as given; no notify call is made here.
     */
    public void setData(ArrayList<IdleGoodsDetail> idleDatas){
        this.idleDatas = idleDatas;
    }

    @Override
    public int getCount() {
        return idleDatas == null ? 0 : idleDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return idleDatas == null ? null : idleDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Only a newly inflated row gets a new holder; recycled rows fetch theirs from the tag.
        if(convertView==null){
            convertView = layoutInflater.inflate(R.layout.activity_idle_person_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        IdleGoodsDetail data = (IdleGoodsDetail) getItem(position);
        if (data != null){
            setDataView(holder,data);
        }

        return convertView;
    }

    private void setDataView(ViewHolder holder, IdleGoodsDetail data) {

        DisplayImageOptionsUtil.showThumb(mContext, Uri.parse(data.getQpicSmallUrl()), holder.idleIv);

        switch(data.getType()){
            case 0:
                holder.idleTypeIv.setBackgroundResource(R.drawable.ll_icon_zong);
                // INVISIBLE hides the price area but keeps its space in the layout, unlike GONE.
                holder.priceLayout.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.idleTypeIv.setBackgroundResource(R.drawable.ll_icon_zhuan);
                holder.priceLayout.setVisibility(View.VISIBLE);
                holder.nowPriceTV.setText(data.getNewPrice()+"");
                holder.oldPriceTV.setText("￥"+data.getOldPrice());
                // OR-ing in the strike-through flag keeps the view's other paint flags; the
                // original price carries a ￥ prefix, the new one none.
                holder.oldPriceTV.setPaintFlags(holder.oldPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            case 2:
                holder.idleTypeIv.setBackgroundResource(R.drawable.ll_icon_gou);
                holder.priceLayout.setVisibility(View.INVISIBLE);
                break;
        }

        holder.idleTitleTv.setText(data.getXzTitle());
        holder.idleInfoTv.setText(data.getXzDesc());
        // Distance and visitor count are turned into text by string concatenation, distance with a
        // "km" suffix.
        holder.distanceTv.setText(data.getDistance()+"km");
        holder.vagNameTv.setText(data.getVagName());
        holder.lookCountsTv.setText(data.getVisitorCount()+"");
        holder.flagIv.setBackgroundResource(idleStatusPic[data.getStatus()]);
    }

}
