/*
 * Binds a list of BusinessTicketInfo records into rows, each showing a numbered password label,
 * the ticket number passed through StringUtil.getCode, and a status tip whose text colour depends
 * on the ticket's status code. getView inflates ticket_list_item only when no recycled row is
 * supplied, and caches its three text views in a ViewHolder stored as the row's tag, so later
 * calls only rebind text and colour. The list given to the constructor is used directly, not
 * copied.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.BusinessTicketInfo;
import com.talberix.util.StringUtil;

import java.util.List;

/**
 * Description: 卷列表适配器
 */
public class TicketListAdapter extends BaseAdapter {
    /**
     * Held by reference from the constructor; getCount and getView index into it directly, so
     * every requested position must be below its size.
     */
    private List<BusinessTicketInfo> mList;
    private LayoutInflater inflater;
    /**
     * Kept only to resolve colour resources on each bind.
     */
    private Context context;

    public TicketListAdapter(List<BusinessTicketInfo> list, Context context) {
        super();
        this.mList = list;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // 数据记录表格
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.ticket_list_item, null);
            holder = new ViewHolder();
            holder.tvLablePwd = (TextView) convertView.findViewById(R.id.tv_label_password);
            holder.tvPwd = (TextView) convertView.findViewById(R.id.tv_password);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            // The holder travels with the row view, so a recycled convertView brings its
            // already-found text views back through getTag below.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Labels are 1-based: position 0 shows 密码1: and position 4 shows 密码5:.
        holder.tvLablePwd.setText("密码"+(position+1)+":");
        holder.tvPwd.setText(StringUtil.getCode(mList.get(position).getTicketNo()));
        // Default colour and tip are set before the switch, so a status code outside 0 to 4 still
        // replaces any colour left on a recycled row.
        holder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_222222));
        holder.tvStatus.setText(mList.get(position).getStatusTip());
        // Falls back to 1, the dark text colour, when getStatus throws.
        int status = 1;
        try{
        status = mList.get(position).getStatus();
        }catch(Exception e){
            e.printStackTrace();
        }
        // Codes 0 and 3 use light_red, 1 and 4 use text_222222, and 2 uses divider_line_color;
        // each branch also sets the same status tip again.
        switch (status) {
            case 0:
            {
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.light_red));
                holder.tvStatus.setText(mList.get(position).getStatusTip());
            }break;
            case 1:
            {
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_222222));
                holder.tvStatus.setText(mList.get(position).getStatusTip());
            }

                break;
            case 2:
            {
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.divider_line_color));
                holder.tvStatus.setText(mList.get(position).getStatusTip());
            }

                break;
            case 3:
            {
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.light_red));
                holder.tvStatus.setText(mList.get(position).getStatusTip());
            }

                break;
            case 4:
            {
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_222222));
                holder.tvStatus.setText(mList.get(position).getStatusTip());
            }

            default:
                break;
        }
        return convertView;
    }


    class ViewHolder {
        TextView tvLablePwd; // 密码标题
        TextView tvPwd; // 密码
        TextView tvStatus; // 状态
    }

}
