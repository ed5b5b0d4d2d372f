/*
 * Shows the products passed in the starting intent as a list, under a fixed header title, filled
 * through ShoppingCommodityListAdapter.
 */
package com.talberix.xkfriendclient.shopping;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.talberix.R;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.ShoppingCommodityListAdapter;

import java.util.List;

public class ShoppingCommodityListActivity extends BaseActivity{
	@Bind(R.id.leftback_title_btn)
	ImageView leftbackTitleBtn;
	@Bind(R.id.leftback_rightbtn_tv)
	TextView leftbackRightbtnTv;
	@Bind(R.id.leftback_rightbtn_iv)
	ImageView leftbackRightbtnIv;
	@Bind(R.id.leftback_title_tv)
	TextView leftbackTitleTv;
	@Bind(R.id.list)
	ListView list;

	private ShoppingCommodityListAdapter mShoppingCommodityListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeaderTitle("商品清单");
		// The caller must put a Serializable List under the key productList. getExtras() returns
		// null when the intent carries no extras, so this line would then throw.
		List productList = (List) getIntent().getExtras().getSerializable("productList");
		mShoppingCommodityListAdapter = new ShoppingCommodityListAdapter(this);
		// list is used right after super.onCreate, so the views must already be bound by the time
		// it returns. The adapter is attached before any items are appended.
		list.setAdapter(mShoppingCommodityListAdapter);
		mShoppingCommodityListAdapter.appendToList(productList);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_shopping_commodity_list;
	}
}
