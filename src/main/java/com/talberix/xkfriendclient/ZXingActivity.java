/*
 * Shows the signed-in user's name and a QR code that encodes that user's numeric ID. The code is
 * drawn as a square 190 dp on each side, converted to pixels for the screen density.
 */
package com.talberix.xkfriendclient;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.QRCodeTool;
import com.talberix.util.Util;

public class ZXingActivity extends BaseTabItemActivity {

    ImageView mZxingIv;
    TextView mUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxingactivity_activity);
        initView();
    }

    private void initView() {
        setTitleLabel("我的二维码");
        mUserName = (TextView) findViewById(R.id.zxing_username);
        mUserName.setText(App.mUsrInfo.mUserName);

        mZxingIv = (ImageView) findViewById(R.id.zxing_iv1);
        // The user ID comes from the login info, while the displayed name comes from App.mUsrInfo.
        mZxingIv.setImageBitmap(QRCodeTool.createQRBitmap(String.valueOf(App.getUserLoginInfo().mUserID), Util.dip2px(this, 190.0F), Util.dip2px(this, 190.0F)));

    }


}
