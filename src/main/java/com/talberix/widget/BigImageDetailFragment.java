/*
 * Shows one picture full screen with pinch zoom. The address comes from a full URL, a small URL
 * and a head prefix read from the arguments. onCreate reads the arguments, onCreateView wires a
 * PhotoViewAttacher to the image view, and onActivityCreated then starts the Glide load, whose
 * callbacks toggle the loading overlay and refresh the attacher. A loaded bitmap is written to a
 * fresh cache file and, if that file exists, recorded in SQLite under its URL; onSend later looks
 * that record up to share the file. A long press opens the save dialog, and any tap finishes the
 * activity.
 */
package com.talberix.widget;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.umeng.socialize.utils.BitmapUtils;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.HttpDownload;
import com.talberix.configinfo.PathUtil;
import com.talberix.util.BitmapUtil;
import com.talberix.util.GlideUtils;
import com.talberix.util.MusicLog;
import com.talberix.util.SQLiteUtils;
import com.talberix.util.ToastManger;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import uk.co.senab.photoview.PhotoViewAttacher;

/**  
 * ClassName: BigImageDetailFragment 
 * Description:查看大图 
 *  
 */
@SuppressLint("ValidFragment")
public class BigImageDetailFragment extends Fragment  implements PhotoViewAttacher.OnPhotoTapListener , PhotoViewAttacher.OnViewTapListener,View.OnLongClickListener, SavePictureDialog.OnSavePicClickListener
{
    /**
     * Argument keys; newInstance writes them and onCreate reads them back.
     */
    private  static final String IMAGEURL =  "image_url";
    private  static final String SMALL_IMAGEURL =  "small_image_url";
    private  static final String IMAGEHEAD =  "image_head";
    private String mImageUrl;
    private String mSmallIamgeUrl;
    private ImageView mImageView;
    private PhotoViewAttacher mAttacher;
    private RoundProgressBar progressBar;
    private SavePictureDialog mDialog;
    /**
     * Prefix for relative addresses. The one-argument constructor sets it, and onCreate overwrites
     * it when the arguments carry it, so it survives recreation through the no-argument
     * constructor.
     */
    private String  mImageHead ;
    /**
     * Loading overlay, shown when the load starts and hidden on ready, failure or clear.
     */
    private RelativeLayout ry_loding;
    public  BigImageDetailFragment() {
    }

    public  BigImageDetailFragment(String imageUrl) {
    	mImageHead = imageUrl;
	}

    /**
     * Picks the address to load. A head containing "file:" selects the small URL. Otherwise a
     * non-empty full URL wins, prefixed with the head unless it already starts with http or file:;
     * for example, head "H" and full "a.jpg" give "Ha.jpg". mImageHead must be non-null because
     * indexOf is called on it first.
     */
    private String getUrl(){
    	if(mImageHead.indexOf("file:") != -1 ){
    		return mSmallIamgeUrl;
    	} else if (!TextUtils.isEmpty(mImageUrl)){
    		if(!mImageUrl.startsWith("http") && !mImageUrl.startsWith("https") && !mImageUrl.startsWith("file:")){
    			return mImageHead + mImageUrl;
    		}
    		return mImageUrl;
    	} else {
    		// With an empty full URL the head is joined to the small URL, e.g. "H" and "s.jpg"
    		// give "Hs.jpg".
    		return mImageHead + mSmallIamgeUrl;
    	}
    }

