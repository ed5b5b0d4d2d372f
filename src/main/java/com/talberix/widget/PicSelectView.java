/*
 * A tile that shows one picture with a delete control and passes clicks on either to a listener,
 * along with the stored path. setImage loads a local file and setUrlImage loads a prefixed server
 * path, both through Universal Image Loader, and each makes the delete control visible.
 * setDefaultBg shows the add-picture background and hides the delete control.
 */
package com.talberix.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;

public class PicSelectView extends LinearLayout implements View.OnClickListener {

	private View mView;
	private ImageView mPic;
	private View mDelete;
	/**
	 * Path or relative url given to the last setImage or setUrlImage, without its prefix; null
	 * until one is called, and that null reaches the listener.
	 */
	private String mPicPath = null;

	private Context mContext;

	private OnViewClickListenner mListener;
    private String mPicHead;
    private DisplayImageOptions options;

	public PicSelectView(Context context) {
		super(context);

		mContext = context;
		mView = LayoutInflater.from(context).inflate(
				R.layout.pic_select_delete, null);

		
		// Prefix read once at construction; later values of App.getImageUrl() don't reach this
		// view.
		mPicHead = App.getImageUrl();
		initImageOptions();

		mPic = (ImageView) mView.findViewById(R.id.pic);
		mDelete = mView.findViewById(R.id.delete);

		mPic.setOnClickListener(this);
		mDelete.setOnClickListener(this);

		addView(mView, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
	}

	private void initImageOptions() {
	    
        // Memory and disk caching are off, so every display call loads the image again; one
        // placeholder serves while loading, for an empty uri and on failure.
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.rank_list_item_icon)
        .showImageForEmptyUri(R.drawable.rank_list_item_icon)
        .showImageOnFail(R.drawable.rank_list_item_icon)
        .cacheInMemory(false)
        .cacheOnDisk(false)
        .imageScaleType(ImageScaleType.EXACTLY)
        .considerExifParams(true)
        .build();
    }
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.pic:
			if (mListener != null) {
				mListener.onPicClick(mPicPath);
			}
			break;
		case R.id.delete:
			if (mListener != null) {
				mListener.onDeleteClick(mPicPath);
			}
			break;
		default:
			break;
		}
	}

	public void setDefaultBg() {

		mPic.setBackgroundResource(R.drawable.add_pic_selector);
		mPic.setImageDrawable(null);
		mDelete.setVisibility(View.GONE);
	}

	public void setImage(String picPath) {
		mPicPath = picPath;
		mDelete.setVisibility(View.VISIBLE);

        ImageLoader.getInstance().displayImage("file://" + picPath, mPic, options);
        
	}

	public void setUrlImage(String url) {

		mPicPath = url;
		mDelete.setVisibility(View.VISIBLE);
        // The url is appended to the prefix for loading, while the listener later gets the url
        // alone.
        ImageLoader.getInstance().displayImage(mPicHead + url, mPic, options);
	}

	public interface OnViewClickListenner {

		public void onPicClick(String filePath);

		public void onDeleteClick(String filePath);
	}

	public void setViewClickListener(OnViewClickListenner listener) {
		mListener = listener;
	}
}
