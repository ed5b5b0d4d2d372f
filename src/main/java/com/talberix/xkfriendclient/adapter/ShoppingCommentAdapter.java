/*
 * Renders one row per ordered product for the comment screen, with a thumbnail, the name and
 * "price x quantity". When canCommentFlg is set it shows the saved comment, its time, any seller
 * reply and a strip of remote pictures that opens BigPictureActivity when tapped. Otherwise it
 * shows an input box and a strip of locally picked images, and sends typed text and taps to
 * whichever listener the constructor received. The shared field indextag is set by a touch on a
 * row's box and then read by that row's text watcher, so text is only reported once its box has
 * been touched.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.ShoppingCommentDetailsInfo;
import com.talberix.im.DateUtil;
import com.talberix.util.DisplayImageOptionsUtil;
import com.talberix.util.MusicLog;
import com.talberix.xkfriendclient.BigPictureActivity;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingCommentAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater inflater;
	private List<ShoppingCommentDetailsInfo> list;
	private DisplayImageOptions options;
	private ChooseBtnClickListener mListener;
	private ChooseBtnLookClickListener mLookListener;
	/**
	 * Position of the row whose edit box last got ACTION_UP, starting at -1. afterTextChanged only
	 * reports text when its own row equals this value, so text set while binding any other row is
	 * not sent to a listener.
	 */
	private Integer indextag = -1;
    /**
     * Any picList path containing this marker is drawn as the add-picture button rather than
     * loaded from disk, and its view tag becomes -1.
     */
    public final String ADD_PICTURE = "add_picture";
	/**
	 * Edit-mode constructor: only mListener is set, so thumbnail taps call onAdd. Both
	 * constructors use the same display options, with shop_default as placeholder and EXACTLY
	 * scaling.
	 */
	public ShoppingCommentAdapter(Context context, List<ShoppingCommentDetailsInfo> list
			, ChooseBtnClickListener listener) {
		this.list = list;
		this.mContext = context;
		this.mListener = listener;
		inflater = LayoutInflater.from(mContext);
		options = DisplayImageOptionsUtil.getDisplayImageOptions(R.drawable.shop_default, ImageScaleType.EXACTLY);
	}

	/**
	 * Look-mode constructor: only mLookListener is set. getView tries mListener first, so here
	 * text goes to this listener and thumbnail taps go to showBigImage.
	 */
	public ShoppingCommentAdapter(Context context, List<ShoppingCommentDetailsInfo> list,
			ChooseBtnLookClickListener listener)
	{
		this.list = list;
		this.mContext = context;
		this.mLookListener = listener;
		inflater = LayoutInflater.from(mContext);
		options = DisplayImageOptionsUtil.getDisplayImageOptions(R.drawable.shop_default, ImageScaleType.EXACTLY);
	}

	/**
	 * Clears linear first so a recycled row keeps none of the previous row's images. It then
	 * inflates one choose_imageview per URL, using linear for layout params without attaching,
	 * adds it by hand and loads the URL. A null list leaves linear as it was.
	 */
	private void showCameraImageList(List<PicUrlInfo> picList, LinearLayout linear)
	{
		if (picList != null)
		{
			linear.removeAllViews();
			for (int j = 0; j < picList.size(); j++)
			{
                View view = LayoutInflater.from(mContext).inflate(R.layout.choose_imageview, linear, false);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.choose_imageview);
				linear.addView(view);
				ImageLoader.getInstance().displayImage(picList.get(j).mPicUrl, imageView, options);
			}
		}
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so the list has no stable ids.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.shop_comment_item, null);
			holder = new ViewHolder();
			holder.ivProduct = (ImageView) convertView.findViewById(R.id.group_icon);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.group_price);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.description);
			holder.edittext = (EditText)convertView.findViewById(R.id.edittext);
			holder.listview = (LinearLayout)convertView.findViewById(R.id.selected_image_layout);
			holder.btn_all = (Button) convertView.findViewById(R.id.btn_all);
			holder.btn_pay = (Button) convertView.findViewById(R.id.btn_pay);
			holder.comment_content = (TextView) convertView.findViewById(R.id.comment_content);
			holder.wait_layout = (LinearLayout) convertView.findViewById(R.id.wait_layout);
			holder.has_layout = (LinearLayout) convertView.findViewById(R.id.has_layout);
			holder.picLayout = (LinearLayout) convertView.findViewById(R.id.image_layout);
			holder.picScrollView = (HorizontalScrollView) convertView.findViewById(R.id.hasshowcamera_photoes_layout);
			holder.comment_reply_layout = (LinearLayout) convertView.findViewById(R.id.comment_reply_layout);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_comment_reply = (TextView) convertView.findViewById(R.id.tv_comment_reply);
			holder.tv_comment_reply_time = (TextView) convertView.findViewById(R.id.tv_comment_reply_time);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// All optional parts are hidden first because a recycled view may still show the state of
		// the row it held before.
		holder.btn_all.setVisibility(View.GONE);
		holder.btn_pay.setVisibility(View.GONE);
		holder.wait_layout.setVisibility(View.GONE);
		holder.has_layout.setVisibility(View.GONE);
		holder.picScrollView.setVisibility(View.GONE);
		holder.comment_content.setVisibility(View.GONE);
		holder.comment_reply_layout.setVisibility(View.GONE);
		// For example, currentPrice 12.5 and placeNumber 3 produce "￥12.50 x 3".
		DecimalFormat df = new DecimalFormat("0.00");
		ImageLoader.getInstance().displayImage(list.get(position).indexPicThumb, holder.ivProduct, options);
		holder.tvTitle.setText(list.get(position).productName);
		holder.tvPrice.setText("￥" + df.format(list.get(position).currentPrice)
				+ " x " + list.get(position).placeNumber);
		if (list.get(position).canCommentFlg)
		{
			holder.has_layout.setVisibility(View.VISIBLE);
			// Expects shoppingcomment and its content to be non-null, because length() is called
			// without a check.
			if (list.get(position).shoppingcomment.content.length() == 0)
			{
				holder.comment_content.setVisibility(View.GONE);
			} else
			{
				holder.comment_content.setVisibility(View.VISIBLE);
				holder.comment_content.setText(list.get(position).shoppingcomment.content);
			}
			holder.tv_time.setText(DateUtil.getMinute(list.get(position).shoppingcomment.createTime));
			if (TextUtils.isEmpty(list.get(position).shoppingcomment.repliedContent))
			{
				holder.comment_reply_layout.setVisibility(View.GONE);
			}else
			{
				holder.comment_reply_layout.setVisibility(View.VISIBLE);
				holder.tv_comment_reply_time.setText(DateUtil.getMinute(list.get(position).shoppingcomment.repliedTime));
				holder.tv_comment_reply.setText(list.get(position).shoppingcomment.repliedContent);
			}
			if (list.get(position).shoppingcomment.illustrateUrlList != null
					&& list.get(position).shoppingcomment.illustrateUrlList.size() != 0)
			{
				holder.picScrollView.setVisibility(View.VISIBLE);
				showCameraImageList(list.get(position).shoppingcomment.illustrateUrlList, holder.picLayout);
				// The listener sits on the whole strip, so any tap opens the viewer at index 0
				// with the remote URLs (is_local false).
				holder.picLayout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						Intent intent = new Intent(mContext, BigPictureActivity.class);
						intent.putExtra("image_urls", list.get(position).shoppingcomment.illustrateUrlList);
						intent.putExtra("is_local", false);
						intent.putExtra("image_index", 0);
						intent.putExtra("intent_need_pichead", false);
						mContext.startActivity(intent);
					}
				});
			} else
			{
				holder.picScrollView.setVisibility(View.GONE);
			}
		} else
		{
			holder.wait_layout.setVisibility(View.VISIBLE);
			// Returning false lets the EditText still handle the touch itself (focus, cursor).
			// Only the release records this row in indextag.
			holder.edittext.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event){
					if (event.getAction() == MotionEvent.ACTION_UP)
						indextag = position;
					return false;
				}
			});
			// Captures the final position. When text changes in a box that was touched last, it
			// sends the full text to mListener if present, else to mLookListener.
			class MyTextWatcher implements TextWatcher
			{
				private ViewHolder mHolder;

				public MyTextWatcher(ViewHolder holder)
				{
					mHolder = holder;
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{

				}

				@Override
				public void afterTextChanged(Editable s)
				{
					if(s!=null && indextag == position )
                    {
						if(mListener != null)
						{
							mListener.onApplyDetail(position,s.toString());
						}
						else if(mLookListener != null)
						{
							mLookListener.onApplyDetail(position,s.toString());
						}
					}
				}
			}
			// A recycled EditText still holds the watcher of the row it showed before, which would
			// report text under that old position. It is removed before the new one is added.
			if (holder.watcher != null)
			{
				holder.edittext.removeTextChangedListener(holder.watcher);
			}
			holder.watcher = new MyTextWatcher(holder);
			holder.edittext.addTextChangedListener(holder.watcher);
			// Each box shows the text typed for its own row, or nothing if none was typed.
			holder.edittext.setText(list.get(position).content);
			if (list.get(position).picList != null)
			{
				holder.listview.removeAllViews();
				// Logs the number of paths and the list as JSON.
				MusicLog.printLog(list.get(position).picList.size() + "----"
						+ JSON.toJSONString(list.get(position).picList));
				int index = 0;
				for (final String path : list.get(position).picList)
				{
					View view = LayoutInflater.from(mContext).inflate(R.layout.choose_imageview, holder.listview, false);
					ImageView imageView = (ImageView) view.findViewById(R.id.choose_imageview);
					view.setTag(index);
					holder.listview.addView(view);

					view.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							// In edit mode any thumbnail tap calls onAdd(position). In look mode
							// the tapped view, tagged with its index, goes to showBigImage.
							if (mListener != null)
							{
								mListener.onAdd(position);
							}  else if(mLookListener != null){
                                mLookListener.showBigImage(position,view);
                            }
						}
					});
					if (path.contains(ADD_PICTURE))
					{
						imageView.setImageResource(R.drawable.add_pic_selector);
                        view.setTag(-1);
					} else
					{
						ImageLoader.getInstance().displayImage("file://" + path, imageView, options);
					}
					index++;
				}
			}
		}
		return convertView;
	}

	/**
	 * Caches a row's views so that findViewById runs only when the row is inflated. watcher keeps
	 * the text watcher now attached, so that it can be removed.
	 */
	class ViewHolder
	{
		ImageView ivProduct;
		TextView tvTitle;  //商品名称
		TextView tvPrice;  //商品价格
		EditText edittext;
		LinearLayout listview;
		Button btn_all;
		Button btn_pay;
		TextView comment_content;
		LinearLayout wait_layout;
		LinearLayout has_layout;
		LinearLayout picLayout;
		HorizontalScrollView picScrollView;
		LinearLayout comment_reply_layout;
		TextView tv_time;
		TextView tv_comment_reply;
		TextView tv_comment_reply_time;
		TextWatcher watcher;
	}

	/**
	 * Edit-mode callbacks: onAdd on a thumbnail tap and onApplyDetail with a row's typed text.
	 */
	public interface ChooseBtnClickListener
	{
		void onAdd(int position);
		void onApplyDetail(int index,String content);
	}

	/**
	 * Look-mode callbacks, which add showBigImage with the tapped thumbnail view.
	 */
	public interface ChooseBtnLookClickListener
	{
		void onAdd(int position);
		void onApplyDetail(int index, String content);
		void showBigImage(int index,View v);
	}
}
