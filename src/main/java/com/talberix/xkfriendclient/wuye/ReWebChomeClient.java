package com.talberix.xkfriendclient.wuye;

import android.content.Context;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Hands the page's file-chooser requests to the screen that hosts the WebView (the context, which
 * implements OpenFileChooserCallBack).
 */
public class ReWebChomeClient extends WebChromeClient {

	private final OpenFileChooserCallBack mCallBack;

	public ReWebChomeClient(Context context) {
		mCallBack = (OpenFileChooserCallBack) context;
	}

	/** The chooser of older WebViews (one file). */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		mCallBack.openFileChooserCallBack(uploadMsg, acceptType);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		mCallBack.openFileChooserCallBackForAndroid5(filePathCallback);
		return true;
	}

	public interface OpenFileChooserCallBack {
		void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

		void openFileChooserCallBackForAndroid5(ValueCallback<Uri[]> uploadMsg);
	}
}
