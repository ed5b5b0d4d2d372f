/*
 * Shows the user's own comment for one resource. onCreate reads "resource_id" (default -1), then
 * initview binds the title, rating, text and picture grid and requests the comment list. Only the
 * first comment returned is displayed. Transport and server errors are shown as toasts, and the
 * loading dialog is dismissed on both paths.
 */
package com.talberix.xkfriendclient.group;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.GroupCommentInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.InterfaceInvokerRequest;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetGroupbuyCommentJson;
import com.talberix.http.response.GetShopCommentListResponseJson;
import com.talberix.util.ToastManger;
import com.talberix.widget.NineGridLayout;
import com.talberix.xkfriendclient.BaseActivity;

import java.io.ByteArrayOutputStream;

/**
 * 我的（商家）评论详情
 */
public class MyBusinessCommentDetailActivity extends BaseActivity {

	private TextView tvTitle;
	private RatingBar ratingbar;
	private NineGridLayout nineGrid;
	private TextView content;
	private int mResourceId;
	
	private void initview() {
		tvTitle = (TextView) findViewById(R.id.title_mid_tv);
		content = (TextView) findViewById(R.id.content);
		tvTitle.setText("我的评价");
		ratingbar = (RatingBar) findViewById(R.id.ratingbar);
		nineGrid = (NineGridLayout) findViewById(R.id.nine_grid);
		// Requested last, after every view is bound, because showView writes into them.
		requestComment();
	}

	private void requestComment() {
		// The resource id is sent together with the constant arguments 4, 10 and 0L, passed
		// unchanged.
		GetGroupbuyCommentJson datas = new GetGroupbuyCommentJson(mResourceId, 4, 10, 0L);
		String url = URLManger.getCommentListUrl();
		onCreateDialog();
		HttpRequestHelper.startRequest(datas, url, new IHttpInvokeListener() {
			
			@Override
			public void startHttpRequest(BaseHttpRequest pReq,String pMessage) {
			}
			
			@Override
			public void requestError(BaseHttpRequest pReq, String pMessage) {
				ToastManger.showToastInUiThread(MyBusinessCommentDetailActivity.this, pMessage);
				lodingDialog.dismiss();
			}
			
			@Override
			public void completeRequest(BaseHttpRequest pReq, ByteArrayOutputStream pDatas) {
				lodingDialog.dismiss();
				GetShopCommentListResponseJson res = new GetShopCommentListResponseJson(
						pDatas.toString());
				// A successful response with an empty list shows nothing and gives no message.
				if (InterfaceInvokerRequest.isRequestSuccess(res)) {
					if (res.mCommentList != null && res.mCommentList.size() > 0) {
						showView(res.mCommentList.get(0));
					}
				} else {
					ToastManger.showToastInUiThread(
							MyBusinessCommentDetailActivity.this, res.mDesc);
				}
			}
			
			@Override
			public void cancelHttpRequest(BaseHttpRequest pReq) {
				
			}
		});
		
	}

	private void showView(GroupCommentInfo info) {
		if (info != null) {
			ratingbar.setRating(info.point);
			content.setText(info.content);
			// The picture grid is only made visible when there are pictures; otherwise it keeps
			// the visibility the layout set.
			if (info.illustrateUrlList != null && info.illustrateUrlList.size() > 0) {
				nineGrid.setImages(info.illustrateUrlList,true);
				nineGrid.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.mybusiness_comment_detail);
		
		// Falls back to -1 when the extra is missing, and that value is sent to the server as is.
		mResourceId = getIntent().getIntExtra("resource_id", -1);
		
		initview();
	}
	
}
