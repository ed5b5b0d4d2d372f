/*
 * Creates a channel post from a user id, a title, content, a type and an image count. The title
 * and content go out as "chanTitle" and "chanContent", so those JSON keys do not match the field
 * names.
 */
package com.talberix.http.request.json;

public class CreateChannelRequestJson extends BaseRequestJson
{
    public CreateChannelRequestJson(long userId, String channelTitle, String channelContent,
            int type, int imageCount)
    {
        super();
        this.mUserId = userId;
        this.mChannelTitle = channelTitle;
        this.mChannelContent = channelContent;
        this.mType = type;
        this.mImageCount = imageCount;
    }

    private long mUserId;

    private String mChannelTitle;

    private String mChannelContent;

    private int mType;

    private int mImageCount;

    @Override
    protected void buildChildJsonContent()
    {
        mDataJsonObj.put("userId", mUserId);
        mDataJsonObj.put("chanTitle", mChannelTitle);
        mDataJsonObj.put("chanContent", mChannelContent);
        mDataJsonObj.put("type", mType);
        mDataJsonObj.put("imageCount", mImageCount);
    }

}
