/*
 * Shows a community's pictures as a grid and opens the full-screen browser when one is tapped. The
 * list of picture addresses comes in under "qpicUrlList" and is handed on unchanged, along with
 * the tapped position.
 */
package com.talberix.xkfriendclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.talberix.R;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.xkfriendclient.adapter.BusinessAlbumAdapter;

import java.util.ArrayList;

/**商家相册：图片网格，点击进入商家相册浏览*/
public class BusinessAlbumActivity extends BaseTabItemActivity {
	private GridView gridView;
	private ArrayList<String> mList;//存放图片地址的集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_album);
		initView();
	}

	public void initView() {
		setTitleLabel("商家相册");
		gridView = (GridView) findViewById(R.id.gridView1);
		// The caller puts the picture addresses under "qpicUrlList".
		mList = getIntent().getStringArrayListExtra("qpicUrlList");
		if (mList != null) {
			gridView.setAdapter(new BusinessAlbumAdapter(mList, this));
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(BusinessAlbumActivity.this, BusinessAlbumBrowseActivity.class);
					intent.putStringArrayListExtra("qpicUrlList", mList);
					// The browser is expected to open on the tapped picture, so the grid position
					// is passed as the starting index.
					intent.putExtra("current_item", position);
					startActivity(intent);
				}
			});
		}
	}
}
