/*
 * Builds the data part of a publish request: the user id, the text, a display scope and an image
 * count.
 */
package com.talberix.xkfriendclient.qzone.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class PublicQzoneRequestJson extends BaseRequestJson {

    private long mUserId;
    private String mQzoneContent;
    private short mDisplayScope;
    private short mImageCount;

    public PublicQzoneRequestJson(long user_Id, String qzoneContent, short displayScope,
            short imageCount) {
        this.mUserId = user_Id;
        this.mQzoneContent = qzoneContent;
        this.mDisplayScope = displayScope;
        this.mImageCount = imageCount;
    }

    @Override
    protected void buildChildJsonContent() {
        // Both exception types are caught and ignored without logging. Any puts after a failing
        // one are skipped.
        try {
            mDataJsonObj.put("userId", mUserId);
            mDataJsonObj.put("quanContent", mQzoneContent);
            mDataJsonObj.put("displayScope", mDisplayScope);
            mDataJsonObj.put("imageCount", mImageCount);
        } catch(IllegalArgumentException e) {

        } catch(IllegalStateException ee) {

        }

    }
}
