/*
 * Wallet request whose three values are read from string resources through the stored Context when
 * the body is built, not when the object is created.
 */
package com.talberix.xkfriendclient.activity.request;

import android.content.Context;

import com.talberix.R;
import com.talberix.http.request.json.BaseRequestJson;

/**
 * 获取钱包的请求
 */

public class UserScoreByWayListRequest extends BaseRequestJson{

    /**
     * Kept until buildChildJsonContent runs; it must be non-null then, or the getString calls
     * throw.
     */
    private Context context;
    public UserScoreByWayListRequest(Context context) {
        this.context = context;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("plCode",context.getString(R.string.walletEncodedData));
        mDataJsonObj.put("sign",context.getString(R.string.walletSign));
        mDataJsonObj.put("encodedData",context.getString(R.string.walletEncodedData));
    }
}
