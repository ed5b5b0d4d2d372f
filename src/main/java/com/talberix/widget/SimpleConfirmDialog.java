/*
 * A dialog with a title and cancel and OK buttons. Its views are found only after onCreate sets
 * the layout and calls initView. OK calls the listener's onConfirm and then dismisses the dialog,
 * while cancel only dismisses it.
 */
package com.talberix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.FriendApplication;
import com.talberix.util.Util;

/**
 * 普通的 确定 取消 按钮对话框
 */
public class SimpleConfirmDialog extends Dialog implements View.OnClickListener {
    private OnConfirmClickListener mListener;
    private Context mContext;
    private String mTitle;
    private View mRootView;
    private TextView mTitleTv;
    private View mCancelTv;
    private View mOkTv;

    public SimpleConfirmDialog(Context context, OnConfirmClickListener listener, String title) {
        super(context);
        mContext = context;
        mListener = listener;
        mTitle = title;
    }

    private void initView() {
        mRootView = findViewById(R.id.root);
        // The dialog width is the screen width from FriendApplication.mScreenWidth minus 60dp
        // converted to pixels. That screen width must be filled in before the dialog is shown.
        mRootView.getLayoutParams().width = FriendApplication.mScreenWidth - Util.dip2px(mContext, 60);
        mTitleTv = (TextView) findViewById(R.id.title);
        mTitleTv.setText(mTitle);
        mCancelTv = findViewById(R.id.cancel);
        mCancelTv.setOnClickListener(this);
        mOkTv = findViewById(R.id.ok);
        mOkTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:
                // The listener is called without a null check, so callers must pass a non-null
                // listener. It runs before dismiss().
                mListener.onConfirm();
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or the platform throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.simple_confirm_dialog);
        initView();
    }

    public interface OnConfirmClickListener {
        void onConfirm();
    }
}
