/*
 * Builds the data part of a feed list request from the user id, a paging value, the page size,
 * vagId and a type.
 */
package com.talberix.xkfriendclient.qzone.httpjson;

import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.util.MusicLog;

public class GetQZoneListRequestJson extends BaseRequestJson {
    private long mUserId;
    private long mQuanId;
    private int mPageSize;
    private long mVagId;
    private int mType;

    public GetQZoneListRequestJson(long user_id, long quan_id, int Page_size, long vagId,
            int type) {
        this.mUserId = user_id;
        this.mQuanId = quan_id;
        this.mPageSize = Page_size;
        this.mVagId = vagId;
        this.mType = type;
    }

    @Override
    protected void buildChildJsonContent() {
        // Exceptions are logged and not rethrown. Keys after a failing put are left out.
        try {
            mDataJsonObj.put("userId", mUserId);
            // The value passed as quan_id and kept in mQuanId is sent under the key pageIndex.
            mDataJsonObj.put("pageIndex", mQuanId);
            mDataJsonObj.put("pageSize", mPageSize);
            mDataJsonObj.put("vagId", mVagId);
            mDataJsonObj.put("type", mType);
        } catch(IllegalArgumentException e) {
            MusicLog.printLog("talberix", e);
        }catch(IllegalStateException e) {
            MusicLog.printLog("talberix", e);
        }
    }
}
