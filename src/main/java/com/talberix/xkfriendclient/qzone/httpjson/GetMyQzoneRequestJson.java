/*
 * Builds the data part of a request for a user's own feed page: the user, the other user, a quanId
 * and a page size.
 */
package com.talberix.xkfriendclient.qzone.httpjson;

import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.util.MusicLog;

public class GetMyQzoneRequestJson extends BaseRequestJson {
    private long mUserid;
    private long mOtherUserid;
    private long mQzoneId;
    private int mPagesize;

    public GetMyQzoneRequestJson(long userid,long otheruserid,long qzoneid,int pagesize) {
        this.mUserid = userid;
        this.mOtherUserid = otheruserid;
        this.mQzoneId = qzoneid;
        this.mPagesize = pagesize;
    }

    @Override
    protected void buildChildJsonContent() {
        // Exceptions are logged and not rethrown. Any puts after a failing one are skipped.
        try {
            mDataJsonObj.put("userId", this.mUserid);
            mDataJsonObj.put("otherUserId", mOtherUserid);
            mDataJsonObj.put("quanId", mQzoneId);
            mDataJsonObj.put("pageSize", mPagesize);
        } catch(IllegalArgumentException e) {
            MusicLog.printLog("talberix", e);
        }catch(IllegalStateException e) {
            MusicLog.printLog("talberix", e);
        }
    }
}
