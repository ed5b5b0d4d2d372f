/*
 * Builds the paged coupon-list request. Every field, including plCode, encodedData and sign, comes
 * from the caller, and only the user id is taken from App, at the moment the body is built.
 */
package com.talberix.xkfriendclient.wallet.httpjson;

import com.talberix.app.App;
import com.talberix.http.request.json.BaseRequestJson;

/**
 * 业务逻辑：优惠券列表
 */
public class WalletCouponHttpJson extends BaseRequestJson{

    private String plCode;
    private int indexPage;
    private String encodedData;
    private String sign;
    private long typeKey;
    private int isUser;
    private int pageSize;

    /**
     * Parameter order differs from key order: pageSize is second, and the long typeKey comes
     * before the int isUser, so callers follow this signature rather than the order of the JSON
     * keys.
     */
    public WalletCouponHttpJson(int indexPage,int pageSize,String plCode,long typeKey,int isUser,
                                String encodedData,String sign){
        this.indexPage = indexPage;
        this.pageSize = pageSize;
        this.plCode = plCode;
        this.typeKey = typeKey;
        this.isUser = isUser;
        this.encodedData = encodedData;
        this.sign = sign;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("userid", App.mUsrInfo.mUserID);
        mDataJsonObj.put("indexPage",indexPage);
        mDataJsonObj.put("pageSize",pageSize);
        mDataJsonObj.put("plCode",plCode);
        mDataJsonObj.put("typeKey",typeKey);
        mDataJsonObj.put("isUser",isUser);
        mDataJsonObj.put("encodedData",encodedData);
        mDataJsonObj.put("sign",sign);
    }
}
