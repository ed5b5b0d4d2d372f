/*
 * Shows a dialog whose single image is loaded from the given URL with GlideUtils. Touches outside
 * the dialog do not close it, so the delete icon is the only way to close it from within.
 */
package com.talberix.xkfriendclient.activity.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talberix.R;
import com.talberix.util.GlideUtils;

/**
 * 用户身份
 */
public class UserLevelDialog extends Dialog {

    private Context mcontext;
    private String url;

    public UserLevelDialog(Context context,String url) {
        super(context, R.style.custom_dialog);
        this.mcontext=context;
        this.url=url;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toast_show_userlevel);
        ImageView ivToastShowIcon = (ImageView) findViewById(R.id.iv_toast_show_icon);
        // The image is loaded in onCreate, after setContentView, because the ImageView only exists
        // once the layout is set.
        GlideUtils.load(mcontext,ivToastShowIcon,url,0);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.iv_delete_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
