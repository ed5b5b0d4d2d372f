/*
 * Builds the data body for crediting a user's score for one operation. The caller passes the user
 * id, so App's current user is not read, and the operation name fills both opName and remark.
 */
package com.talberix.xkfriendclient.wallet.httpjson;

import android.content.Context;

import com.talberix.R;
import com.talberix.http.request.json.BaseRequestJson;

public class CreateUserScoreHttpJson extends BaseRequestJson {

    private Context mContext;

    private int mOpId;
    private String opName;
    private long mUserID;

    public CreateUserScoreHttpJson(Context context,long userId, int opId, String name){
        mContext = context;
        mUserID = userId;
        mOpId = opId;
        opName = name;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("plId", 3);
        // plCode and encodedData both take the same walletEncodedData resource, so the stored
        // Context must still be usable when the body is built.
        mDataJsonObj.put("plCode",mContext.getString(R.string.walletEncodedData));
        mDataJsonObj.put("userid", mUserID);
        mDataJsonObj.put("opId", mOpId);
        mDataJsonObj.put("opName", opName);
        mDataJsonObj.put("remark", opName);
        mDataJsonObj.put("encodedData",mContext.getString(R.string.walletEncodedData));
        mDataJsonObj.put("sign",mContext.getString(R.string.walletSign));
    }
}
