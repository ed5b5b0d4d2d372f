/*
 * Request body for publishing or updating an idle item. After the base content, every constructor
 * value is written under the key of the same name, including both prices as floats and the id.
 */
package com.talberix.xkfriendclient.linli.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class LinliReleaseIdleRequestJson extends BaseRequestJson {
    private long vagId;
    private long userId;
    private String xzTitle;
    private String xzDesc;
    private int imageCount;
    private int type;
    private float oldPrice;
    private float newPrice;
    private int linliCid;
    private String qpicId;
    private long id;

    /**
     * The parameters run userId then vagId, the reverse of the body's key order. Both are long, so
     * a swapped call still compiles.
     */
    public LinliReleaseIdleRequestJson(long userId, long vagId, String xzTitle, String xzDesc, int imageCount,
                                       int type, float oldPrice, float newPrice, int linliCid, String qpicId, long id) {
        this.vagId = vagId;
        this.userId = userId;
        this.xzTitle = xzTitle;
        this.xzDesc = xzDesc;
        this.imageCount = imageCount;
        this.type = type;
        this.oldPrice = oldPrice;
        this.newPrice = newPrice;
        this.linliCid = linliCid;
        this.qpicId = qpicId;
        this.id = id;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("vagId",vagId);
        mDataJsonObj.put("userId", userId);
        mDataJsonObj.put("xzTitle", xzTitle);
        mDataJsonObj.put("xzDesc", xzDesc);
        mDataJsonObj.put("imageCount",imageCount);
        mDataJsonObj.put("type", type);
        mDataJsonObj.put("oldPrice", oldPrice);
        mDataJsonObj.put("newPrice",newPrice);
        mDataJsonObj.put("linliCid",linliCid);
        mDataJsonObj.put("qpicId",qpicId);
        mDataJsonObj.put("id",id);
    }
}
