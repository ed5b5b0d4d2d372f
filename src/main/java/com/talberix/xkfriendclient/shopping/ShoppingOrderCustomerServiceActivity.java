/*
 * Shows a refund or return-and-refund request form for one ordered product and submits it, with up
 * to three photos. onCreate reads the order, product and property ids and a type from the
 * launching intent. Type 2 shows the photo area, and initDetailsInfo fetches the order details
 * that setViewData displays. Photo paths live in mImageUrlList next to an ADD_PICTURE placeholder
 * and are redrawn by showCameraImageList. Submitting first posts the text, uploads the photos
 * under the returned comment id if there are any, then opens the success screen, whose OK result
 * closes this one.
 */
package com.talberix.xkfriendclient.shopping;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.configinfo.PathUtil;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.ShoppingCustomerServiceOrderDetailsInfo;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.ShoppingApplyRequestJson;
import com.talberix.http.request.json.ShoppingOrderCustomerServiceRequestJson;
import com.talberix.http.response.ShoppingOrderCustomerServiceDetailsResponse;
import com.talberix.http.response.ShoppingServiceRequestJson;
import com.talberix.http.response.UploadQzonePhotoResult;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.upload.QzoneUploadTask;
import com.talberix.upload.UploadTaskType;
import com.talberix.util.BitmapUtil;
import com.talberix.util.GlideUtils;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.ChatEditText;
import com.talberix.widget.SelectPhotoPopWindow;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.MultiImageActivity;
import com.talberix.xkfriendclient.PublishBigPicActivity;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;
import com.talberix.xkfrienddiag.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShoppingOrderCustomerServiceActivity extends BaseTabItemActivity implements View.OnClickListener, SelectPhotoPopWindow.SelectPhotoBtnClickListener {
	/**
	 * Formats prices with exactly two decimals, so 12.5 is shown as 12.50.
	 */
	private DecimalFormat mDecimalFormat;
	private UserLoginInfo mUserInfo;
	/**
	 * Set only by a 200 response with details in initDetailsInfo; setViewData does nothing while
	 * it is null.
	 */
	private ShoppingCustomerServiceOrderDetailsInfo orderDetails;
	@Bind(R.id.group_icon)
	ImageView group_icon;
	@Bind(R.id.description)
	TextView description;
	@Bind(R.id.group_price)
	TextView group_price;
	@Bind(R.id.group_point)
	TextView group_point;
	@Bind(R.id.tv_customer_service_name)
	TextView tv_customer_service_name;
	@Bind(R.id.tv_customer_service)
	TextView tv_customer_service;
	@Bind(R.id.tv_customer_service_point)
	TextView tv_customer_service_point;
	@Bind(R.id.tv_customer_service_price_name)
	TextView tv_customer_service_price_name;
	@Bind(R.id.tv_customer_service_price)
	TextView tv_customer_service_price;
	@Bind(R.id.customer_service_content)
	ChatEditText customer_service_content;
	@Bind(R.id.cusromer_num)
	TextView cusromer_num;
	@Bind(R.id.cusromer_num_all)
	TextView cusromer_num_all;
	@Bind(R.id.selected_image_layout)
	LinearLayout selected_image_layout;        	// 照片缩略图容器， 照片选择和显示区域。
	@Bind(R.id.btn_submit_order)
	Button btn_submit_order;
	@Bind(R.id.phone_layout)
	LinearLayout phone_layout;				//照片信息显示
	@Bind(R.id.btn_submit_order_layout)
	RelativeLayout btn_submit_order_layout;
	/**
	 * Static handle to the live instance. onCreate sets it last, and onDestroy clears it only if
	 * it still points at this activity, so an older instance being destroyed does not wipe a newer
	 * one.
	 */
	public static ShoppingOrderCustomerServiceActivity mInstance;
	/**
	 * Comment id returned by a successful submit; uploadImage attaches the photos to it.
	 */
	private long sourceid;
	private int orderId;
	private long productId;
	private long propertyId;
	/**
	 * Type 1 is the refund-only form without photos, and type 2 is return-and-refund with the
	 * photo area. A missing extra gives 0, which matches neither branch in initView or
	 * setViewData.
	 */
	private int type;

	/** 选择图片的的弹出窗口 */
	private SelectPhotoPopWindow mPopWindow;
	private String mPhotoName;        				// 要保存的图片名字
	/**
	 * Full path the camera is told to write to; onCamaraClick builds it and onActivityResult reads
	 * it back.
	 */
	private String mPhotoSavePath;        			// 图片保存的路径
	private Uri mPhotoSaveUri;        				// 图片保存路径Uri
	private LayoutInflater inflater;
	/**
	 * Product summary views, looked up by id in initView rather than bound, and filled in
	 * setViewData.
	 */
	private TextView tvName;
	private TextView tvMoney;
	private TextView tvNum;


	/**
	 * Marker appended to the list while fewer than three entries exist. getArrayList drops any
	 * entry containing this text before photos are counted or uploaded.
	 */
	public final String ADD_PICTURE = "add_picture";        			// 添加图片按钮的占位项
	/**
	 * Request codes that onActivityResult switches on; they only have to differ from each other
	 * and from APPLY_SUSS.
	 */
	private final int REQID_CAMARA = 9527;
	private final int REQID_ALBUM = 9528;
	private final int REQID_DELETE = 9529;
	/**
	 * Request code for the success screen; an OK result from it is passed back to this activity's
	 * own caller.
	 */
	private final int APPLY_SUSS = 12;
	/** 获取图片列表*/
	private ArrayList<String> mImageUrlList = new ArrayList<String>();
	/** 图片上传任务 */
	private QzoneUploadTask mUploadTask;
	/**
	 * Set by showCameraImageList: true once the list already holds three or more entries.
	 */
	private boolean mIsImageFull = false;

	@Override
	protected int getLayoutId() {
		return R.layout.shopping_order_customer_service;
	}

	/**
	 * Builds a new list of only the real photo paths, skipping entries that contain the
	 * placeholder text. For example, [a.jpg, add_picture] gives [a.jpg], and the argument itself
	 * is left unchanged.
	 */
	private ArrayList<String> getArrayList(ArrayList<String> mImageUrlList) {
		ArrayList<String> list = new ArrayList<String>();
		for (String image : mImageUrlList) {
			if (!image.contains(ADD_PICTURE)) {
				list.add(image);
			}
		}
		return list;
	}
	/**
	 * The name has one-second resolution, so two photos taken within the same second get the same
	 * name and path.
	 */
	private String getFileName() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		return "image" + format.format(new Date());
	}
	/**
	 * Wraps each path as both the full and the small URL of a PicUrlInfo. A null list gives null,
	 * and an empty list gives an empty list.
	 */
	private List<PicUrlInfo> getPicUrlList(ArrayList<String> mImageUrlList) {
		if (mImageUrlList == null) {
			return null;
		}
		List<PicUrlInfo> list = new ArrayList<PicUrlInfo>();
		for (String image : mImageUrlList) {
			PicUrlInfo info = new PicUrlInfo();
			info.mPicUrl = image;
			info.mSmallPicUrl = image;
			list.add(info);
		}
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding has to happen before initView, which reads the bound fields.
		ButterKnife.bind(this);
		mDecimalFormat = new DecimalFormat("0.00");
		mUserInfo = App.getUserLoginInfo();
		// Missing extras default to 0.
		orderId = getIntent().getIntExtra("orderId", 0);
		productId = getIntent().getLongExtra("productId", 0);
		propertyId = getIntent().getLongExtra("busProductCustomizationPropertyId", 0);
		type = getIntent().getIntExtra("type", 0);
		initView();
		mInstance = this;
	}

	@Override
	protected void onDestroy() {
		if (mInstance == this) {
			mInstance = null;
		}
		super.onDestroy();
	}

	private void initView() {
		setTitleLabel("售后申请");
		// Only type 2 draws the thumbnail row, which starts as just the add placeholder because
		// the list is empty at this point.
		if (type == 1) {
			phone_layout.setVisibility(View.GONE);
		} else if (type == 2) {
			phone_layout.setVisibility(View.VISIBLE);
			showCameraImageList();
		}
		btn_submit_order.setOnClickListener(this);
		tvName = (TextView) findViewById(R.id.tv_product_name_item_shopping_order_list_item);
		tvMoney = (TextView) findViewById(R.id.tv_product_money_item_shopping_order_list_item);
		tvNum = (TextView) findViewById(R.id.tv_product_num_item_shopping_order_list_item);
		// Keeps the counter's original color so it can be restored after the red used for
		// over-limit text.
		final int numColor = cusromer_num.getCurrentTextColor();
		customer_service_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Below 500 characters the counter stays hidden. At exactly 500 it shows 500/500
				// in the original color. Above 500 it shows only the length, for example 503, in
				// red, matching the limit that submitDetailsInfo enforces.
				int length = customer_service_content.getText().length();
				if (length == 500) {
					cusromer_num_all.setVisibility(View.VISIBLE);
					cusromer_num.setVisibility(View.VISIBLE);
					cusromer_num.setText("" + 500 + "" + "/" + 500);
					cusromer_num.setTextColor(numColor);
				} else if (length > 500) {
					cusromer_num_all.setVisibility(View.VISIBLE);
					cusromer_num.setVisibility(View.VISIBLE);
					cusromer_num.setText("" + length);
					cusromer_num.setTextColor(getResources().getColor(R.color.red));

				} else {
					cusromer_num_all.setVisibility(View.GONE);
					cusromer_num.setVisibility(View.GONE);
				}
			}
		});
		initDetailsInfo();
	}

	/**
	 * Hides the keyboard, then shows the photo source picker at the bottom of the view with id
	 * main. The picker is created on first use and reused afterwards, and its buttons call
	 * onAlbumClick, onCamaraClick or onCancelClick.
	 */
	private void onUploadUserTileClick(View v) {
		Util.collapseSoftInputMethod(this);

		if (mPopWindow == null) {
			mPopWindow = new SelectPhotoPopWindow(this, this);
		}
		mPopWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Rebuilds the thumbnail row from mImageUrlList. It appends the placeholder whenever there are
	 * fewer than three entries, so callers remove any existing placeholder first to avoid adding a
	 * second one.
	 */
	private void showCameraImageList() {
		if (mImageUrlList == null) {
			return;
		}
		selected_image_layout.removeAllViews();

		if (mImageUrlList.size() < 3) {
			mImageUrlList.add(ADD_PICTURE);
			mIsImageFull = false;
		} else {
			mIsImageFull = true;
		}

		// For example, [a, b] becomes [a, b, add_picture]. Views tagged 0 and 1 open the
		// big-picture viewer, and the view tagged -1 opens the picker.
		for (int index = 0; index < mImageUrlList.size(); index++) {
			// 添加的图片Url
			String url = mImageUrlList.get(index);
			if (inflater == null) {
				inflater = LayoutInflater.from(this);
			}
			View v = inflater.inflate(R.layout.choose_imageview, selected_image_layout, false);
			ImageView imageView = (ImageView) v.findViewById(R.id.choose_imageview);
			// The tag is set to the index first and then overwritten with -1 for the placeholder,
			// which is how onClick tells the two apart.
			v.setTag(index);
			v.setOnClickListener(this);
			selected_image_layout.addView(v);
			if (url.contains(ADD_PICTURE)) { // 加载添加图片的图标
				imageView.setImageResource(R.drawable.add_pic_selector);
				v.setTag(-1);
			} else { // 加载小的图片Url
				GlideUtils.load(this, imageView, url, R.drawable.rank_list_item_icon);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each photo branch ends by redrawing the row, which puts the placeholder back if there is
		// room. A result other than RESULT_OK leaves the list as it was.
		switch (requestCode) {
			case REQID_CAMARA: { // 通过相机拍照获得图片
				if (resultCode == RESULT_OK) {
					if (mImageUrlList.contains(ADD_PICTURE)) {
						mImageUrlList.remove(ADD_PICTURE);
					}
					// The photo the camera wrote to mPhotoSavePath is passed through BitmapUtil,
					// and the returned path is what gets stored.
					String path = BitmapUtil.handlerCameraPhoto(mPhotoSavePath);
					mImageUrlList.add(path);
					showCameraImageList();
				}
			}
			break;
			case REQID_ALBUM: { // 通过相册获得图片
				if (resultCode == RESULT_OK) {
					if (mImageUrlList.contains(ADD_PICTURE)) {
						mImageUrlList.remove(ADD_PICTURE);
					}
					// The picker was given the current selection, and its returned list replaces
					// the whole list rather than being added to it.
					mImageUrlList = (ArrayList<String>) data.getExtras().getSerializable("image_list");

					showCameraImageList();
				}
			}
			break;
			case REQID_DELETE: { // 删除图片的返回值
				if (resultCode == RESULT_OK) {
					// The viewer returns the list left after any deletions, and that list replaces
					// the current one.
					mImageUrlList = data.getStringArrayListExtra("image_urls");
					if (mImageUrlList.contains(ADD_PICTURE)) {
						mImageUrlList.remove(ADD_PICTURE);
					}
					showCameraImageList();
				}
			}
			break;
			case APPLY_SUSS:
				if (resultCode == RESULT_OK) {
					// Passes the success screen's result code and data on to whoever started this
					// activity, then closes it.
					setResult(resultCode, data);
					finish();
				}
				break;
		}
	}

	@Override
	public void onAlbumClick() {
		// Only real photos count toward the limit of three, so the placeholder never blocks this
		// check.
		if (getArrayList(mImageUrlList).size() >= 3) {
			ToastManger.showToastOfDefault(this, "图片不能超过3张");
		} else {
			Intent i = new Intent(this, MultiImageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("image_list", getArrayList(mImageUrlList));
			bundle.putInt("from_where", 2);
			// The picker receives the current selection and a cap of 3, so its returned list
			// already includes the earlier choices.
			bundle.putInt("ImageMaxNum", 3);
			i.putExtras(bundle);
			startActivityForResult(i, REQID_ALBUM);
		}
	}

	@Override
	public void onCamaraClick() {
		if (getArrayList(mImageUrlList).size() >= 3) {
			ToastManger.showToastOfDefault(this, "图片不能超过3张");
		} else {
			try {
				mPhotoName = getFileName();
				// The directory is created first if it is missing, so that the camera has a place
				// to write the file.
				mPhotoSavePath = PathUtil.IMG_UPLOAD_SAVE_PATH + mPhotoName + ".jpg";
				File dir = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The camera writes the full-size photo to this file URI. Any exception while
				// preparing it shows a failure toast instead of opening the camera.
				mPhotoSaveUri = Uri.fromFile(new File(mPhotoSavePath));
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				i.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);
				startActivityForResult(i, REQID_CAMARA);
			} catch (Exception e) {
				ToastManger.showToastOfDefault(this, "打开相机失败");
			}
		}
	}

	@Override
	public void onCancelClick() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit_order:
				submitDetailsInfo();
				break;
			default: {
				// Thumbnail views carry the Integer tag set in showCameraImageList: -1 for the
				// placeholder, otherwise the photo's index in mImageUrlList.
				int i = (Integer) v.getTag();
				if (i == -1) {
					// 点击添加图片
					onUploadUserTileClick(v);
				} else if ((i < mImageUrlList.size()) && (i >= 0)) {
					// 点击图片,查看大图（可删除）
					// 防止在为增加到1的情况下，点击图片，传递过去进行显示，会显示添加(+)的情况。
					if (mImageUrlList.contains(ADD_PICTURE)) {
						mImageUrlList.remove(ADD_PICTURE);
					}
					Intent intent = new Intent(this, PublishBigPicActivity.class);
					intent.putExtra("image_index", i);
					intent.putStringArrayListExtra("image_urls", mImageUrlList);
					intent.putExtra("image_full", true);
					startActivityForResult(intent, REQID_DELETE);
				}
			}
			break;
		}
	}

	/**
	 * 提交申请
	 */
	public void submitDetailsInfo() {
		// Text longer than 500 characters is rejected before any request is sent. The request
		// carries the order, property, product and user ids, the constant 11, the text and the
		// count of real photos.
		String mUrl = URLManger.shoppingApplyOrderDetails();
		if (customer_service_content.getText().toString().length() > 500) {
			ToastManger.showToastOfDefault(this, "退款原因不得超过500字");
			return;
		}
		String content = customer_service_content.getText().toString();
		ShoppingApplyRequestJson mShoppingApplyRequestJson = new ShoppingApplyRequestJson(orderId, propertyId,
				11, mUserInfo.mUserID, content, getArrayList(mImageUrlList).size(), productId);
		// Shows the loading dialog that both the error and the completion callbacks dismiss.
		onCreateDialog(null, 2);
		HttpRequestHelper.startRequest(mShoppingApplyRequestJson, mUrl, new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest request, String jsonData) {
			}

			@Override
			public void requestError(BaseHttpRequest request, String errorStr) {
				BaseActivity.lodingDialog.dismiss();
			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream output) {
				BaseActivity.lodingDialog.dismiss();
				String outJson = output.toString();
				ShoppingServiceRequestJson mData = new ShoppingServiceRequestJson(outJson);
				if (mData.mReturnCode != 200) {
					ToastManger.showLongToastOfDefault(ShoppingOrderCustomerServiceActivity.this, mData.mDesc);
				} else {
					// Only the first cmtId in the response is used, and it becomes the sourceid
					// for the upload. With no real photos, the success screen opens at once.
					sourceid = mData.mCmtIdInfo.get(0).cmtId;
					if (getArrayList(mImageUrlList).size() > 0) {
						uploadImage();
					} else {
						Intent intent = new Intent(ShoppingOrderCustomerServiceActivity.this,
								ShoppingCustomerServiceSuccessActivity.class);
						startActivityForResult(intent, APPLY_SUSS);
					}

				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
			}
		});
	}

	/**
	 * Uploads every real photo under sourceid. Any earlier task is released and stopped before the
	 * new one replaces it.
	 */
	private void uploadImage() {
		final ArrayList<String> images = getArrayList(mImageUrlList);
		QzoneUploadItem item = new QzoneUploadItem(sourceid, images, UploadTaskType.CUSTOMER);
		if (mUploadTask != null) {
			mUploadTask.releaseConnection();
			mUploadTask.stop();
		}
		item.mIsEdit = 2;
		mUploadTask = new QzoneUploadTask(item);
		// Opens the progress dialog that onUploadProgress updates.
		onCreateDialog(null, 3);
		mUploadTask.setIUploadTaskListener(new IUploadTaskListener() {

			@Override
			public void onUploadProgress(double progress) {

				Log.v("sstang", "onUploadProgress:" + progress);
				// Overall percent is (files finished times 100 plus the current file's progress)
				// divided by the file count. For example, the second of three files at 50 gives
				// (1*100+50)/3 = 50.
				LoadingDialog.setProgress((int) ((mUploadTask.getUploadFileListIndex() * 100 + progress) / images.size()));
			}

			@Override
			public void onUploadError(String info) {
				// The dialog and the toast are handled through runOnUiThread, so this UI work runs
				// on the main thread.
				ShoppingOrderCustomerServiceActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						loadingDismiss();
						ToastManger.showToastOfDefault(ShoppingOrderCustomerServiceActivity.this, "图片上传失败");
					}
				});
			}

			@Override
			public void onUploadFinish() {
				// After the last file, the success screen is opened through the main thread; its
				// OK result is handled by the APPLY_SUSS branch.
				ShoppingOrderCustomerServiceActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						Intent intent = new Intent(ShoppingOrderCustomerServiceActivity.this,
								ShoppingCustomerServiceSuccessActivity.class);
						startActivityForResult(intent, APPLY_SUSS);
					}
				});

			}

			@Override
			public void onTempComplete(ByteArrayOutputStream baos) {

				Log.v("sstang", "onUploadProgress");
				MusicLog.printLog("onTempComplete", baos.toString()); // print output string
				UploadQzonePhotoResult result = new UploadQzonePhotoResult(baos.toString());

				// 200 means a file finished: move to the next one, or stop and clear the task when
				// none remain. 201 and 4011 resume from the size the server reports. Any other
				// code stops the upload and reports it as failed.
				switch (result.mReturnCode) {
					case 200:
						if (!mUploadTask.continueUploadFileList()) {
							mUploadTask.stop();
							mUploadTask = null;
						}
						break;
					case 201:
						mUploadTask.setUploadAlreadySize(result.mPicInfo.mPicUploadTempSize);
						break;
					case 4011:
						mUploadTask.setUploadAlreadySize(result.mPicInfo.mPicUploadTempSize);
						break;
					default:
						mUploadTask.stop();
						onUploadError(result.mDesc);
						break;
				}
			}

			@Override
			public void onStopUpload() {

			}
		});
		// The upload starts only after the listener is attached, so every callback from this task
		// reaches it.
		mUploadTask.upload();
	}

	/**
	 * Fetches the order details by order, product and property id. Only a 200 response that
	 * includes details stores them and calls setViewData; otherwise the views stay unfilled.
	 */
	public void initDetailsInfo() {
		String mUrl = URLManger.mallApplyDetails();
		ShoppingOrderCustomerServiceRequestJson mShoppingOrderCustomerServiceRequestJson = new
				ShoppingOrderCustomerServiceRequestJson(orderId, productId, propertyId);
		this.onCreateDialog(null, 2);
		HttpRequestHelper.startRequest(mShoppingOrderCustomerServiceRequestJson, mUrl, new IHttpInvokeListener() {

			@Override
			public void startHttpRequest(BaseHttpRequest request, String jsonData) {
			}

			@Override
			public void requestError(BaseHttpRequest request, String errorStr) {
				loadingDismiss();
			}

			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream output) {
				loadingDismiss();
				String outJson = output.toString();
				ShoppingOrderCustomerServiceDetailsResponse mData = new ShoppingOrderCustomerServiceDetailsResponse(outJson);
				if (mData.mReturnCode == 200) {
					if (mData.mShoppingCustomerServiceOrderDetailsInfo != null) {
						orderDetails = mData.mShoppingCustomerServiceOrderDetailsInfo;
						setViewData();
					}
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest request) {
			}
		});
	}

	/**
	 * Sets the service label and refund amount by type, and shows the returned points only when
	 * consumePoint is positive. It then fills the product row and, last, makes the submit layout
	 * visible. For example, a paymentPrice of 30 is shown as ￥ 30.00.
	 */
	public void setViewData() {
		if (orderDetails != null) {
			if (type == 1) {
				tv_customer_service_name.setText("申请服务：");
				tv_customer_service.setText("退款");
				tv_customer_service_price_name.setText("退款金额：");
				tv_customer_service_price.setText("￥ " + mDecimalFormat.format(orderDetails.paymentPrice));
			} else if (type == 2) {
				tv_customer_service_name.setText("申请服务：");
				tv_customer_service.setText("退货退款");
				tv_customer_service_price_name.setText("退款金额：");
				tv_customer_service_price.setText("￥ " + mDecimalFormat.format(orderDetails.paymentPrice));
			}
			if (orderDetails.consumePoint > 0) {
				tv_customer_service_point.setVisibility(View.VISIBLE);
				tv_customer_service_point.setText("(返还 " + orderDetails.consumePoint + " 左邻币)");
			}
			tvName.setText(orderDetails.productName);
			tvMoney.setText("￥ " + mDecimalFormat.format(orderDetails.currentPrice));
			// A placeNumber of 2 is shown as " × 2".
			tvNum.setText(" × " + orderDetails.placeNumber);
			GlideUtils.load(this, group_icon, orderDetails.indexPicThumb, R.drawable.rank_list_item_icon);
			btn_submit_order_layout.setVisibility(View.VISIBLE);
		}
	}
}
