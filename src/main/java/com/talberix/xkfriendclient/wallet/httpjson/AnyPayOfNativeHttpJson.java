/*
 * Carries the four values of a native payment call for one order and writes them into the
 * request's data object after the parent's content. The values are stored as given at construction
 * and are read only when the parent asks the subclass to fill its content.
 */
package com.talberix.xkfriendclient.wallet.httpjson;

import com.alibaba.fastjson.JSON;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.util.MusicLog;

/**
 * 这个JSOn主要用于支付购买的商品参数设置
 */
public class AnyPayOfNativeHttpJson extends BaseRequestJson{




    private String payType;
    private int type;
    private String orderId;
    private String spbillCreateIp;



    public AnyPayOfNativeHttpJson(String payType,int type,String orderId,String spbillCreateIp){
        this.payType = payType;
        this.type = type;
        this.orderId = orderId;
        this.spbillCreateIp = spbillCreateIp;
    }
    @Override
    protected  void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("payType",payType);
        mDataJsonObj.put("type",type);
        mDataJsonObj.put("orderId",orderId);
        mDataJsonObj.put("spbillCreateIp",spbillCreateIp);
        // The pretty-print flag true makes the logged text indented, so each field shows on its
        // own line.
        MusicLog.printLog(JSON.toJSONString(mDataJsonObj,true));
    }
}
