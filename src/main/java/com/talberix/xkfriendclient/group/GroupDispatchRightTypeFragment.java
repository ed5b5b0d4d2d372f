/*
 * Shows the second-level categories under one first-level category and lets the user open a
 * listing for one of them. onCreateView reads the category and context values from the fragment
 * arguments, fills the header and starts getShoppingFirstType, which asks the server for the
 * sub-categories and hands them to the grid adapter. Tapping a grid cell picks the target activity
 * from the type argument and passes the tapped sub-category's id along. The adapter field is
 * shared between the response callback and the click listener.
 */
package com.talberix.xkfriendclient.group;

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
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GroupSecondTypeRequestJson;
import com.talberix.util.GlideUtils;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.activity.main.BaseFragment;
import com.talberix.xkfriendclient.adapter.GroupRightTypeAdapter;
import com.talberix.xkfriendclient.dispatch.BaseGroupPurchaseListActivity;

import java.io.ByteArrayOutputStream;

public class GroupDispatchRightTypeFragment extends BaseFragment{
	private String typename;
	private int typeId;
	private String mCity;
	private String type;
	private ProgressBar progressBar;
	private ImageView hint_img;
	private GridView listView;
	private GroupRightTypeAdapter adapter;

	/**
	 * Posts the category id, type and city as a GroupSecondTypeRequestJson. The progress bar stays
	 * visible until the request is cancelled, fails or completes. Each of those three callbacks
	 * hides it.
	 */
	private void getShoppingFirstType() {
		progressBar.setVisibility(View.VISIBLE);
		HttpRequestHelper.startRequest(new GroupSecondTypeRequestJson(typeId,type,mCity),
				URLManger.getShoppingSecondType(), new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest request, String jsonParames) {

					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest request) {
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void requestError(BaseHttpRequest request, String error) {
						progressBar.setVisibility(View.GONE);
					}

					@SuppressLint("InflateParams")
					@Override
					public void completeRequest(BaseHttpRequest request,ByteArrayOutputStream data) {
						progressBar.setVisibility(View.GONE);
						// An empty body shows the generic failure toast. Anything else is parsed
						// with Gson into ShoppingSecondType.
						if (TextUtils.isEmpty(data.toString())) {
							ToastManger.showLongToastOfDefault(getActivity(), R.string.common_get_data_failure);
						} else {
							Gson gson = new Gson();
							ShoppingSecondType firstTypes = gson.fromJson(data.toString(),
									ShoppingSecondType.class);
							ShoppingSecondType.MessageEntity message=firstTypes.getMessage();
							// Grid cells are added only for resultCode 200 with a non-empty
							// category list. For example, resultCode 200 with an empty list falls
							// through to the last branch and shows the server's resultMessage.
							if(message!=null&&message.getResultCode()==200&&message.getData()!=null
									&&message.getData().getCategoryList()!=null
									&&message.getData().getCategoryList().size()!=0){
								adapter.appendToList(message.getData().getCategoryList());
								adapter.notifyDataSetChanged();
							}else if(message==null){
								ToastManger.showLongToastOfDefault(getActivity(), R.string.common_get_data_failure);
							}else {
								ToastManger.showLongToastOfDefault(
										getActivity(), message.getResultMessage());
							}
						}
					}
				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shopping_right_type, null);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		hint_img=(ImageView)view.findViewById(R.id.hint_img);
		listView=(GridView)view.findViewById(R.id.listView);
		// These keys must match those written by ShopAdapter.getItem in GroupDispatchTypeActivity.
		// getArguments() is dereferenced without a check, so the fragment must be created with a
		// bundle.
		typename=getArguments().getString("tag_typeName");
		typeId=getArguments().getInt("tag_typeID");
		mCity=getArguments().getString("City");
		type=getArguments().getString("type");
		String firstIndexPic = getArguments().getString("firstIndexPic");
		ImageView t_image = (ImageView) view.findViewById(R.id.title_image_fragment_shopping_right);
		TextView t_tv = (TextView) view.findViewById(R.id.title_tv_fragment_shopping_right);
		GlideUtils.load(getActivity(),t_image, firstIndexPic,R.drawable.zuolin_default_life);
		t_tv.setText(typename);
		TextView toptype=(TextView) view.findViewById(R.id.toptype);
		toptype.setText(typename);
		getShoppingFirstType();
		adapter=new GroupRightTypeAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				Intent intent=new Intent();
				// Only "group" and "dispatch" lead anywhere; any other type makes the tap do
				// nothing.
				if(type.equals("group")){
					intent.setClass(getActivity(), GroupListActivity.class);
				}else if(type.equals("dispatch")){
					intent.setClass(getActivity(), BaseGroupPurchaseListActivity.class);
				}else {
					return;
				}
				intent.putExtra("isCategory",true);
				intent.putExtra("classification",true);
				// The first-level type string is sent as firstCateId. The tapped cell's cateId is
				// sent as DeptLowId, converted to a String by concatenation.
				intent.putExtra("firstCateId",type);
				intent.putExtra("DeptLowId",""+adapter.getItem(position).getCateId());
				startActivity(intent);
			}
		});

		return view;
	}

	@Override
	public String getFragmentName() {
		return null;
	}


}
