/*
 * Shows plot search results, one name per row, on top of BaseAdapters, which supplies the data and
 * calls getExView for each row. A MoreCallBack set through setMoreCallBack is invoked as the list
 * nears its end, so the caller can load the next page.
 */
package com.talberix.xkfriendclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talberix.R;
import com.talberix.datastructure.PlotListEntity;

public class PlotListAdapter extends BaseAdapters<PlotListEntity.PlotInfo> {
	private MoreCallBack moreCallBack;

    public PlotListAdapter(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_plot_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        PlotListEntity.PlotInfo name = getItem(position);

        holder.cityName.setText(name.vagName);
        
        // 接近列表末尾时加载更多
        if(getMoreCallBack()!=null&&position==getCount()-2){
        	getMoreCallBack().more();
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.cityname)
        TextView cityName;
        public ViewHolder(View view) {
            // ButterKnife fills cityName through the ViewBinder generated for this holder.
            ButterKnife.bind(this, view);
        }
    }

	public MoreCallBack getMoreCallBack() {
		return moreCallBack;
	}

	public void setMoreCallBack(MoreCallBack moreCallBack) {
		this.moreCallBack = moreCallBack;
	}
	public interface MoreCallBack{
		public void more();
	}
    
}
