/*
 * Lets the user pick up to a limited number of photos from the device's MediaStore in a grid, then
 * either returns them or hands them to the publish page. onCreate reads the caller's mode, the
 * limit and any preselected paths. initView builds the grid and starts an AsyncTask that queries
 * image paths newest first, and the adapter's item listener adds or removes paths in
 * selectedDataList while enforcing the limit. upDateBtnState swaps each enabled preview and
 * confirm button with its disabled twin according to the selection size. Confirm converts each
 * path with BitmapUtil.handlerAlbumPhoto, then either returns the list or opens
 * QzoneReleasePicActivity.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.talberix.R;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.BitmapUtil;
import com.talberix.util.StringUtil;
import com.talberix.xkfriendclient.adapter.MultiImageAdapter;
import com.talberix.xkfriendclient.qzone.activity.QzoneReleasePicActivity;

import java.io.File;
import java.util.ArrayList;

public class MultiImageActivity extends BaseTabItemActivity implements View.OnClickListener {

	/**
	 * Bundle key for the result list; onCreate reads the preselected list under the same literal
	 * key.
	 */
	public static final String IMAGE_LIST = "image_list";
	
	public static final String FROM_WHERE = "from_where";
	
	private GridView mGridView;
	private MultiImageAdapter mAdapter;
	
	private ArrayList<String> dataList = new ArrayList<String>();//图片列表
	
	
	private ArrayList<String> selectedDataList = new ArrayList<String>();//已选择的图片
	
	private TextView mPreViewBtn;//预览按钮，可点击
	private TextView mUnClickPreViewBtn;//预览按钮，不可点击
	private TextView mConfirmBtn;//确定按钮
	private TextView mUnClickConfirmBtn;//确定按钮，不可点击
	
	//来源：0、2--返回所选图片;1--跳转到发布页面
	private int mFrom = 0;
	
	//允许选择的图片的数量
	public int MULTIIMAGE_SIZE = 9;
  
	private void initListener(){
		mAdapter.setOnItemClickListener(new MultiImageAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(ToggleButton toggleButton, int position, String path,
					boolean isChecked) {
				
				// Only a new check is blocked at the limit; for example, with a limit of 9 and 9
				// already selected, the toggle is reset and a toast is shown, while unchecking
				// still works.
				if(selectedDataList.size() == MULTIIMAGE_SIZE && isChecked){
					
					toggleButton.setChecked(false);
					Toast.makeText(MultiImageActivity.this, "只能选择"+MULTIIMAGE_SIZE+"张图片", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// The check-mark overlay is looked up in the toggle's own cell, so only that grid
				// item changes.
				ImageView choose = (ImageView) ((ViewGroup)toggleButton.getParent()).findViewById(R.id.check);;
				if (isChecked) {
					choose.setVisibility(View.VISIBLE);
					selectedDataList.add(path);
				} else {
					choose.setVisibility(View.GONE);
					removeOneData(selectedDataList,path);
				} 
				
				upDateBtnState(selectedDataList);
			}
		});
	}
	
	private void initView(){
		setTitleLabel("选择照片");
		
		mUnClickPreViewBtn = (TextView)findViewById(R.id.preview_btn_unclick);
		mPreViewBtn = (TextView)findViewById(R.id.preview_btn);
		mPreViewBtn.setOnClickListener(this);
		
		mUnClickConfirmBtn = (TextView)findViewById(R.id.confirm_btn_unclick);
		mConfirmBtn = (TextView)findViewById(R.id.confirm_btn);
		mConfirmBtn.setOnClickListener(this);
		
		mGridView = (GridView)findViewById(R.id.multiimage_gridview);
		// The adapter is given the same list objects that this activity later fills and edits.
		mAdapter = new MultiImageAdapter(this,dataList,selectedDataList);
		mGridView.setAdapter(mAdapter);
		// Pauses the shared image loader while the grid is scrolled or flung.
		mGridView.setOnScrollListener(new PauseOnScrollListener(MultiImageAdapter.imageLoader,true, true));
		
		refreshData();//获取数据
		// Runs after the adapter exists, so a preselected list passed in by the caller already
		// enables the buttons.
		upDateBtnState(selectedDataList);
	}
	
	//获取文件夹下的所有图片
    private ArrayList<String> listAlldir() {
        // The intent is built only to obtain the external images content URI as its data.
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Uri mImageCaptureUri = i.getData();
        ArrayList<String> imagePaths = new ArrayList<String>();

        String[] proj = {MediaStore.Images.Media.DATA};

        // Only the file path column is fetched, sorted by date_added descending so the newest
        // photos come first; a null or empty cursor yields an empty list.
        Cursor cursor = getContentResolver().query(mImageCaptureUri, proj, null, null, "date_added desc");
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                Log.d("ssxpicture", "listAlldir: " + path);
                imagePaths.add(new File(path).getAbsolutePath());
            }

        }
        if (cursor != null) {
            cursor.close();
        }
        return imagePaths;
    }
	
	
	private void refreshData(){
		// The MediaStore query runs off the UI thread, and dataList is only touched in
		// onPostExecute on the UI thread.
		new AsyncTask<Void, Void, ArrayList<String>>() {
	        @Override
	        protected void onPreExecute() {
	        	 super.onPreExecute();
	        }
			@Override
			protected ArrayList<String> doInBackground(Void... params) {
				return listAlldir();
			}
	        @Override
	        protected void onPostExecute(ArrayList<String> supportList) {
	            if (MultiImageActivity.this != null&&
	            		!MultiImageActivity.this.isFinishing() ) {
	                dataList.clear();
	                mAdapter.notifyDataSetChanged();
	                dataList.addAll(supportList);
	            }
	        }
	    }.execute();
	}
	
	/*
	 * 把一个filePath对应的文件从数组中删除
	 */
	private void removeOneData(ArrayList<String> srcList,String filePath){
		
		// Removes at most one entry: the first exact match, or else the first entry that contains
		// the converted album-photo name for that path.
		for(int i=0;i<srcList.size();i++){
			if(srcList.get(i).equals(filePath)){
				srcList.remove(i);
				break;
			}else if(srcList.get(i).contains(BitmapUtil.handlerAlbumPhoto(filePath, StringUtil.
					getAlbumFileName(filePath)))){
				srcList.remove(i);
				break;
			}
		}
	}
	
	
	private void upDateBtnState(ArrayList<String> srcList){
		
		int size = srcList.size();
		
		// Any selection shows the clickable pair and puts the count on confirm; an empty selection
		// shows the disabled pair.
		if(size>0){
			mUnClickPreViewBtn.setVisibility(View.GONE);
			mPreViewBtn.setVisibility(View.VISIBLE);
			
			mUnClickConfirmBtn.setVisibility(View.GONE);
			mConfirmBtn.setVisibility(View.VISIBLE);
			mConfirmBtn.setText(String.format(getString(R.string.select_user_icon_num), size));
		}else{
			mUnClickPreViewBtn.setVisibility(View.VISIBLE);
			mPreViewBtn.setVisibility(View.GONE);
			
			mUnClickConfirmBtn.setVisibility(View.VISIBLE);
			mConfirmBtn.setVisibility(View.GONE);
		}
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// 1234 matches the request used to open the publish page, whose extras are passed straight
		// back to this screen's caller.
		if(requestCode==1234 && resultCode == RESULT_OK){
			
			setResult(RESULT_OK,data.getExtras()); 
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.confirm_btn: {
			ArrayList<String> sendList = new ArrayList<String>();
			for(String src:selectedDataList){
				// Each selected path is converted before it leaves this screen, while
				// selectedDataList keeps the original paths.
				sendList.add(BitmapUtil.handlerAlbumPhoto(src, StringUtil.getAlbumFileName(src)));
			}
			
			// Modes 0 and 2 return the converted list under IMAGE_LIST, and mode 1 opens the
			// publish page; any other value does nothing here.
			if(mFrom==0||mFrom==2){
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				 mBundle.putStringArrayList(IMAGE_LIST,sendList);  
				intent.putExtras(mBundle);
				setResult(RESULT_OK, intent);
				finish();
			}else{
				if(mFrom==1){//跳转到发布页面
					Intent intent = new Intent(this, QzoneReleasePicActivity.class);
			         
					intent.putStringArrayListExtra(IMAGE_LIST, sendList);
					startActivityForResult(intent, 1234);
					finish(1);
				}
			}
			break;
		}
		case R.id.preview_btn: {
			// Each selected path serves as both the large and the small URL, and no start index is
			// passed, so the preview opens on the first picture.
			ArrayList<PicUrlInfo> list = new ArrayList<PicUrlInfo>();
			PicUrlInfo info ;
			for(String src:selectedDataList){
				info = new PicUrlInfo();
				info.mPicUrl = src;
				info.mSmallPicUrl = src;
				list.add(info);
			}
			
			Intent intent = new Intent(this, MultiBigImageActivity.class);
            intent.putExtra(MultiBigImageActivity.EXTRA_IMAGE_URLS, list);
            startActivity(intent);
		}

		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiimage_activity);
		
		Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // A missing FROM_WHERE reads as mode 0.
        mFrom = extras.getInt(FROM_WHERE);
        // Photos the caller already holds lower the limit; for example, 9 minus a "num" of 3
        // leaves 6 more picks.
        MULTIIMAGE_SIZE -= extras.getInt("num");
        switch(mFrom){
        case 0:
        	// Assigned before initView, so the adapter and the button state start from the
        	// caller's selection.
        	selectedDataList = (ArrayList<String>) extras.getSerializable("image_list");
        	break;
        case 1:
        	break;
        case 2:
        	// Mode 2 replaces the adjusted limit outright with ImageMaxNum, which defaults to 0.
        	MULTIIMAGE_SIZE = extras.getInt("ImageMaxNum", 0);
        	selectedDataList = (ArrayList<String>) extras.getSerializable("image_list");
        	break;
        }
		
		initView();
		initListener();
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        dataList.clear();
        mAdapter.notifyDataSetChanged();
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without setting a result.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
