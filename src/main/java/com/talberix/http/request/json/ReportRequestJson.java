package com.talberix.http.request.json;

/**
 * 举报请求json类
 *
 */
public class ReportRequestJson extends BaseRequestJson {
    /**
     * 关联Id
     */
    private long mSourceId;
    /**
     * 被举报Id
     */
    private long mUserId;

    /**
     * 举报原因
     */
    private String mContent;

    /**
     * 举报类型
     */
    private int mType;

    /**
     * 构造函数
     *
     * @param sourceId 关联Id
     * @param userId 被举报Id
     * @param content 举报原因
     * @param type 举报类型
     */
    public ReportRequestJson(long sourceId, long userId, String content, int type) {
        this.mSourceId = sourceId;
        this.mUserId = userId;
        this.mContent = content;
        this.mType = type;
    }

    /**
     * @see com.talberix.http.request.json.BaseRequestJson#buildChildJsonContent()
     */
    @Override
    protected void buildChildJsonContent() {

        mDataJsonObj.put("sourceId", Long.valueOf(mSourceId));
        mDataJsonObj.put("userId", Long.valueOf(mUserId));
        mDataJsonObj.put("type", Integer.valueOf(mType));
        mDataJsonObj.put("content", mContent);
    }

}
