/*
 * Shows a grid of merchant pictures passed in the qpicUrlList extra and opens the tapped one in
 * BigPictureActivity.
 */
package com.talberix.xkfriendclient.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.talberix.R;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.xkfriendclient.BigPictureActivity;
import com.talberix.xkfriendclient.adapter.GroupBuyAlbumAdapter;

import java.io.Serializable;
import java.util.List;

/**商户相册页面*/
public class GroupBuyAlbumActivity extends BaseTabItemActivity {
	private GridView gridView;
	private List<PicUrlInfo> mList;//存放图片的集合
	private GroupBuyAlbumAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_album);
		initView();
	}
	
	public void initView(){
		setTitleLabel("商家相册");
		gridView = (GridView) findViewById(R.id.gridView1);
		mList = (List<PicUrlInfo>) getIntent().getSerializableExtra("qpicUrlList");
		// Without the extra no adapter or click listener is set, so the grid stays empty.
		if(mList!=null){
			adapter = new GroupBuyAlbumAdapter(mList, this);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Intent iBigPicture = new Intent(GroupBuyAlbumActivity.this,BigPictureActivity.class);
					// The grid position indexes the same list that is passed along, so the
					// big-picture screen gets both the full list and which image was tapped;
					// unlike the search list, there is no header row to subtract.
					iBigPicture.putExtra("image_index", arg2);
					iBigPicture.putExtra("image_urls", (Serializable)mList);
					iBigPicture.putExtra("intent_need_pichead",false);
					iBigPicture.putExtra("is_need_title",true);
					startActivity(iBigPicture);
				}
			});
		}
	}

}
