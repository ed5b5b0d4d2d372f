/*
 * Shows a visitor pass built from the PassportData extra "passport": mVagName of the logged-in
 * user, the visitor's name in a sex-specific format, the visit date, and a 160dp QR code of the
 * pass URL. The save button draws the content view into a bitmap, writes it to a file and adds it
 * to the media library. Sharing to WeChat saves first if needed, then sends that file. mHasSaved
 * ties the two together so one saved image is reused.
 */
package com.talberix.xkfriendclient;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.configinfo.PathUtil;
import com.talberix.datastructure.PassportData;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.BitmapUtil;
import com.talberix.util.QRCodeTool;
import com.talberix.util.ShareUtil;
import com.talberix.util.Util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyPassPortActivity extends BaseTabItemActivity implements View.OnClickListener{
	private PassportData mPassportData;
	private TextView mVagNameTv;
	private TextView mVisitorNameTv;
	private TextView mDateTv;
	private ImageView mPassportIv;
	private View mWeixinBtn;
	private View mSaveBtn;
	/*通行证的View*/
	private View mPassportView;
    /*保存的通行证图片*/
    private String mPassportPicPath;
    /*保存通行证的文件名字*/
    private String getFileName(){
    	// The name is "passport" followed by the time to the second, with dashes, so saves in the
    	// same second share a name.
    	String fileName = "passport";
    	fileName += new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
    	return fileName;
    }
    /*通行证是否已经保存过*/
    private boolean mHasSaved= false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_passport_activity);
		// The extra must be present, because initView reads its fields directly.
		mPassportData = (PassportData) getIntent().getSerializableExtra("passport");
		initView();
	}

	private void initView(){
		setTitleLabel("通行证");
		mVagNameTv = (TextView) findViewById(R.id.title);
		mVisitorNameTv = (TextView) findViewById(R.id.visitor_name);
		mDateTv = (TextView) findViewById(R.id.visit_date);
		mPassportIv = (ImageView) findViewById(R.id.passport);
		mWeixinBtn = findViewById(R.id.weixin_btn);
		mSaveBtn = findViewById(R.id.save_btn);
		mPassportView = findViewById(R.id.content);
		// 显示信息
		mVagNameTv.setText(App.getUserLoginInfo().mVagName);
		// Sex 0 and 1 pick the male or female format; any other value leaves the name view as the
		// layout set it.
		if(mPassportData.mVisitorSex==0){
			mVisitorNameTv.setText(String.format(this.getString(R.string.passport_name_male), mPassportData.mVisitorName));
		}else if (mPassportData.mVisitorSex == 1){
			mVisitorNameTv.setText(String.format(this.getString(R.string.passport_name_female), mPassportData.mVisitorName));
		}
		mDateTv.setText(String.format(this.getString(R.string.visit_date), mPassportData.mVisitorDate));
		// 生成二维码图片
		mPassportIv.setImageBitmap(QRCodeTool.createQRBitmap(mPassportData.mPassportUrl, Util.dip2px(this, 160), Util.dip2px(this, 160)));
		mWeixinBtn.setOnClickListener(this);
		mSaveBtn.setOnClickListener(this);
	}

	/*保存通行证，保存到临时目录，并且通知系统不用再管*/
	private void savePassport(boolean isNeedToast){
		// If no bitmap is produced, nothing happens and mHasSaved stays false. The flag is set
		// only after the file is written and scanned.
		Bitmap bitmap = Util.getViewBitmap(mPassportView);
		if (bitmap != null) {
			try {
				mPassportPicPath = BitmapUtil.saveMyBitmap(bitmap ,getFileName());
				/*保存到临时目录，并且刷新媒体库，就不用再去扫描了*/
				App.scanImg(mPassportPicPath);
				mHasSaved = true;
				if(isNeedToast){
					Toast.makeText(this, "图片已保存到"+PathUtil.IMG_UPLOAD_TEMP_PATH, Toast.LENGTH_SHORT).show();
				}
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_btn:  //保存图片
			if(mHasSaved){
				Toast.makeText(this, "已保存，无需重复保存哦", Toast.LENGTH_SHORT).show();
			}else{
				savePassport(true);
			}
			break;
		case R.id.weixin_btn:  //分享微信
			// If this save fails, mHasSaved stays false, so sharing is skipped. The failure toast
			// is still shown, because isNeedToast only suppresses the success message.
			if(!mHasSaved){
				savePassport(false);
			}
			// 分享到微信
			if(mHasSaved){
				ShareUtil.initShareConfig(this);
				ShareUtil.sharePicToWeiXin(mPassportPicPath,this);
			}
			break;
		default:
			break;
		}
	}
	
}
