/*
 * Reads only the message part of a response into a return code and text. The data part shown in
 * the sample is ignored.
 */
package com.talberix.xkfriendclient.qzone.httpjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/*{
    "message": {
        "resultCode": 200,
        "resultMessage": "操作成功啊"
    },
    "data": {
        "nowTime" :1410609577387,
        "imageUrl" :"http://203.0.113.1:8080/yewu/xixi23.jpg",
        "formatTimeStr":"2014-09-01 09:50:00"
    }
}*/
public class DeleteJsonResult {
    public int mReturnCode;
    public String mDesc;


    public DeleteJsonResult(String jsonstring) {
        parseFromJsonObject(JSON.parseObject(jsonstring));
    }

    /**
     * Any exception, such as a missing message object, ends parsing quietly. mDesc is set before
     * mReturnCode, so a message without resultCode keeps its text while mReturnCode stays 0. A
     * failure inside JSON.parseObject in the constructor is outside this try.
     */
    private  void parseFromJsonObject(JSONObject jsonObject) {
        try {
            JSONObject jSONObject = jsonObject.getJSONObject("message");
            mDesc = jSONObject.getString("resultMessage");
            mReturnCode = jSONObject.getInteger("resultCode");
        } catch (Exception e) {
            return;
        }

    }


}
