/*
 * Holds the current loading dialog in a static field so it can be shown and dismissed from
 * anywhere. Starting a new one first dismisses any dialog still showing, then shows the one
 * returned by LoadingDialog.showLoadingMessage.
 */
package com.talberix.xkfriendclient.activity.custom;

import android.app.Dialog;
import android.content.Context;

import com.talberix.xkfrienddiag.LoadingDialog;

public class LoadingDialogMethod {
    private static Dialog lodingDialog;//加载等待的弹窗
    private static LoadingDialog loadingDialog;
    private static LoadingDialogMethod loadingDialogMethod;

    public static void startLoadingDialog(Context context) {
        if (loadingDialogMethod == null) {
            loadingDialogMethod = new LoadingDialogMethod();
        }
        // Dismisses the previous dialog before its reference in the static field is overwritten.
        loadingDismiss();
        lodingDialog = LoadingDialog.showLoadingMessage(context, null, true, 5);
        if (lodingDialog != null) {
            lodingDialog.show();
        }
    }

    private LoadingDialogMethod() {
    }

    /**
     * 清除加载框
     */
    public static void loadingDismiss() {
        // Any exception thrown while dismissing is printed and swallowed, so callers never have to
        // guard this call.
        try {
            if (lodingDialog != null && lodingDialog.isShowing()) {
                lodingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
