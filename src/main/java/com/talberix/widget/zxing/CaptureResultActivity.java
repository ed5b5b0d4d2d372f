package com.talberix.widget.zxing;

import android.app.Activity;

/**
 * 扫描结果页面
 */
public class CaptureResultActivity extends Activity {
	
}
