/*
 * Request that adds the user id and two fixed values, read from string resources, to the data JSON
 * object supplied by its base class.
 */
package com.talberix.xkfriendclient.myhome.bean.request;

import android.content.Context;

import com.talberix.R;
import com.talberix.http.request.json.BaseRequestJson;

public class SetWalletCouponIsView extends BaseRequestJson
{

    private long mUserId;
    private Context mContext;
    public SetWalletCouponIsView(long user_id,Context context) {
        super();
        this.mUserId = user_id;
        this.mContext = context;

    }



    @Override
    protected void buildChildJsonContent() {
         mDataJsonObj.put("user_id", this.mUserId);
        // The context is used only here, so it must still be non-null when this method runs.
        mDataJsonObj.put("encodedData", mContext.getString(R.string.walletEncodedData));
        mDataJsonObj.put("sign", mContext.getString(R.string.walletSign));
     }

}
