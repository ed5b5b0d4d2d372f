/*
 * Lists search results, each row showing a picture, name, description, place name and distance.
 * The data comes from setData, and the count is zero until it is set. Rows are inflated fresh on
 * every call, and the picture is loaded asynchronously through the shared ImageLoader using
 * options rebuilt per row.
 */
package com.talberix.xkfriendclient.linli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.xkfriendclient.linli.model.LinLiDetail;

import java.util.List;

public class LinliSearchAdapter extends BaseAdapter {

	private List<LinLiDetail> mLinLiInfoList;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Reset and reassigned on each getView call, so it only holds the row being built at that
	 * moment.
	 */
	ViewHolder holder = null;

	private DisplayImageOptions options;// 图片加载属性集合

	@SuppressWarnings("static-access")
	public LinliSearchAdapter(Context context) {
		super();

		mContext = context;
		// from is static, so calling it through the still-null field resolves on the class and
		// does not throw.
		mInflater = mInflater.from(mContext);

	}

	/**
	 * Uses one placeholder for loading, empty URI and failure, and caches in both memory and disk;
	 * getView rebuilds these options on every call.
	 */
	private void initImageOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.rank_list_item_icon)// 图片加载过程中显示的图片。
				.showImageForEmptyUri(R.drawable.rank_list_item_icon)// uri为空时显示
				.showImageOnFail(R.drawable.rank_list_item_icon)// 加载失败的显示的图片。
				.cacheInMemory(true)// 缓存在内存
				.cacheOnDisk(true)// 缓存到sd卡
				.imageScaleType(ImageScaleType.EXACTLY)// 图片的裁剪
				.considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		return null == mLinLiInfoList ? 0 : mLinLiInfoList.size();
	}

	@Override
	public Object getItem(int position) {

		return null == mLinLiInfoList ? null : mLinLiInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		holder = null;
		initImageOptions();
		holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.activity_linli_search_item,
				null);
		holder.imageView = (ImageView) convertView
				.findViewById(R.id.linli_search_item_imageView);
		holder.name = (TextView) convertView
				.findViewById(R.id.linli_search_item_name);
		holder.info = (TextView) convertView
				.findViewById(R.id.linli_search_item_info);
		holder.plotName = (TextView) convertView
				.findViewById(R.id.linli_search_item_plotName);
		holder.distance = (TextView) convertView
				.findViewById(R.id.linli_search_item_distance);
		convertView.setTag(holder);// 绑定ViewHolder对象

		LinLiDetail linlilist = (LinLiDetail) getItem(position);

		if (linlilist != null) {
			String qpicUrl = linlilist.getQpicSmallUrl();// 获得显示图片的URL

			// An empty URL skips loading and leaves the layout's own image; a null URL would throw
			// here.
			if (!qpicUrl.equals("")) {

				ImageLoader.getInstance().displayImage(qpicUrl,
						holder.imageView, options);
			}

			holder.name.setText(linlilist.getLinliName()); // 显示邻里名称
			holder.info.setText(linlilist.getLinliDesc());// 个性签名
			holder.plotName.setText(linlilist.getVagName());// 显示住宅名称

			// A distance of 0 hides the field; any other value is shown with a "km" suffix, e.g. 3
			// gives "3km".
			if (linlilist.getDistance() == 0) {
				holder.distance.setVisibility(View.GONE);
			} else {
				holder.distance.setText(linlilist.getDistance() + "km");
			}
		}

		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		TextView distance;
		TextView name;
		TextView info;
		TextView plotName;
	}

	/**
	 * Stores the list reference as given; getCount and getItem read it directly.
	 */
	public void setData(List<LinLiDetail> linLiInfoList) {
		this.mLinLiInfoList = linLiInfoList;
	}
}
