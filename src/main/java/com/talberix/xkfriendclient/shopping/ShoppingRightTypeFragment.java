/*
 * Shows the second-level categories for one shopping type as a grid. initViews reads the city,
 * type name, type id and title image URL from the fragment arguments and loads the header. It then
 * requests the categories for that type with the literal "mall" and wires the grid to a
 * ShoppingRightTypeAdapter. A successful reply feeds the category list to the adapter, and tapping
 * a cell opens ShoppingListActivity with that category's id.
 */
package com.talberix.xkfriendclient.shopping;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.datastructure.ShoppingSecondType;
import com.talberix.datastructure.ShoppingSecondType.MessageEntity;
import com.talberix.datastructure.ShoppingSecondType.MessageEntity.DataEntity;
import com.talberix.datastructure.ShoppingSecondType.MessageEntity.DataEntity.CategoryListEntity;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.ShoppingSecondTypeRequestJson;
import com.talberix.util.GlideUtils;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.activity.main.BaseFragment;
import com.talberix.xkfriendclient.adapter.ShoppingRightTypeAdapter;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * 购物页面右侧的第二级分类列表页
 */

public class ShoppingRightTypeFragment extends BaseFragment{
	private GridView listView;
	private String typename;
	private ShoppingRightTypeAdapter adapter;
	private ProgressBar progressBar;
	private ImageView hint_img;
	private String cityName;
	private int typeId;
	private ImageView titlePic;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_shopping_right_type, null);
		initViews(v);
		return v;
	}
	/**
	 * Needs non-null arguments holding cityName, tag_typeName, tag_typeID and titleUrl; a missing
	 * tag_typeID reads as 0 and a missing string reads as null.
	 */
	private void initViews(View v) {
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		hint_img = (ImageView) v.findViewById(R.id.hint_img);
		listView = (GridView) v.findViewById(R.id.listView);
		cityName= getArguments().getString("cityName");
		typename= getArguments().getString("tag_typeName");
		typeId=getArguments().getInt("tag_typeID");
		titlePic = (ImageView) v.findViewById(R.id.title_image_fragment_shopping_right);
		String urlImg=getArguments().getString("titleUrl");
		GlideUtils.load(getActivity(), titlePic, urlImg, R.drawable.icon);
		TextView titleTv = (TextView) v.findViewById(R.id.title_tv_fragment_shopping_right);
		titleTv.setText(typename);
		// cityName has to be read before this call, because getShoppingFirstType puts it into the
		// request.
		getShoppingFirstType(typeId);
		adapter=new ShoppingRightTypeAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(getActivity(), ShoppingListActivity.class);
				// Passes the category id as a string extra, so an id of 12 becomes "12" under the
				// key DeptLowId.
				intent.putExtra("DeptLowId", ""+adapter.getItem(position).getCateId());
				startActivity(intent);
			}
		});
	}
	@Override
	public String getFragmentName() {
		return null;
	}
	/**
	 * Shows the progress bar and posts the type id, "mall" and the city name; every callback
	 * except startHttpRequest hides the bar again.
	 */
	private void getShoppingFirstType(int tyid) {
		progressBar.setVisibility(View.VISIBLE);
		String url = URLManger.getShoppingSecondType();
		ShoppingSecondTypeRequestJson request =
				new ShoppingSecondTypeRequestJson(tyid, "mall", cityName);
		HttpRequestHelper.startRequest(request, url, new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest request, String encrypString) {
			}

			@Override
			public void requestError(BaseHttpRequest request, String error) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
				progressBar.setVisibility(View.GONE);
			}

			@SuppressLint("InflateParams")
			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream byteArrayOutputStream) {
				progressBar.setVisibility(View.GONE);
				// An empty body is ignored, apart from the progress bar already being hidden.
				if (!TextUtils.isEmpty(byteArrayOutputStream.toString())) {
					Gson gson = new Gson();
					ShoppingSecondType shopping = gson.fromJson(byteArrayOutputStream.toString(), ShoppingSecondType.class);
					MessageEntity entity = shopping.getMessage();
					// Code 200 hands the category list to the adapter and redraws the grid; any
					// other code shows the server's result message as a long toast.
					if (entity.getResultCode() == 200) {
						DataEntity data = entity.getData();
						List<CategoryListEntity> list = data.getCategoryList();
						adapter.appendToList(list);
						adapter.notifyDataSetChanged();
					}else {
						ToastManger.showLongToastOfDefault(getActivity(), entity.getResultMessage());
					}
				}
			}

		});
	}
}
