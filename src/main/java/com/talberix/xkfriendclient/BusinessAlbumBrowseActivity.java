/*
 * Shows a swipeable gallery of picture URLs passed in the launching intent, with one inflated page
 * per URL. Images load lazily: only the first page's image is requested while the pages are built,
 * and every other page loads the first time the pager selects it. Each page's view tag holds a
 * Boolean "not loaded yet" flag that initView and the page-change listener share. The title shows
 * "n/total" for the selected page, and currentItem follows the selection so that a long press,
 * then the save dialog, then onSave all act on the picture being shown.
 */
package com.talberix.xkfriendclient;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.configinfo.PathUtil;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.BitmapUtil;
import com.talberix.util.DisplayImageOptionsUtil;
import com.talberix.widget.SavePictureDialog;
import com.talberix.xkfriendclient.fragment.LifeQuzeActivity.MyPagerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 商家相册浏览
 *
 */
public class BusinessAlbumBrowseActivity extends BaseTabItemActivity implements View.OnLongClickListener ,SavePictureDialog.OnSavePicClickListener{

	private ViewPager viewPager;
	private List<View> viewList;
	private MyPagerAdapter adapter;
	private DisplayImageOptions options;
	private List<String> picUrlList;
	private int totalItem;
	private int currentItem;

	
	public void initView() {
		findViewById(R.id.leftback_title_btn).setOnClickListener(this);
		
		// Zero-based index of the page to open, 0 when the extra is missing.
		currentItem = getIntent().getIntExtra("current_item", 0);
		picUrlList = getIntent().getStringArrayListExtra("qpicUrlList");
		options = DisplayImageOptionsUtil.getDisplayImageOptions(R.drawable.shop_default, ImageScaleType.EXACTLY);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// A null list counts as zero pictures, so the branch below and the empty title both cover
		// a missing extra.
		totalItem = picUrlList != null ? picUrlList.size() : 0;
		if(picUrlList!=null&&totalItem>0)
		{
			// The title is one-based: current_item 2 with 5 URLs shows "3/5".
			setTitleLabel((currentItem +1) +"/"+totalItem);
			viewList = new ArrayList<View>();
			for(int i=0;i<picUrlList.size();i++)
			{
				View view = LayoutInflater.from(this).inflate(R.layout.business_album_item, null);
				// Tag true means the page's image has not been requested yet. With 5 URLs only
				// index 0 starts a download here, and the other four wait for onPageSelected.
				if(i == 0)
				{
					view.setTag(false);
					ImageView ivProduct = (ImageView) view.findViewById(R.id.iv_product);
					ImageLoader.getInstance().displayImage(picUrlList.get(i), ivProduct,options);
				}else
				{
					view.setTag(true);
				}
				// Every page shares this long-press handler, which opens the save dialog.
				view.setOnLongClickListener(this);
				viewList.add(view);
			}
			adapter = new MyPagerAdapter(viewList);
			viewPager.setAdapter(adapter);
			viewPager.setOnPageChangeListener(pageChangeListener);
		}
		else
			setTitleLabel("");
		
		// 设置当前查看的位置
		viewPager.setCurrentItem(currentItem);
	}
	
	@Override
	public void onClick(View v)
	{
		// The base class handles the click first, then the back button closes the screen.
		super.onClick(v);
		
		switch(v.getId())
		{
		case R.id.leftback_title_btn://返回
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_album_browse);
		
		// initView looks views up by id, so it has to run after setContentView.
		initView();
	}
	
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			// Recorded so that onSave saves the picture on the page now shown.
			currentItem = position;
			View view = viewList.get(position);
			// 首次显示该页时才加载图片
			if ((Boolean) view.getTag()) {
				ImageView ivProduct = (ImageView) view.findViewById(R.id.iv_product);
				ImageLoader.getInstance().displayImage(
						picUrlList.get(position), ivProduct, options);
				// Clearing the flag stops a later return to this page from starting a second load.
				view.setTag(false);
			}
			setTitleLabel((position + 1) + "/" + totalItem);
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

	};

	private SavePictureDialog mDialog;
	@Override
	public boolean onLongClick(View v) {
		// The dialog is built once and reused for later long presses.
		if(mDialog == null)
			mDialog = new SavePictureDialog(this, this);
		mDialog.show();
		return false;
	}

	@Override
	public void onSave() {
		// The bitmap comes from the current page's ImageView drawable, so what is saved is
		// whatever that view displays at the moment.
		Bitmap bm = BitmapUtil.drawableToBitmap(((ImageView)viewList.get(currentItem).findViewById(R.id.iv_product)).getDrawable());
		try {
			App.scanImg(BitmapUtil.saveMyBitmap(bm, picUrlList.get(currentItem).replace(":", "").replace("/", "")));
			// The bitmap is recycled only after the save has returned without throwing.
			bm.recycle();
			Toast.makeText(this, "图片已保存到"+PathUtil.IMG_UPLOAD_TEMP_PATH, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The send option of the dialog does nothing on this screen.
	 */
	@Override
	public void onSend() {
		
	}
}
