/*
 * Links a user to a source item of a given type, writing sourceId, userId and type; all three are
 * fixed by the constructor and sent as given.
 */
package com.talberix.http.request.json;

public class CollectionRequestJson extends BaseRequestJson
{
    public CollectionRequestJson(long sourceId, long userId, String type)
    {
        super();
        this.sourceId = sourceId;
        this.userId = userId;
        this.type = type;
    }

    private long sourceId;

    private long userId;

    private String type;

    @Override
    protected void buildChildJsonContent()
    {
        mDataJsonObj.put("sourceId", sourceId);
        mDataJsonObj.put("userId", userId);
        mDataJsonObj.put("type", type);
    }
}
