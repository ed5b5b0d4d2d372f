/*
 * Builds the activity-search request for an area. All four values come from the caller and go into
 * the body under matching keys, with the parameter plcode written as plCode; nothing is read from
 * App or resources.
 */
package com.talberix.xkfriendclient.wallet.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class WalletSearchActivityHttpJson extends BaseRequestJson{

    private String areaName;

    private String plCode;
    private String encodedData;
    private String sign;


    public WalletSearchActivityHttpJson(String areaName,String plcode,String encodedData,String sign){

        this.areaName = areaName;
        this.plCode = plcode;
        this.encodedData = encodedData;
        this.sign = sign;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("areaName",areaName);
        mDataJsonObj.put("plCode",plCode);
        mDataJsonObj.put("encodedData",encodedData);
        mDataJsonObj.put("sign",sign);
    }


}
