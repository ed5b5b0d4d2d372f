/*
 * Common base for the app's fragments. It takes the content view from a hook, runs the setup
 * hooks, keeps one loading dialog at a time in lodingDialog so it can be closed later, and makes a
 * shared confirm dialog on attach. Subclasses override the empty hooks they need.
 */
package com.talberix.xkfriendclient.activity.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talberix.xkfrienddiag.LoadingDialog;
import com.talberix.xkfrienddiag.MyDialog;

/**
 * 页面碎片的基类：内容视图、初始化顺序、加载框<br>
 * The view comes from getLayoutId(); then initDataWhenCreate(), initView() and initData() run in
 * that order, and initData() runs again each time the fragment is shown after being hidden.
 * A subclass that overrides onCreateView builds its view itself.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

	protected LayoutInflater minflater;
	/** 加载等待的弹窗 */
	protected Dialog lodingDialog;
	/** 通用的确认对话框 */
	protected MyDialog myDialog;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A new MyDialog is made on every attach, tied to that context.
		myDialog = new MyDialog(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		minflater = inflater;
		View view = getLayoutId();
		// With a null view, none of the init hooks run here.
		if (view != null) {
			initDataWhenCreate();
			initView();
			initData();
		}
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads only once a view exists; showing a fragment that never created one does nothing.
		if (!hidden && getView() != null) {
			initData();
		}
	}

	/** 内容视图，null表示子类自己在onCreateView中创建 */
	protected View getLayoutId() {
		return null;
	}

	/** 创建时只执行一次的初始化 */
	protected void initDataWhenCreate() {
	}

	protected void initView() {
	}

	/** 加载数据，每次显示时执行 */
	public void initData() {
	}

	public String getFragmentName() {
		return getClass().getSimpleName();
	}

	/** 是否仍在界面上 */
	protected boolean checkActivityAttached() {
		return getActivity() != null && isAdded();
	}

	@Override
	public void onClick(View v) {
	}

	/** 显示加载框 */
	public void onCreateDialog() {
		onCreateDialog(null, 1);
	}

	public void onCreateDialog(String message, int type) {
		// Closes any dialog still open first, because only the newest one is kept in lodingDialog.
		loadingDismiss();
		lodingDialog = LoadingDialog.showLoadingMessage(getActivity(), message, true, type);
		// A null result is skipped, and nothing is shown.
		if (lodingDialog != null) {
			lodingDialog.show();
		}
	}

	/** 关闭加载框 */
	public void loadingDismiss() {
		// dismiss throws if the window is already gone; such errors are printed and ignored.
		try {
			if (lodingDialog != null && lodingDialog.isShowing()) {
				lodingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismiaaLoadingDialog() {
		loadingDismiss();
	}

	public void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
		Intent intent = new Intent(getActivity(), cls);
		// The bundle is optional; null adds no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}
}
