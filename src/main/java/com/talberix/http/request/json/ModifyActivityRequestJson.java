/*
 * Builds the data for editing an activity: the activity and user ids are always sent, and the
 * name, address and description only when they are not null.
 */
package com.talberix.http.request.json;

public class ModifyActivityRequestJson extends BaseRequestJson {
    private long mActId;
    private long mUserId;
    private String mActName;
    private String mActAddr;
    private String mActDesc;

    public ModifyActivityRequestJson(long actId, long userId, String actName, String actAddr, String actDesc){
        super();
        mActId = actId;
        mUserId = userId;
        mActName = actName;
        mActAddr = actAddr;
        mActDesc = actDesc;
    }

    @Override
    protected void buildChildJsonContent() {
        // The base content step runs before any activity keys are added.
        super.buildChildJsonContent();
        mDataJsonObj.put("actId",mActId);
        mDataJsonObj.put("userId",mUserId);
        // A null field is left out, so its key is absent; an empty string is not null and is still
        // sent.
        if(null != mActName){
            mDataJsonObj.put("actName",mActName);
        }
        if(null != mActAddr){
            // The address goes out under actAddress, not actAddr.
            mDataJsonObj.put("actAddress",mActAddr);
        }
        if(null != mActDesc){
            mDataJsonObj.put("actDesc",mActDesc);
        }
    }
}
