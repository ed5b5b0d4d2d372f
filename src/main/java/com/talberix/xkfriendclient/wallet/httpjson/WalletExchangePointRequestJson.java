/*
 * Builds the body for exchanging points against a card. It sends the user id, card number and
 * password given at construction, together with wallet values read from string resources through
 * the stored Context.
 */
package com.talberix.xkfriendclient.wallet.httpjson;

import android.content.Context;

import com.talberix.R;
import com.talberix.http.request.json.BaseRequestJson;

/**
 * 钱包积分兑换商品请求类
 */

public class WalletExchangePointRequestJson extends BaseRequestJson {

    private Context context;
    private long userId;
    private String cardNum;
    private String password;

    public WalletExchangePointRequestJson(Context context,long userid,String cardNum,String paw){
        this.context = context;
        this.userId = userid;
        this.cardNum = cardNum;
        this.password = paw;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        // userId is the value passed in, not App's current user, so the caller chooses which
        // account the request names.
        mDataJsonObj.put("userid",userId);
        mDataJsonObj.put("cardNum",cardNum);
        mDataJsonObj.put("password",password);
        mDataJsonObj.put("plCode",context.getString(R.string.walletEncodedData));
        mDataJsonObj.put("sign",context.getString(R.string.walletSign));
        mDataJsonObj.put("encodedData",context.getString(R.string.walletEncodedData));
    }
}
