/*
 * A centered share dialog with five share targets and a cancel button, which passes the chosen
 * target to a caller-supplied listener. The constructor keeps the context and listener and centers
 * the window. onCreate sets the content view and only then runs initView, since initView finds its
 * views in that content, sizes the root, and makes the dialog the click handler for all six
 * buttons. onClick picks the action by view id.
 */
package com.talberix.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.talberix.R;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.ContactUserInfo;
import com.talberix.util.Util;

import java.util.List;

public class HbShareDialog extends AlertDialog implements View.OnClickListener {

    List<ContactUserInfo> infos;
    private View mRootView;
    private View mShareWx;
    private View mShareTx;
    private View mShareQq;
    private View mShareQzone;
    private View mShareSina;

    private Button mCancel;
    private Context mContext;

    /**
     * Gets one callback per share tap, made before the dialog closes.
     */
    private OnHBShareDialogClickListener mListener;

    public interface OnHBShareDialogClickListener {

        void onHbShareWx();

        void onHbShareTx();

        void onHbshareQq();

        void onHbshareQzone();

        void onHbShareSina();
    }

    public HbShareDialog(Context context, OnHBShareDialogClickListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

    }

    private void initView() {
        mRootView = findViewById(R.id.root);
        // Makes the panel narrower than the screen by 60dp, converted to pixels with Util.dip2px.
        mRootView.getLayoutParams().width = FriendApplication.mScreenWidth - Util.dip2px(mContext, 60);
        mShareSina = findViewById(R.id.share_sina);
        mShareWx = findViewById(R.id.share_wx);
        mShareTx = findViewById(R.id.share_tx);
        mShareQq = findViewById(R.id.share_qq);
        mShareQzone = findViewById(R.id.share_qzone);
        mCancel = (Button) findViewById(R.id.dismiss);
        mShareSina.setOnClickListener(this);
        mShareWx.setOnClickListener(this);
        mShareTx.setOnClickListener(this);
        mShareQq.setOnClickListener(this);
        mShareQzone.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Cancel only closes the dialog; the listener is not called.
        case R.id.dismiss:
            dismiss();
            break;
        // Each share case calls its listener method first and then dismisses, so the callback runs
        // while the dialog is still showing.
        case R.id.share_qq:
            mListener.onHbshareQq();
            this.dismiss();
            break;
        case R.id.share_qzone:
            mListener.onHbshareQzone();
            this.dismiss();
            break;
        case R.id.share_sina:
            mListener.onHbShareSina();
            this.dismiss();
            break;
        case R.id.share_tx:
            mListener.onHbShareTx();
            this.dismiss();
            break;
        case R.id.share_wx:
            mListener.onHbShareWx();
            this.dismiss();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hb_share_dialog);
        initView();
    }
}
