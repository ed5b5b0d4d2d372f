/*
 * Renders a mixed search-result list of ShoppingDataType items using four row layouts: a section
 * header, a footer, a product row and a search-mode row. Each item's getType() value is used
 * directly as the view type, so it must lie between 0 and 3 to match TYPE_COUNT and the cases in
 * getView. Product rows load a thumbnail with Glide, print the price and switch between badge
 * icons and a view count depending on the item's title name. The footer and search-mode rows have
 * empty holders and show their layouts without binding data.
 */
package com.talberix.xkfriendclient.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talberix.R;
import com.talberix.xkfriendclient.shopping.model.ShoppingDataType;

import java.util.ArrayList;

/**
 * 购物搜索之适配器
 * */
public class ShoppingSearchAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	
	public static final int TYPE_ZERO = 0;//头部标题
	public static final int TYPE_ONE = 1;//更多
	public static final int TYPE_TWO = 2;//正常的条目
	public static final int TYPE_THREE = 3;//搜索方式的条目
	/**
	 * ListView expects every value returned by getItemViewType to lie in 0 to TYPE_COUNT - 1 and
	 * recycles rows only within the same type.
	 */
	public static final int TYPE_COUNT = 4;
	
	/**
	 * Set by setData; null means the list is empty.
	 */
	ArrayList<ShoppingDataType> datas;
	public ShoppingSearchAdapter(Context context) {
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	
	@Override
    public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
    public Object getItem(int position) {
		return datas == null ? null : datas.get(position);
	}

	@Override
    public long getItemId(int position) {
		return position;
	}

	@Override
    public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
    public int getItemViewType(int position) {
		// Guards against a null list and an out-of-range position; the fallback is BaseAdapter's
		// default type 0, the header layout.
		if(datas != null && position < datas.size()){
			ShoppingDataType shoppingData = (ShoppingDataType) getItem(position);
			// For example an item with type 2 gets the product layout and is only ever recycled
			// into other product rows.
			return shoppingData.getType();
		}else{
			return super.getItemViewType(position);
		}
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch(type){
			case TYPE_ZERO:
				ViewHolderTitle viewHolderTitle;
				if (convertView == null) {
					// Inflating against the parent with attachToRoot false keeps the XML layout
					// parameters without adding the view to the list itself.
					convertView = mLayoutInflater.inflate(R.layout.activity_shopping_search_item_header, parent , false);
					viewHolderTitle = new ViewHolderTitle();
					viewHolderTitle.titleName =  (TextView)convertView.findViewById(R.id.titleName);
					convertView.setTag(viewHolderTitle);
				} else{
					viewHolderTitle = (ViewHolderTitle) convertView.getTag();
				} 
				ShoppingDataType data = (ShoppingDataType)getItem(position);
				if(data != null){
					viewHolderTitle.titleName.setText(data.getTitleName());
				}
				break;
			case TYPE_ONE: 
				// The footer needs no binding, so the view is shown as inflated or reused.
				if (convertView == null) {
					convertView = mLayoutInflater.inflate(R.layout.activity_shopping_search_item_footer,  parent , false);
					ViewHolderMore viewHolderMore = new ViewHolderMore();
					convertView.setTag(viewHolderMore);
				} else {
					ViewHolderMore viewHolderMore = (ViewHolderMore) convertView.getTag();
				}
				break;
			case TYPE_TWO:
				ViewHolderInfo viewHolderInfo;
				if (convertView == null) {
					convertView = mLayoutInflater.inflate(R.layout.activity_shopping_search_item_info,  parent , false);
					viewHolderInfo = new ViewHolderInfo();
					viewHolderInfo.productImage = (ImageView)convertView.findViewById(R.id.productImage);
					viewHolderInfo.productName = (TextView)convertView.findViewById(R.id.productName);
					viewHolderInfo.productIconLayout = (LinearLayout)convertView.findViewById(R.id.productIconLayout);
					viewHolderInfo.productIconScore = (ImageView)convertView.findViewById(R.id.productIconScore);
					viewHolderInfo.productIconYou = (ImageView)convertView.findViewById(R.id.productIconYou);
					viewHolderInfo.productNumLayout = (LinearLayout)convertView.findViewById(R.id.productNumLayout);
					viewHolderInfo.productNum = (TextView)convertView.findViewById(R.id.productNum);
					viewHolderInfo.productPrice = (TextView)convertView.findViewById(R.id.productPrice);
					viewHolderInfo.productPriceSymbol =(TextView)convertView.findViewById(R.id.tv_symbol_shopping_search_item);
					convertView.setTag(viewHolderInfo);
				} else{
					viewHolderInfo = (ViewHolderInfo) convertView.getTag();
				}
				ShoppingDataType item = (ShoppingDataType)getItem(position);
				if(item != null){
					// The price is always formatted with two decimals, for example 12.5 becomes
					// "12.50".
					viewHolderInfo.productPrice.setVisibility(View.VISIBLE);
					viewHolderInfo.productPrice.setText(String.format("%.2f",item.getData().getCurrentPrice()));
					String indexPicThumb = item.getData().getIndexPicThumb();
					// Loads the thumbnail as a bitmap, center-cropped and resized to 80 by 80,
					// showing rank_list_item_icon while loading and on error; loading into a
					// reused ImageView replaces its earlier request.
					Glide.with(mContext)
						.load(indexPicThumb)
						.asBitmap()
						.centerCrop()
						.override(80, 80)
						.placeholder(R.drawable.rank_list_item_icon)
						.error(R.drawable.rank_list_item_icon)
						.into(viewHolderInfo.productImage);
					viewHolderInfo.productName.setText(item.getData().getProductName());
					// The section title decides the row style: items in that section show badge
					// icons, all others show a view count. Both layouts get explicit visibility in
					// each branch because a recycled row keeps the state of its previous item.
					if(item.getTitleName().equals("购物")){
						viewHolderInfo.productIconLayout.setVisibility(View.VISIBLE);
						viewHolderInfo.productNumLayout.setVisibility(View.GONE);
						// Each flag toggles its own icon in both directions so a badge from a
						// reused row does not linger.
						if(item.getData().isConsumePointFlg()){
							viewHolderInfo.productIconScore.setVisibility(View.VISIBLE);
						}else{
							viewHolderInfo.productIconScore.setVisibility(View.GONE);
						}
						if(item.getData().isFreeDispatchFlg()){
							viewHolderInfo.productIconYou.setVisibility(View.VISIBLE);
						}else{
							viewHolderInfo.productIconYou.setVisibility(View.GONE);
						}
					}else{
						viewHolderInfo.productIconLayout.setVisibility(View.GONE);
						viewHolderInfo.productNumLayout.setVisibility(View.VISIBLE);
						// Concatenating with an empty string turns the count into text; passing an
						// int to setText would be read as a resource id.
						viewHolderInfo.productNum.setText(""+item.getData().getViewCount());
					}
				}
				break;
			case TYPE_THREE:
				if (convertView == null) {
					// Unlike the other layouts, this one is inflated with a null root, so the root
					// element's XML layout parameters are not applied by inflate.
					convertView = mLayoutInflater.inflate(R.layout.activity_shopping_search_item_search, null);
					ViewHolderSearch viewHolderSearch = new ViewHolderSearch();
					convertView.setTag(viewHolderSearch);
				} else {
					ViewHolderSearch viewHolderSearch = (ViewHolderSearch) convertView.getTag();
				}
				break;
		}
		return convertView;
	}

	/**
	 * Caches the product row's child views so findViewById runs once per inflated row.
	 */
	class ViewHolderInfo {
		ImageView productImage;
		TextView productName;
		LinearLayout productIconLayout;
		ImageView productIconScore;
		ImageView productIconYou;
		LinearLayout productNumLayout;
		TextView productNum;
		TextView productPrice;
		TextView productPriceSymbol;
	}
	class ViewHolderTitle {
		TextView titleName;
	}
	/**
	 * Empty holders only mark the view as inflated; these rows carry no data.
	 */
	class ViewHolderMore {
		
	}
	class ViewHolderSearch {
		
	}
	
	public void setData(ArrayList<ShoppingDataType> datas) {
		// Stores the reference without notifying the view, so the list redraws only when
		// notifyDataSetChanged is called separately.
		this.datas = datas;
	}
}
