/*
 * Builds the data part of a content upload request: the text, the user id, a display scope, an
 * image count and qpicId.
 */
package com.talberix.xkfriendclient.qzone.httpjson;

import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.util.MusicLog;

public class UploadContentJson extends BaseRequestJson {

    private long userId;
    private int displayScope;
    private String quanContent;
    private int imageCount;
    private String qpicId;

    /**
     * The text comes first in the argument list, unlike the order of the fields, so callers must
     * pass the arguments in this exact order.
     */
    public UploadContentJson(String quanContent,long userId,int displayScope,int imageCount,String qpicId) {
        this.quanContent = quanContent;
        this.userId = userId;
        this.displayScope = displayScope;
        this.imageCount = imageCount;
        this.qpicId = qpicId;
    }

    @Override
    protected void buildChildJsonContent() {
        // Exceptions are logged and not rethrown. Any puts after a failing one are skipped, so
        // qpicId, as the last key, is the first one lost.
        try {
            mDataJsonObj.put("quanContent", quanContent);
            mDataJsonObj.put("userId", userId);
            mDataJsonObj.put("displayScope", displayScope);
            mDataJsonObj.put("imageCount", imageCount);
            mDataJsonObj.put("qpicId", qpicId);
        } catch (IllegalArgumentException e) {
            MusicLog.printLog("talberix",e);
        } catch (IllegalStateException e) {
            MusicLog.printLog("talberix",e);
        }
    }
}
