/*
 * Builds the data body for creating a score order. The area, pay type and price given at
 * construction are joined by the current user's id from App and by fixed wallet values read from
 * string resources through the stored Context.
 */
package com.talberix.xkfriendclient.wallet.httpjson;

import android.content.Context;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.http.request.json.BaseRequestJson;

/**
 * Function: 创建积分订单 HttpJson.
 */
public class CreateScoreOrderHttpJson extends BaseRequestJson {

    private Context mContext;
    private String areaName;
    private String paytype;
    private String price;

    public CreateScoreOrderHttpJson(Context context, String areaName, String paytype, String price){
        mContext = context;
        this.areaName = areaName;
        this.paytype = paytype;
        this.price = price;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        // The user id is read when the body is built, not when the object is made, so it follows
        // App.mUsrInfo at that moment.
        mDataJsonObj.put("userid", App.mUsrInfo.mUserID);
        mDataJsonObj.put("areaName",areaName);
        mDataJsonObj.put("plCode",mContext.getString(R.string.walletEncodedData));
        mDataJsonObj.put("plId",3);
        mDataJsonObj.put("paytype",paytype);
        mDataJsonObj.put("price",price);
        mDataJsonObj.put("encodedData",mContext.getString(R.string.walletEncodedData));
        mDataJsonObj.put("sign",mContext.getString(R.string.walletSign));
    }

}
