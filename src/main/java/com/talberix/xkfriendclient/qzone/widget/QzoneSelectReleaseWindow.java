/*
 * Bottom popup that offers three ways to post to the space: plain text, album or camera. Taps on
 * the root view and on each of the three rows all go to onClick. onClick first dismisses the
 * window and then forwards the chosen option to the listener given to the constructor.
 */
package com.talberix.xkfriendclient.qzone.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.talberix.R;

/**
 * 空间选择发布类型窗口
 */
public class QzoneSelectReleaseWindow extends PopupWindow implements View.OnClickListener {
	private Context mContext;
	private View mView;
	private QzoneSelectListener mListener;
	/**纯文本*/
	private LinearLayout qzoneWords;
	/**相册*/
	private LinearLayout qzonePhoto;
	/**摄影*/
	private LinearLayout qzoneCamera;

	public QzoneSelectReleaseWindow(Context context,QzoneSelectListener listener) {
		super(context);
		mContext = context;
		mListener = listener;
		
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.qzone_select_layout, null);
		// The root view also listens for clicks. A tap on the background outside the rows closes
		// the window, but its id matches no case, so no callback fires.
		mView.setOnClickListener(this);
		
		
		qzoneWords = (LinearLayout) mView.findViewById(R.id.qzoneWords);
		qzonePhoto = (LinearLayout) mView.findViewById(R.id.qzonePhoto);
		qzoneCamera = (LinearLayout) mView.findViewById(R.id.qzoneCamera);
		
		qzoneWords.setOnClickListener(this);
		qzonePhoto.setOnClickListener(this);
		qzoneCamera.setOnClickListener(this);
		
		//设置弹出窗体的View;  
		setContentView(mView);
		//设置弹出窗体的宽
		setWidth(LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		setHeight(LayoutParams.WRAP_CONTENT);
		//设置弹出窗体可获取焦点
		setFocusable(true);
		//点击窗体外部可关闭
		setOutsideTouchable(true);

		// A background drawable is set together with setOutsideTouchable so that touches outside
		// the content dismiss the popup; PopupWindow depends on a background for this on older
		// platform versions.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		
		//给popuwindow设置动画
		this.setAnimationStyle(R.style.dialogAnim);
	}

	@Override
	public void onClick(View v) {
		// Dismissing before the switch means every handled tap closes the window, whether or not
		// it maps to an option.
		dismiss();
		switch (v.getId()) {
		case R.id.qzoneCamera:
			// The listener may be null. In that case choosing an option only closes the window.
			if (mListener != null) {
				mListener.qzoneCamera();
			}
			break;

		case R.id.qzonePhoto:
			if (mListener != null) {
				mListener.qzonePhoto();
			}
			break;

		case R.id.qzoneWords:
			if (mListener != null) {
				mListener.qzoneWords();
			}
			break;
		}
	}
	/**
	 * Callback for the user's choice. At most one method is called per tap, and only after the
	 * window has been dismissed.
	 */
	public interface QzoneSelectListener {
		void qzoneWords();//文本
		void qzonePhoto();//图片
		void qzoneCamera();//摄影
	}

}
