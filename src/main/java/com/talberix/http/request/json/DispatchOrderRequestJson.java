/*
 * Builds a body from the user id, a status string and an int lastId, each sent under a key of the
 * same name.
 */
package com.talberix.http.request.json;

public class DispatchOrderRequestJson extends BaseRequestJson {
    private long userId;
    private String status;
    private int lastId;

    public DispatchOrderRequestJson(long userId, String status, int lastId) {
        this.userId = userId;
        this.status = status;
        this.lastId = lastId;
    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("userId", userId);
        mDataJsonObj.put("status", status);
        mDataJsonObj.put("lastId", lastId);
    }

}
