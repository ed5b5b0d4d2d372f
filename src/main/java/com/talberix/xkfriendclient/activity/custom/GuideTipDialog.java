/*
 * Builds a dialog with no title whose whole content is a padded, centred tip. Tapping the text or
 * the area outside it closes the dialog.
 */
package com.talberix.xkfriendclient.activity.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * One-time tip shown over the home page on first start; a tap anywhere closes it.
 */
public class GuideTipDialog extends Dialog {

    public GuideTipDialog(Context context) {
        super(context);
        // Must run before setContentView(), since window features can't be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView tip = new TextView(context);
        // Converts 24 dp to pixels, for the padding on all four sides.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        tip.setPadding(pad, pad, pad, pad);
        tip.setGravity(Gravity.CENTER);
        tip.setText("欢迎使用！点击任意位置关闭");
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(tip);
        setCanceledOnTouchOutside(true);
    }
}
