/*
 * Turns an ActivityDetailInfo into a create-activity request, copying six of its fields under
 * different key names, such as mActAddr to actAddress and mActDes to actDesc. Only the reference
 * is stored, so the fields are read at build time and later changes to the info appear in the
 * request.
 */
package com.talberix.http.request.json;

import com.talberix.datastructure.ActivityDetailInfo;
import com.talberix.util.MusicLog;

public class CreateActivityRequestJson extends BaseRequestJson
{

    private ActivityDetailInfo mInfo;

    public CreateActivityRequestJson(ActivityDetailInfo info)
    {
        this.mInfo = info;
    }

    @Override
    protected void buildChildJsonContent()
    {
        // Only these two exception types are caught and logged; a null info still throws a
        // NullPointerException out of the method.
        try
        {
            mDataJsonObj.put("userId", mInfo.mUserId);
            mDataJsonObj.put("actName", mInfo.mActName);
            mDataJsonObj.put("actAddress", mInfo.mActAddr);
            mDataJsonObj.put("startDate", mInfo.mActStartTime);
            mDataJsonObj.put("endDate", mInfo.mActEndTime);
            mDataJsonObj.put("actDesc", mInfo.mActDes);
        }
        catch (IllegalArgumentException e)
        {
            MusicLog.printLog("talberix", e);
        }
        catch (IllegalStateException e)
        {
            MusicLog.printLog("talberix", e);
        }
    }

}
