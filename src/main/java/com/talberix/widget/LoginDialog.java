package com.talberix.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;

/**
 * Asks a signed-out user to sign in; "登录" opens the login screen, "取消" closes the dialog.
 */
public class LoginDialog extends AlertDialog {

    /**
     * isVisitor is handed to the login screen as "is_visitor", as the other entries to it do.
     */
    public LoginDialog(final Context context, final boolean isVisitor) {
        super(context);
        setMessage("您还没有登录，请先登录");
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        setButton(BUTTON_POSITIVE, "登录", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, LoginNewActivity.class);
                intent.putExtra("is_visitor", isVisitor);
                context.startActivity(intent);
            }
        });
    }
}
