/*
 * Gives every screen a shared base: it sets the layout and binds views, shows one app-wide loading
 * dialog, and offers title, navigation, result and soft-keyboard helpers. onCreate() runs
 * onBeforeSetContentLayout(), then sets getLayoutId()'s layout and binds its views when that id
 * isn't 0. onDestroy() unbinds under the same test. The loading dialog lives in a static field, so
 * a show from any screen first closes whichever one is already open.
 */
package com.talberix.xkfriendclient;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talberix.R;
import com.talberix.datastructure.CityInfo;
import com.talberix.http.response.CityListResponseJson;
import com.talberix.util.StringUtil;
import com.talberix.xkfrienddiag.LoadingDialog;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import butterknife.ButterKnife;

/**
 * 所有界面的基类：内容布局与控件绑定、加载框、标题、跳转与软键盘<br>
 * A subclass names its layout in getLayoutId(); one that returns 0 sets its content itself.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, LoadingDialog.IProgressBarCancelListener {

	/** 加载等待的弹窗，整个应用共用一个 */
	public static Dialog lodingDialog;
	/** 下一个加载框的样式，见LoadingDialog.createDialog */
	public static int lodingType;

	/**
	 * Refers to this activity, for code that needs the outer activity from inside an anonymous
	 * class.
	 */
	protected BaseActivity mActivity;
	/** 通用的确认对话框 */
	protected MyDialog myDialog;
	/** 图片加载的默认选项 */
	protected DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_photo).showImageForEmptyUri(R.drawable.default_photo)
			.showImageOnFail(R.drawable.default_photo).cacheInMemory(true).cacheOnDisk(true).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		myDialog = new MyDialog(this);
		onBeforeSetContentLayout();
		// A subclass that returns 0 sets its content itself, so there is nothing to bind here.
		if (getLayoutId() != 0) {
			setContentView(getLayoutId());
			ButterKnife.bind(this);
		}
	}

	/** 内容布局，0表示由子类自己设置 */
	protected int getLayoutId() {
		return 0;
	}

	/** 设置内容布局之前调用 */
	protected void onBeforeSetContentLayout() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same test as onCreate, so only views that were bound get unbound.
		if (getLayoutId() != 0) {
			ButterKnife.unbind(this);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/** 标题栏左边的返回(布局中的android:onClick) */
	public void goBack(View v) {
		finish();
	}

	@Override
	public void onCancelProgressBar(LoadingDialog loadingDialog) {
	}

	/** 显示加载框 */
	public void onCreateDialog() {
		onCreateDialog(true);
	}

	public void onCreateDialog(boolean cancelable) {
		showLoading(null, cancelable, lodingType);
	}

	public void onCreateDialog(String message, int type) {
		showLoading(message, true, type);
	}

	private void showLoading(String message, boolean cancelable, int type) {
		// Because the dialog is static and shared, the old one is closed before it is replaced, so
		// it isn't left on screen.
		loadingDismiss();
		lodingDialog = LoadingDialog.showLoadingMessage(this, message, cancelable, type);
		// showLoadingMessage may return null, and then nothing is shown.
		if (lodingDialog == null) {
			return;
		}
		// Only a LoadingDialog reports cancels to onCancelProgressBar(); other Dialog types are
		// shown without that hook.
		if (lodingDialog instanceof LoadingDialog) {
			((LoadingDialog) lodingDialog).setProgressBarCancelListener(this);
		}
		lodingDialog.show();
	}

	/** 关闭加载框 */
	public void loadingDismiss() {
		// Any exception thrown while dismissing is printed and swallowed.
		try {
			if (lodingDialog != null && lodingDialog.isShowing()) {
				lodingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 设置标题栏文字 */
	public void setHeaderTitle(String title) {
		// Screens whose layout has no title bar simply skip this.
		TextView titleView = (TextView) findViewById(R.id.leftback_title_tv);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void startActivity(Class<?> cls) {
		startActivity(cls, null);
	}

	public void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		// A null bundle gives a plain Intent with no extras; the two startActivityForResult
		// helpers below follow the same rule.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void startActivityForResult(Class<?> cls, int requestCode) {
		startActivityForResult(cls, requestCode, null);
	}

	public void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	/** 返回结果并关闭界面 */
	public void setResult(int resultCode, Bundle bundle) {
		Intent intent = new Intent();
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// Sets the result and then closes the screen in one step, so the result is set before
		// finish().
		setResult(resultCode, intent);
		finish();
	}

	/** 关闭界面，type为1时向右滑出 */
	public void finish(int type) {
		super.finish();
		// Only type 1 replaces the exit animation; any other value keeps the default.
		if (type == 1) {
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
	}

	/** 拨打电话 */
	public void call(String tel) {
		// ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
		startActivity(intent);
	}

	public void openSoftInput(EditText editText) {
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The EditText takes focus first, since the keyboard is only shown for the focused view.
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public void closeSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** 读取assets中的文本文件 */
	public String getFromAssets(String fileName) {
		try {
			InputStream in = getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 4 KB blocks until read() returns -1, then decodes all bytes as UTF-8.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure, including a missing file, it returns an empty string rather than
			// throwing.
			return "";
		}
	}

	/** 城市名在本地城市列表(assets/cityJson.json)中的id；名称为空或没有匹配的城市时为0 */
	public long getCityId(String cityName) {
		if (StringUtil.isNullOrEmpty(cityName)) {
			return 0;
		}
		// The JSON is re-read and re-parsed from assets on every call.
		CityListResponseJson response = new CityListResponseJson(getFromAssets("cityJson.json"), true);
		if (response.mReturnCode == 200 && response.mList != null) {
			for (CityInfo info : response.mList) {
				// A prefix match works in either direction: for a list name "ABC", both "AB" and
				// "ABCD" match. The first match in list order wins.
				if (info.getName().startsWith(cityName) || cityName.startsWith(info.getName())) {
					return info.getId();
				}
			}
		}
		return 0;
	}

	/** AndroidManifest中application的meta-data */
	public String getMetaString(String name) throws PackageManager.NameNotFoundException {
		ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		return info.metaData == null ? null : info.metaData.getString(name);
	}
}
