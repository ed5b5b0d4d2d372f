/*
 * Backs a product list in which each row shows a product's image, name, view count, current price
 * and struck-through original price, plus a quantity picker. Taps on a row's plus or minus cover
 * reach the shared onClick. It finds the row's product and widgets through view tags set in
 * getView, changes the product's mCount, and updates a running item count and total price. The
 * ChooseBtnClickListener receives those totals after each accepted tap. refresh seeds the totals
 * and setData supplies the list, while getView reads each product's mCount so recycled rows show
 * the stored quantity.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.talberix.datastructure.DistributionProductInfo;
import com.talberix.util.ToastManger;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class DistributionProductAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<DistributionProductInfo> mDataList;
    private ChooseBtnClickListener mListener;
    private DisplayImageOptions options;
    
    /**
     * Receives the adapter's running totals after each accepted tap: number is the item count
     * across all products and totalPrice their summed price rounded to two decimals.
     */
    public interface ChooseBtnClickListener{
        public void onPlus(int number,float totalPrice);
        public void onMinus(int number,float totalPrice);
    }
    
    public DistributionProductAdapter(Context context,ChooseBtnClickListener listener){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mListener= listener;
        initImageOptions();
    }
    
    private void initImageOptions(){
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.shop_default)
        .showImageForEmptyUri(R.drawable.shop_default)
        .showImageOnFail(R.drawable.shop_default)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .considerExifParams(true)
        .build();
    }
    
    @Override
    public int getCount() {
        return (mDataList == null ? 0:mDataList.size());
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set; a position past the end of a set list still throws
        // from List.get.
        return (mDataList == null ? null:mDataList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Running totals across all rows. onClick moves them by one unit or one unit price at a time,
     * so they match the products' mCount only if refresh seeds them to match the list.
     */
    private int mCount=0;
    private float mTotalPrice=0;
    
    /**
     * Sets the starting totals that later taps add to or subtract from; it does not touch any
     * product's mCount or redraw the list.
     */
    public void refresh(int count,float totalPrice){
        mCount = count;
        mTotalPrice = totalPrice;
    }
    
    /**
     * Caches a row's child views so a recycled row skips findViewById; one holder is stored as
     * each row's tag.
     */
    class ViewHolder{
        ImageView       mIcon;
        ImageView 		iv_icon;
        TextView        mTitle;
        TextView        mDescription;
        TextView        mGroupPrice;
        TextView        mNormalPrice;
        ImageView       mPlusBtn;
        ImageView       mMinusBtn;
        TextView        mNumber;
        View            mNumberCover;
        View            mPlusCover;
        View            mMinusCover;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View convertView2;
        if(null == convertView)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.distribution_product_item, null);
            convertView2=convertView;
            holder.mIcon = (ImageView) convertView2.findViewById(R.id.group_icon);
            holder.iv_icon = (ImageView) convertView2.findViewById(R.id.iv_icon);
            holder.mTitle = (TextView) convertView2.findViewById(R.id.title);
            holder.mDescription = (TextView) convertView2.findViewById(R.id.description);
            holder.mGroupPrice = (TextView) convertView2.findViewById(R.id.group_price);
            holder.mNormalPrice = (TextView) convertView2.findViewById(R.id.normal_price);
            // Set only when the row is inflated, because the paint and its strike-through flag
            // stay with the view when it is recycled.
            holder.mNormalPrice.getPaint().setFlags(holder.mNormalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);   ///设置删除线
            holder.mNormalPrice.getPaint().setAntiAlias(true);//抗锯齿
            holder.mPlusBtn = (ImageView) convertView2.findViewById(R.id.plus_btn);
            holder.mMinusBtn = (ImageView) convertView2.findViewById(R.id.minus_btn);
            holder.mNumber = (TextView) convertView2.findViewById(R.id.num);
            holder.mNumberCover=convertView2.findViewById(R.id.num_cover);
            holder.mPlusCover=convertView2.findViewById(R.id.plus_cover);
            holder.mMinusCover=convertView2.findViewById(R.id.minus_cover);
            
       
            // All three covers share this adapter as listener, and onClick dispatches on the view
            // id.
            holder.mPlusCover.setOnClickListener(this);
            holder.mMinusCover.setOnClickListener(this);
            holder.mNumberCover.setOnClickListener(this);
            convertView2.setTag(holder);
            
        }else{
            holder = (ViewHolder) convertView.getTag();
            convertView2=convertView;
        }
          // Tags are rewritten on every call, not just on inflation, because a recycled row may
          // now show a different position and onClick reads the position and widgets from these
          // tags.
          holder.mPlusCover.setTag(R.id.plus,holder.mPlusBtn);
        holder.mPlusCover.setTag(R.id.minus,holder.mMinusBtn);
        holder.mPlusCover.setTag(R.id.count,holder.mNumber);
        holder.mPlusCover.setTag(R.id.position,position);
        //减号事件
        holder.mMinusCover.setTag(R.id.plus,holder.mPlusBtn);
        holder.mMinusCover.setTag(R.id.minus,holder.mMinusBtn);    
        holder.mMinusCover.setTag(R.id.count,holder.mNumber);
        holder.mMinusCover.setTag(R.id.position,position);
        
        
        // Formats prices with exactly two decimals, so 5 shows as 5.00 and 3.456 as 3.46.
        final DecimalFormat format = new DecimalFormat("0.00");
        DistributionProductInfo info =(DistributionProductInfo)getItem(position);
        if(info!=null){
        	holder.mTitle.setText(info.productName);
        	holder.mDescription.setText("浏览量："+info.viewCount);
            holder.mGroupPrice.setText("￥"+format.format(info.currentPrice));
            holder.mNormalPrice.setText("￥"+format.format(info.originalPrice));
            
            if(info.consumePointFlg){
            	//积分图标
                holder.iv_icon.setVisibility(View.VISIBLE);
            	holder.iv_icon.setImageResource(R.drawable.shop_label_ji);
            }else{
            	holder.iv_icon.setVisibility(View.GONE);
            }
            
            
            
            // Restores the stored quantity on a recycled row. With mCount at zero the number and
            // minus are hidden, and the plus is left as it was.
            if(info.mCount>0){
                holder.mPlusBtn.setVisibility(View.VISIBLE);
                holder.mMinusBtn.setVisibility(View.VISIBLE);
            	holder.mNumber.setVisibility(View.VISIBLE);
            	holder.mNumber.setText(""+info.mCount);
            }else{
                holder.mNumber.setVisibility(View.GONE);
            	holder.mMinusBtn.setVisibility(View.GONE);
            }
             
            ImageLoader.getInstance().displayImage(info.indexPicThumb, holder.mIcon,options);
       }        
        return convertView2;
    }
    
   //加减的事件监听
    @Override
    public void onClick(View v) {
        // Plus and minus covers carry the same set of tags, so each branch finds its product by
        // the position tag and its widgets by the plus, minus and count tags.
        switch (v.getId()) {
            case R.id.plus_cover:
                int position=(Integer) v.getTag(R.id.position);
                final TextView tv=((TextView)v.getTag(R.id.count));
                ImageView item_minus=((ImageView)v.getTag(R.id.minus));
                DistributionProductInfo info=mDataList.get(position);
                int num = info.mCount;
                // 库存
                if ( num==(info.productCount-info.buyedCount)) {
                    ToastManger.showToastOfDefault(mContext, "库存已不足");
                }else{
                    info.mCount=++num;
                    // The first unit makes the number and minus visible, since getView hid them
                    // while mCount was zero.
                    if(num==1){
                        tv.setVisibility(View.VISIBLE);
                        item_minus.setVisibility(View.VISIBLE); 
                    }
                    tv.setText(""+info.mCount);
                    mCount++;
                    mTotalPrice=mTotalPrice+info.currentPrice;
                    // Float addition carries binary error, e.g. from repeatedly adding 0.1.
                    // Rounding to two decimals, half up, before notifying keeps the reported total
                    // in whole cents.
                    mTotalPrice=new BigDecimal(mTotalPrice).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
                    mListener.onPlus(mCount,mTotalPrice);
                }
                break;
            case R.id.minus_cover:
                int dex=(Integer) v.getTag(R.id.position);
                TextView et=((TextView)v.getTag(R.id.count));
                ImageView plus=((ImageView)v.getTag(R.id.plus));
                ImageView minus=((ImageView)v.getTag(R.id.minus));
                DistributionProductInfo deteleinfo=mDataList.get(dex);
                // Nothing is changed or reported when the product has no units, so a tap cannot
                // subtract more than was added for that product.
                if(deteleinfo.mCount<=0){
                    break;
                }
                deteleinfo.mCount--;
                // At zero the row returns to its empty look: number and minus hidden, plus given
                // its default background.
                if(deteleinfo.mCount==0){
                    et.setVisibility(View.GONE);
                    minus.setVisibility(View.GONE);
                    plus.setBackgroundResource(R.drawable.shop_buy_jia);
                }
                et.setText(""+deteleinfo.mCount);
                mTotalPrice=mTotalPrice-deteleinfo.currentPrice;
                mTotalPrice=new BigDecimal(mTotalPrice).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
                mCount--;
                mListener.onMinus(mCount,mTotalPrice);
                break;
            default:
                break;
        }
    }

    

    /**
     * Only swaps the list reference; notifyDataSetChanged is needed for the list to redraw with
     * it.
     */
    public void setData(List<DistributionProductInfo> data){
        mDataList = data;
    }

   
}
