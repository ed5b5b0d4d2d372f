/*
 * Lists points history rows, each showing a remark, a formatted time and a signed point change,
 * taken from the WalletIntegralItem list passed to setData. Rows are recycled through a ViewHolder
 * stored as each view's tag, and getView reads its item through getItem, so a null list yields no
 * rows.
 */
package com.talberix.xkfriendclient.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.im.DateUtil;
import com.talberix.xkfriendclient.wallet.modle.WalletIntegralItem;

import java.util.ArrayList;

public class WalletOverViewAdapter extends BaseAdapter {

    private ArrayList<WalletIntegralItem> mListData;
    private Context mContext;
    private LayoutInflater layoutInflater;

    public WalletOverViewAdapter(Context mContext){
        this.mContext=mContext;
        this.layoutInflater= LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mListData==null?0:mListData.size();
    }

    @Override
    public Object getItem(int i) {
        return mListData==null?null:mListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder=null;
        if (view==null){
            viewHolder=new ViewHolder();
            view=layoutInflater.inflate(R.layout.activity_wallet_overview_item,null);
            viewHolder.remarkTv=(TextView)view.findViewById(R.id.remarkTv);
            viewHolder.dataTv=(TextView)view.findViewById(R.id.dataTv);
            viewHolder.pointTv=(TextView)view.findViewById(R.id.pointTv);
            view.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)view.getTag();
        }

        WalletIntegralItem walletInfo=(WalletIntegralItem)getItem(i);
        if (walletInfo==null)
            return null;

        viewHolder.remarkTv.setText(walletInfo.getRemark());
        // An empty time string shows a blank date. Any other value must be numeric text, because
        // Long.valueOf throws NumberFormatException otherwise, and it is passed to DateUtil for
        // display.
        if (walletInfo.getTime().equals("")){
            viewHolder.dataTv.setText("");
        }else {
            long tempTime=Long.valueOf(walletInfo.getTime());
            viewHolder.dataTv.setText(DateUtil.getWaterFallShowTime(tempTime));
        }
        // Positive values get an explicit plus sign and others print as they are: 5 shows "+5", -3
        // shows "-3" and 0 shows "0".
        int tempPoint=walletInfo.getPoint();
        if (tempPoint>0)
            viewHolder.pointTv.setText("+"+tempPoint);
        else
            viewHolder.pointTv.setText(""+tempPoint);
        return view;
    }

    /**
     * Keeps the caller's list by reference, so call notifyDataSetChanged after changing it.
     */
    public void setData(ArrayList<WalletIntegralItem> data){
        mListData=data;
    }

    class ViewHolder{
        TextView remarkTv;
        TextView dataTv;
        TextView pointTv;
    }
}
