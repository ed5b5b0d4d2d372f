/*
 * Builds a wallet-state request whose data object holds the user id plus encodedData and sign
 * values read from string resources, which is why the context is held until buildChildJsonContent
 * runs.
 */
package com.talberix.xkfriendclient.wallet.bean;

import android.content.Context;

import com.talberix.R;
import com.talberix.http.request.json.BaseRequestJson;

public class GetWalletStateBean extends BaseRequestJson {

    private long mUserId;
    private Context mContext;

    public GetWalletStateBean(long useId,Context context){
        mUserId=useId;
        mContext=context;
    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("user_id",mUserId);
        mDataJsonObj.put("encodedData",mContext.getString(R.string.walletEncodedData));
        mDataJsonObj.put("sign",mContext.getString(R.string.walletSign));
    }
}
