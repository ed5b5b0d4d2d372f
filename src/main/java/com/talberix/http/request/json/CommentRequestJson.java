/*
 * Asks for a page of comments on one source, sending type, sourceId, commSize and lastId.
 */
package com.talberix.http.request.json;

public class CommentRequestJson extends BaseRequestJson
{
    public CommentRequestJson(int type, String sourceId, int commSize, int lastId)
    {
        super();
        this.type = type;
        this.sourceId = sourceId;
        this.commSize = commSize;
        this.lastId = lastId;
    }

    private int commSize;

    private int lastId;

    /**
     * type and sourceId are public, so callers can retarget an instance before building it;
     * commSize and lastId stay fixed.
     */
    public int type;

    public String sourceId;

    @Override
    protected void buildChildJsonContent()
    {
        mDataJsonObj.put("type", type);
        mDataJsonObj.put("sourceId", sourceId);
        mDataJsonObj.put("commSize", commSize);
        mDataJsonObj.put("lastId", lastId);
    }
}
