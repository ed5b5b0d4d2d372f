/*
 * Shows the customer-service WeChat and QQ numbers and lets the user copy either one to the system
 * clipboard or close the screen with the back arrow. onCreate runs super.onCreate and then
 * initView, which looks up views in the layout named by getLayoutId and registers this activity as
 * their click handler. Clicks then reach onClick, which either finishes the activity or hands the
 * matching label's text to copyData.
 */
package com.talberix.xkfriendclient.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talberix.R;
import com.talberix.xkfriendclient.BaseActivity;

/**
 * 功能介绍：联系客服
 */

public class CustomerServiceActivity extends BaseActivity {

    /**
     * 返回箭头所在view
     */
    private View navigationView;

    /**
     * 微信号
     */
    private TextView weiChatNumber;

    /**
     * QQ号
     */
    private TextView qqNumber;

    /**
     * 复制微信
     */
    private TextView weiChatCopy;

    /**
     * 复制QQ
     */
    private TextView qqCopy;
    /**
     * 返回箭头
     */
    private ImageView backImg;

    /**
     * 标题
     */
    private TextView title;

    /**
     * 初始化View
     */
    private void initView() {
        // initView is called only after super.onCreate because these lookups need the layout from
        // getLayoutId to be in place already.
        navigationView = findViewById(R.id.activity_customer_service_navigation);
        weiChatNumber = (TextView) this.findViewById(R.id.activity_customer_service_weichat_number_tv);
        qqNumber = (TextView) this.findViewById(R.id.activity_customer_service_QQ_number_tv);
        weiChatCopy = (TextView) this.findViewById(R.id.activity_customer_service_weichat_copy_tv);
        qqCopy = (TextView)  this.findViewById(R.id.activity_customer_service_QQ_copy_tv);
        backImg = (ImageView) this.findViewById(R.id.leftback_title_btn_article);
        title= (TextView) this.findViewById(R.id.tv_title_article_title_layout);
        // The title bar is a shared layout, so its text is set here rather than fixed in the
        // layout.
        title.setText("联系客服");
        // Only the two copy labels and the back arrow are made clickable, so these three ids are
        // the only ones onClick has to handle.
        weiChatCopy.setOnClickListener(this);
        qqCopy.setOnClickListener(this);
        backImg.setOnClickListener(this);
    }

    /**
     * Replaces the clipboard's primary clip with a plain-text clip that has a null label, then
     * shows a short toast. An empty string is still copied and still reported as a success.
     */
    private void copyData(String data){
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText(null, data));
        Toast.makeText(this, "复制成功！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Routing is by view id. Tapping the QQ copy label copies whatever qqNumber currently
        // shows, and the WeChat label does the same with weiChatNumber. Any other id does nothing.
        switch (v.getId()) {
            case R.id.leftback_title_btn_article:
                finish();
                break;
            case R.id.activity_customer_service_QQ_copy_tv:
                copyData(qqNumber.getText().toString());
                break;

            case R.id.activity_customer_service_weichat_copy_tv:
                copyData(weiChatNumber.getText().toString());
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Every id that initView looks up must exist in this layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service_layout;
    }
}
