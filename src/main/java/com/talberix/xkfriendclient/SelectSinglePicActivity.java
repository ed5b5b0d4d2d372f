/*
 * Lets the user pick one image from the device's external image store and hands its path back to
 * the caller. initView binds a grid adapter to the shared list mPicListData, and refreshData fills
 * that list off the UI thread from listAlldir. A tap on a grid item comes back through
 * onItemClick, which stores the path in mPicPath and switches the preview and confirm buttons to
 * their clickable forms. Confirm returns the path as the activity result, and preview opens
 * MultiBigImageActivity with a one-item list.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.xkfriendclient.adapter.SinglePicAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectSinglePicActivity extends BaseTabItemActivity implements View.OnClickListener,SinglePicAdapter.OnSinglePicItemClickListener {
	
	private GridView mGridView;
	private TextView mPreViewBtn;
	private TextView mUnClickPreViewBtn;
	private TextView mConfirmBtn;
	private TextView mUnClickConfirmBtn;
	private List<String> mPicListData = new ArrayList<String>();
	private SinglePicAdapter mAdapter;
	private String mPicPath;
	
	
	/**
	 * Must run after setContentView, because every findViewById here needs the inflated layout.
	 * The adapter gets the same mPicListData instance that refreshData later clears and refills,
	 * so notifyDataSetChanged is enough to show the loaded images.
	 */
	private void initView() {
		setTitleLabel("选择照片");
		mUnClickPreViewBtn = (TextView) findViewById(R.id.preview_btn_unclick);
		mPreViewBtn = (TextView) findViewById(R.id.preview_btn);
		mPreViewBtn.setOnClickListener(this);
		mUnClickConfirmBtn = (TextView) findViewById(R.id.confirm_btn_unclick);
		mConfirmBtn = (TextView) findViewById(R.id.confirm_btn);
		mConfirmBtn.setOnClickListener(this);
		
		mGridView = (GridView) findViewById(R.id.multiimage_gridview);
		mAdapter = new SinglePicAdapter(this,mPicListData,mGridView,this);
		mGridView.setAdapter(mAdapter);
		refreshData();
	}

	// Paths of all external images, newest first
	private ArrayList<String> listAlldir(){
	    // The intent is never started; it is built only so getData yields the external images
	    // content URI to query.
	    Intent picIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	    Uri uri = picIntent.getData();
	    ArrayList<String> list = new ArrayList<String>();
	    String[] proj = {MediaStore.Images.Media.DATA};
	    // Only the file-path column is requested, sorted by DATE_ADDED descending. A null or empty
	    // cursor leaves the list empty.
	    Cursor cursor = getContentResolver().query(uri, proj, null, null, MediaStore.Images.Media.DATE_ADDED+" desc");
	    if (cursor != null && cursor.getCount() > 0) {
	        while (cursor.moveToNext()) {
	            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	            String path = cursor.getString(column_index);
	            // Each stored path is normalised through File.getAbsolutePath before it is added.
	            list.add(new File(path).getAbsolutePath());
	        }
	    }
	    if (cursor != null) {
	        cursor.close();
	    }
	   return list;
	}
	
	@SuppressWarnings("rawtypes")
	private void refreshData() {
		// doInBackground runs the media query on a worker thread. onPostExecute runs on the UI
		// thread, so the list and adapter are only touched there.
		AsyncTask task = new AsyncTask<Void, Void, ArrayList<String>>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected ArrayList<String> doInBackground(Void... params) {
				return listAlldir();
			}

			@Override
			protected void onPostExecute(ArrayList<String> result) {
				// Skips the update once the activity is finishing, so a late result does not
				// refresh a grid that is being torn down.
				if (!SelectSinglePicActivity.this.isFinishing()) {
					mPicListData.clear();
					mPicListData.addAll(result);				
					mAdapter.notifyDataSetChanged();
				}
			}
		};
		task.execute();
	}
	
	/**
	 * A null or empty mPicPath shows the unclickable pair, and any selected path shows the
	 * clickable pair. Visibility of each pair is always set opposite to the other.
	 */
	private void upDateBtnState(){
		if(TextUtils.isEmpty(mPicPath)){
			mUnClickPreViewBtn.setVisibility(View.VISIBLE);
			mPreViewBtn.setVisibility(View.GONE);
			mUnClickConfirmBtn.setVisibility(View.VISIBLE);
			mConfirmBtn.setVisibility(View.GONE);
		} else {
			mUnClickPreViewBtn.setVisibility(View.GONE);
			mPreViewBtn.setVisibility(View.VISIBLE);
			mUnClickConfirmBtn.setVisibility(View.GONE);
			mConfirmBtn.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiimage_activity);
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returns mPicPath under the "pic_path" extra with RESULT_OK and closes the picker.
		case R.id.confirm_btn:
			Intent intent = new Intent();
			intent.putExtra("pic_path", mPicPath);
			setResult(RESULT_OK,intent);
			finish();
			break;			
		case R.id.preview_btn:
			// The single path is used as both the full and the small URL, so the viewer shows
			// exactly one image.
			ArrayList<PicUrlInfo> infos = new ArrayList<PicUrlInfo>();
			PicUrlInfo info = new PicUrlInfo();
			info.mPicUrl = mPicPath;
			info.mSmallPicUrl = mPicPath;
			infos.add(info);
			
			Intent previewIntent = new Intent(this,MultiBigImageActivity.class);
			previewIntent.putExtra("image_urls",infos);
			startActivity(previewIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(String path) {
		// Called by the adapter for each tap; a later tap replaces the earlier choice, so only one
		// path is kept.
		mPicPath = path;
		upDateBtnState();
	}
	

}
