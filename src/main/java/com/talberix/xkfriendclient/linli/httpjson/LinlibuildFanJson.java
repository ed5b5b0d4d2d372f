/*
 * Follow request body: currentUserId, userId, isFan and vagId are all written in
 * buildChildJsonContent without calling the base method. isFan is sent as the int passed in, with
 * no check on its value.
 */
package com.talberix.xkfriendclient.linli.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 关注请求数据实体
 */
public class LinlibuildFanJson extends BaseRequestJson {
    private long currentUserId;
    private long userId;
    private int isFan ;
    private long vagId;

    public LinlibuildFanJson(long currentUserId, long userId, int isFan,long vagId) {
        this.currentUserId = currentUserId;
        this.userId = userId;
        this.isFan = isFan;
        this.vagId = vagId;
    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("currentUserId", currentUserId);//关注某人的Id
        mDataJsonObj.put("userId", userId);//被关注的人Id
        mDataJsonObj.put("isFan", isFan);
        mDataJsonObj.put("vagId", vagId);// 关注某人的VagId
    }
}
