/*
 * Lets the user edit an existing idle-goods post and submit the changes to the server. onCreate
 * builds the image display options, binds the views, then fills them from the launching Intent's
 * extras. The type and category rows open picker activities, and onActivityResult copies their
 * results into fields and labels. The right header button runs checkData, which sends an update
 * request built from those fields, the user info in App and the Intent's "id". On result code 200
 * the activity returns RESULT_OK and finishes.
 */
package com.talberix.xkfriendclient.usedidle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.EmotionInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.widget.ChatEditText;
import com.talberix.widget.EmotionLayout;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.linli.httpjson.LinliReleaseIdleRequestJson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/*
 * 编辑闲置交易的activity
 */
public class IdleEditActivity extends BaseTabItemActivity implements
		EmotionLayout.OnEmotionClickListener{	
	
	private IdleEditActivity mActivity;	
	private ArrayList<String> mImageUrlList = new ArrayList<String>();
	private TextView titleTv ,typeInfo,classifyInfo, rightTv;
	private ChatEditText title, info;
	private LinearLayout imageLayout, typeLayout, classifyLayout;
	/**
	 * Overwritten in showData by the "type" extra; Bundle.getInt gives 0 when that key is absent.
	 */
	private int  mType = 3;
	private float       mOldPrice = 0f;     //编辑前交易信息   
    private float       mNewPrice = 0f; 	//编辑前交易信息 	
	/**
	 * getPosition maps 1 to 14 to a name and any other value to "", so checkData refuses
	 * submission until a valid category is shown.
	 */
	private int         mClassify = -1;	 // 默认为空
	/**
	 * Request codes that onActivityResult uses to tell the two pickers' results apart.
	 */
	public final static int LINLI_TYPE = 100;
	public final static int LINLI_CLASSIFY = 101;	
	
	/* 优化图片异步加载 */
	private DisplayImageOptions options;
	private String mTitle;
	private String mInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the anonymous HTTP listener and the LayoutInflater can reach the activity.
		mActivity = this;
		setContentView(R.layout.activity_linli_release_used);
		// The order matters: options and views must exist before showData draws thumbnails and
		// sets text.
		initImageOptions();
		initView();
		showData();
	}
	// 初始化View
	private void initView() {
		titleTv = (TextView)findViewById(R.id.titleTv);
		titleTv.setText("编辑闲置");
		rightTv = (TextView)findViewById(R.id.rightTv);
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setText("提交");
		rightTv.setOnClickListener(this);
		
		title = (ChatEditText) findViewById(R.id.linli_release_used_title);
		EmotionLayout mEmotionView = new EmotionLayout(this);
		mEmotionView.setEmotionListner(this);
		info = (ChatEditText) findViewById(R.id.linli_release_used_info);
		typeInfo = (TextView) findViewById(R.id.linli_release_used_typeInfo);
		classifyInfo = (TextView) findViewById(R.id.linli_release_used_classifyInfo);
		imageLayout = (LinearLayout) findViewById(R.id.linli_release_used_imageLayout);
		typeLayout = (LinearLayout) findViewById(R.id.linli_release_used_typeLayout);
		classifyLayout = (LinearLayout) findViewById(R.id.linli_release_used_classifyLayout);

		typeLayout.setOnClickListener(this);
		classifyLayout.setOnClickListener(this);
	}
	//展示的数据
	private void showData() {
		// Requires the launching Intent to carry extras, since every read here dereferences
		// getExtras() directly.
		mTitle = this.getIntent().getExtras().getString("title");
		title.setText(mTitle); 
		mInfo = this.getIntent().getExtras().getString("info");
		info.setText(mInfo);
		// May be null if the extra is absent, in which case showCameraImageList draws nothing.
		mImageUrlList = this.getIntent().getExtras().getStringArrayList("smallUrl");
		showCameraImageList();
		mType = this.getIntent().getExtras().getInt("type");
		// For example, type 1 shows "转卖闲置"; values other than 0 to 2 leave the label as the layout
		// set it.
		if(mType == 0){
			typeInfo.setText("赠送邻居");
		}else if(mType == 1){
			typeInfo.setText("转卖闲置");
		}else if(mType == 2){
			typeInfo.setText("求购闲置");
		}
		mOldPrice = this.getIntent().getExtras().getFloat("oldPrice");
		mNewPrice = this.getIntent().getExtras().getFloat("newPrice");
		mClassify = this.getIntent().getExtras().getInt("linliCid");
		// For example, linliCid 8 shows "数码", while 0 shows an empty label.
		classifyInfo.setText(getPosition(mClassify));
	}
	
	private void initImageOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.rank_list_item_icon)
				.showImageForEmptyUri(R.drawable.rank_list_item_icon)
				.showImageOnFail(R.drawable.rank_list_item_icon).cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).build();
	}
	//显示选取的图片列表
		private void showCameraImageList() {
			if (mImageUrlList != null) {
				// Cleared first so a repeated call does not append duplicate thumbnails.
				imageLayout.removeAllViews();
				int i = 0;
				for (String path : mImageUrlList) {
					ImageView imageView = (ImageView) LayoutInflater.from(mActivity)
							.inflate(R.layout.choose_imageview, imageLayout, false);
					// The tag is the zero-based list position, so the third image gets 2.
					imageView.setTag(i++);
					imageView.setOnClickListener(this);
					imageLayout.addView(imageView);
					// Loads asynchronously; the same placeholder icon is shown while loading, on
					// failure or for an empty URI.
					ImageLoader.getInstance().displayImage(path, imageView, options);
				}
			}
		}
		//根据分类序号获取分类名称
		private String getPosition(int type) {
			String name = "";
			switch (type) {
			case 1:
				name = "家具";
				break;
				
			case 2:
				name = "母婴";
				break;
				
			case 3:
				name = "家电";
				break;
				
			case 4:
				name = "交通";
				break;
				
			case 5:
				name = "家居";
				break;
				
			case 6:
				name = "卡券";
				break;
				
			case 7:
				name = "文体";
				break;
				
			case 8:
				name = "数码";
				break;
				
			case 9:
				name = "美妆";
				break;
				
			case 10:
				name = "鞋包";
				break;
				
			case 11:
				name = "服饰";
				break;
				
			case 12:
				name = "植物";
				break;
				
			case 13:
				name = "食品";
				break;
				
			case 14:
				name = "其他";
				break;
	
			}
			return name;
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
			case LINLI_TYPE:
				// A cancelled picker keeps the previous type, prices and label.
				if (resultCode == RESULT_OK) {
					String str = data.getExtras().getString("typeStr");
					// 类型及价格默认为 3、0f、0f
					mType = data.getExtras().getInt("type", 3);
					mOldPrice = data.getExtras().getFloat("oldPrice",0f);
					mNewPrice = data.getExtras().getFloat("newPrice",0f);
					typeInfo.setText(str);
				}
				break;
				
			case LINLI_CLASSIFY:
				if (resultCode == RESULT_OK) {
					// The label comes from "classifyStr", not from getPosition, so id and text are
					// only as consistent as the picker makes them.
					mClassify = data.getExtras().getInt("classify", -1);
					String str = data.getExtras().getString("classifyStr");
					classifyInfo.setText(str);
				}
				break;
	
			}
		}
		//点击事件处理
		@Override
		public void onClick(View v) {
			// The base class's click handling runs before the cases here.
			super.onClick(v);
			switch (v.getId()) {		
			case R.id.linli_release_used_typeLayout:
				Intent intent = new Intent(this, IdleReleaseDealTypeActivity.class);
				// The current values go to the picker so it can start from them; the category
				// picker gets none.
				intent.putExtra("type", mType);
				intent.putExtra("oldPrice", mOldPrice);			
				intent.putExtra("newPrice", mNewPrice); 
				startActivityForResult(intent, LINLI_TYPE);
				break;

			case R.id.linli_release_used_classifyLayout:
				startActivityForResult(new Intent(this,
						IdleReleaseClassifyActivity.class), LINLI_CLASSIFY);
				break;
				
			case R.id.rightTv:
				checkData();
				break;				
			}
		}
		//检查需提交的数据
		private void checkData() {
			// Fields are checked in this order and the first empty one stops with a toast; only an
			// exact "" fails, so whitespace-only text passes.
			mTitle = title.getText().toString();
			if ("".equals(mTitle)) {
				Toast.makeText(mActivity, "请填写闲置物品标题", Toast.LENGTH_SHORT).show();
				return;
			}
			mInfo = info.getText().toString();
			if ("".equals(mInfo)) {
				Toast.makeText(mActivity, "请先描述一下你的闲置物品", Toast.LENGTH_SHORT).show();
				return;
			}
			String typeInfoStr = typeInfo.getText().toString();
			if ("".equals(typeInfoStr)) {
				Toast.makeText(mActivity, "请选择一个交易类型", Toast.LENGTH_SHORT).show();
				return;
			}
			String classifyInfoStr  = classifyInfo.getText().toString();
			if ("".equals(classifyInfoStr)) {
				Toast.makeText(mActivity, "请选择闲置物品分类", Toast.LENGTH_SHORT).show();
				return;
			}
			submitLinLiReleaseUser();
		}
		
		private void submitLinLiReleaseUser() {
			// The shared BaseActivity.lodingDialog is dismissed in the error, cancel and complete
			// callbacks, but not in startHttpRequest.
			onCreateDialog();			
			String url = URLManger.getLinLiupdateLinliXzUrl();
			  // Uses the title and info refreshed by checkData and the type, prices and category
			  // last set by showData or onActivityResult; getLong gives 0 if "id" is absent.
			  LinliReleaseIdleRequestJson request  =  new 
					  LinliReleaseIdleRequestJson(App.mUsrInfo.mUserID,App.mUsrInfo.mVagId,mTitle,mInfo,0,mType,
							                      mOldPrice,mNewPrice,mClassify,null,this.getIntent().getExtras().getLong("id"));				 		
			HttpRequestHelper.startRequest(request, url, new IHttpInvokeListener() {
				
				@Override
				public void startHttpRequest(BaseHttpRequest baseHttpRequest, String url) {
				
				}
				
				@Override
				public void requestError(BaseHttpRequest baseHttpRequest, String errorMsg) {
					BaseActivity.lodingDialog.dismiss();
				}
				
				@Override
				public void completeRequest(BaseHttpRequest baseHttpRequest, ByteArrayOutputStream baos) {
					BaseActivity.lodingDialog.dismiss();
					// If parsing yields null, nothing is shown and the activity stays open.
					CommonBase msg = JSON.parseObject(baos.toString(),CommonBase.class);
					if (msg != null) 
					{
						if(msg.getMessage().getResultCode() == 200)
						{
							Toast.makeText(mActivity, "修改闲置信息成功!", Toast.LENGTH_SHORT).show();
							// This Intent only carries the RESULT_OK result back to the caller;
							// nothing starts it here.
							Intent intent = new Intent(mActivity, IdleDetailActivity.class);
							IdleEditActivity.this.setResult(RESULT_OK, intent);
							IdleEditActivity.this.finish();
						}else{
							// On any other result code the server's message is shown and the user
							// can edit and submit again.
							Toast.makeText(mActivity, msg.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();							
						}
					}										
				}
				
				@Override
				public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {
					BaseActivity.lodingDialog.dismiss();
				}
			});
		}	
			
		@Override
		public void onEmotionClick(EmotionInfo emotion) {
			// Emotions are inserted only into the title field, not the description.
			title.insertDrawable(emotion.mText, emotion.mResourceId);
		}	
	}
