/*
 * Builds the wallet home request from a user id plus plCode, encodedData and sign literals written
 * into the code, so no Context or resource is read when the body is built.
 */
package com.talberix.xkfriendclient.wallet.httpjson;

import android.content.Context;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 钱包首页，Request Json
 */

public class WalletOverViewRequestJson extends BaseRequestJson {

    private Context context;
    private long userid;


    public WalletOverViewRequestJson(Context context,long userid){
        this.context = context;
        this.userid = userid;
    }
    /**
     * With this constructor context stays null; buildChildJsonContent never reads it, so both
     * constructors give the same body.
     */
    public WalletOverViewRequestJson(long userid){
        this.userid = userid;
    }


    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("userid",userid);
        mDataJsonObj.put("plCode","zlyl");
        mDataJsonObj.put("sign","Ots8qQSj7h1BhY/C2UjwygAipFH7qLmnY/lGVfCJ8IWaDKiFIQpJCbf7BNSp7HICB8/8ZXfszivB2fGY1T4aBI7xuKBbXAW9NFM3SrDi70793F+pGylsRkF73CQcv8p4vaoAmyYd+5OHiNnYnEqcB6VeX35NyKSVVW3T+IMLSIw=");
        mDataJsonObj.put("encodedData","zlyl");
    }
}