    /**
     * The full and small URLs and the head travel in the arguments and are read back in onCreate.
     */
    public  static  BigImageDetailFragment newInstance(String imageUrl,String smallIamgeUrl,String imageHead)
    {
        final BigImageDetailFragment f = new BigImageDetailFragment(imageHead);

        final Bundle args  = new Bundle();
        args.putString(IMAGEURL,imageUrl);
        args.putString(SMALL_IMAGEURL,smallIamgeUrl);
        args.putString(IMAGEHEAD,imageHead);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	 super.onActivityCreated(savedInstanceState);
    	// Runs after onCreateView, so mImageView, ry_loding and mAttacher already exist when these
    	// callbacks use them.
    	GlideUtils.load(this, new SimpleTarget<Bitmap>() {
            @Override
            public void  onLoadFailed(Exception e, Drawable errorDrawable) {
            	super.onLoadFailed(e, errorDrawable);
            	ry_loding.setVisibility(View.GONE);
        	    // The attacher is refreshed after each change so its zoom matrix matches the
        	    // view's current drawable.
        	    mAttacher.update();
            }

			@Override
            public void onLoadCleared(Drawable placeholder) {
                super.onLoadCleared(placeholder);
                ry_loding.setVisibility(View.GONE);
        	    mAttacher.update();
            }

			@Override
			public void onLoadStarted(Drawable placeholder) {
				super.onLoadStarted(placeholder);
				ry_loding.setVisibility(View.VISIBLE);
				super.onLoadStarted(placeholder);
			}
    		
			@Override
			public void onResourceReady(Bitmap resource,
					GlideAnimation<? super Bitmap> glideAnimation) {
				try{
					// Switches to FIT_CENTER once the real bitmap arrives; any exception here is
					// ignored so the rest still runs.
					mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}catch(Exception e){
				}
				// Each load gets its own file under a random UUID name from
				// PathUtil.getGlideCache. The file is stored against getUrl() only when it exists
				// after the write, and onSend depends on that record.
				final File target = PathUtil.getGlideCache(UUID.randomUUID().toString());
				BitmapUtils.saveBitmap(target.getAbsolutePath(), resource);
				if(target.exists()){
					SQLiteUtils.saveHttpDownload(getActivity(),getUrl(), target);
				}
				mImageView.setImageBitmap(resource);
				ry_loding.setVisibility(View.GONE);
        	    mAttacher.update();
			}
		},getUrl(), R.drawable.rank_list_item_icon);
    	MusicLog.printLog(getUrl());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave both URLs null. The head is replaced only when its key is
        // present, otherwise the constructor value is kept.
        mImageUrl = getArguments()!=null?getArguments().getString(IMAGEURL):null;
        mSmallIamgeUrl = getArguments()!=null?getArguments().getString(SMALL_IMAGEURL):null;
        if(getArguments()!=null && getArguments().containsKey(IMAGEHEAD)){
            mImageHead = getArguments().getString(IMAGEHEAD);
        }
    }

    @Override
    public  View onCreateView(final  LayoutInflater inflater,final ViewGroup container,Bundle savedInstanceState)
    {
    	View v = inflater.inflate(R.layout.big_image_detail,container,false);
        mImageView = (ImageView) v.findViewById(R.id.big_image);
        progressBar = (RoundProgressBar)v.findViewById(R.id.loading);
        ry_loding = (RelativeLayout)v.findViewById(R.id.ry_loading);
        // The attacher takes over touch on the image view, so taps and long presses reach this
        // fragment through these listeners.
        mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.setOnPhotoTapListener(this);
		mAttacher.setOnViewTapListener(this);
		mAttacher.setOnLongClickListener(this);
        return v;
    }

	@Override
	public boolean onLongClick(View view) {
		// Built on the first long press and reused afterwards.
		if(mDialog == null){
			mDialog = new SavePictureDialog(getActivity(), this);
		}
		mDialog.show();
		// Returns false, leaving the long press unconsumed.
		return false;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		// A tap on the photo closes the whole activity, not only this fragment.
		getActivity().finish();
	}

	@Override
	public void onSave() {
		// Saves whatever drawable is currently shown, named after the small URL with slashes
		// removed, e.g. "a/b.jpg" becomes "ab.jpg". The bitmap is recycled after the media scan
		// call and must not be used again.
		final Bitmap bitmap = BitmapUtil.drawableToBitmap(mImageView.getDrawable());
		  try {
		      App.scanImg(BitmapUtil.saveMyBitmap(bitmap, mSmallIamgeUrl.replace("/", "")));
		      bitmap.recycle();
		      Toast.makeText(getActivity(), "图片已保存到"+PathUtil.IMG_UPLOAD_TEMP_PATH, Toast.LENGTH_SHORT).show();
		  } catch (IOException e) {
		       e.printStackTrace();
		       Toast.makeText(getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
		  }

	}
    
	@Override
	public void onViewTap(View view, float x, float y) {
		// A tap outside the photo also closes the activity.
		getActivity().finish();
	}

	@Override
	public void onSend() {
		// Looks up the record written in onResourceReady under the same getUrl() value. With no
		// record or an empty temp path it shows a failure toast and returns.
		final HttpDownload bean = SQLiteUtils.getHttpDownload(getActivity(),getUrl());
		if(bean==null || TextUtils.isEmpty(bean.getTempPath())){
			ToastManger.showLongToastOfDefault(getActivity(),"对不起！该文件无法发送");
			return ;
		}
		final Intent sendIntent = new Intent(Intent.ACTION_SEND);
		// Shares the cached file as a file URI through a chooser titled with the activity title.
		final Uri uri = Uri.fromFile(new File(bean.getTempPath()));
		sendIntent.setType("image/*");
		sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(sendIntent,getActivity().getTitle()));
	}
}
