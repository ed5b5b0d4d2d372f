/*
 * Shows a full-width, transparent red-envelope dialog with a main image and a button image loaded
 * from URLs, and starts the falling-packet animation in its layout. The button sends the user to
 * login when no coupon group id is present, otherwise it opens the coupon list for that group;
 * either path closes this dialog. The close icon only dismisses.
 */
package com.talberix.xkfriendclient.activity.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talberix.R;
import com.talberix.util.GlideUtils;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;

public class RedEnvelopeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageView button;
    private ImageView imageMain;
    private String buttonUrl;
    private String mainUrl;
    private String groupId;
    private RedEnvelopeListen listen;

    public RedEnvelopeDialog(Context context, String mainUrl, String buttonUrl, String groupId) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.mainUrl = mainUrl;
        this.buttonUrl = buttonUrl;
        this.groupId = groupId;
    }

    /**
     * Without a group id, a button tap leads to the login screen instead of the coupon list.
     */
    public RedEnvelopeDialog(Context context, String mainUrl, String buttonUrl) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.mainUrl = mainUrl;
        this.buttonUrl = buttonUrl;
    }


    public interface RedEnvelopeListen {
        void redDataStatus();
    }

    private void initView() {
        button = (ImageView) findViewById(R.id.iv_red_packet_button);
        imageMain = (ImageView) findViewById(R.id.iv_red_packet_main);
        findViewById(R.id.iv_red_packet_delete).setOnClickListener(this);
        button.setOnClickListener(this);
        // The placeholder drawables show until each image loads.
        GlideUtils.load(context, imageMain, mainUrl, R.drawable.red_packet_main_empty);
        GlideUtils.load(context, button, buttonUrl, R.drawable.red_packet_button_empty);
        // The rain starts as soon as the views are bound in onCreate.
        RedPacketView rd = (RedPacketView) findViewById(R.id.rd_rain);
        rd.startRain();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_red_packet_delete:
                dismiss();
                break;
            case R.id.iv_red_packet_button:
                // 没有红包组 id 时先去登录
                if (TextUtils.isEmpty(groupId)) {
                    // The extra red = true is passed to the login screen along with the intent.
                    Intent intent = new Intent(context, LoginNewActivity.class);
                    intent.putExtra("red", true);
                    context.startActivity(intent);
                    dismiss();
                } else {
                    // The coupon list dialog is shown before this one is dismissed, and it gets
                    // the same context.
                    new MyRedPacketList(context, groupId).show();
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.red_envelope_dialog);
        // As in the coupon list dialog, the context must be an Activity, and width times five over
        // five keeps the full display width.
        Display display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (display.getWidth() * 5) / 5;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        initView();
    }
}
