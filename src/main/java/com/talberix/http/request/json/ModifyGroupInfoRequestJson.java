/*
 * Builds the request data for renaming a group, which is identified by its id.
 */
package com.talberix.http.request.json;

/**
 * 修改分会信息的请求json
 *
 */
public class ModifyGroupInfoRequestJson extends BaseRequestJson {
    /**
     * 分会Id
     */
    private long mGroupId;

    /**
     * 分会名称
     */
    private String mGroupName;

    /**
     * 功能描述：构造函数
     *
     * @param groupId
     * @param groupName
     */
    public ModifyGroupInfoRequestJson(long groupId, String groupName) {
        mGroupId = groupId;
        mGroupName = groupName;
    }

    /* (non-Javadoc)
     * @see com.talberix.http.request.json.BaseRequestJson#buildChildJsonContent()
     */
    @Override
    protected void buildChildJsonContent() {
        // Runs the base class's content building before this class adds its own keys.
        super.buildChildJsonContent();
        mDataJsonObj.put("groupId", Long.valueOf(mGroupId));
        // With a null name only groupId is sent. With a name, groupDesc and icon also go out as
        // empty strings next to groupName.
        if (mGroupName != null) {
            mDataJsonObj.put("groupName", mGroupName);
            mDataJsonObj.put("groupDesc", "");
            mDataJsonObj.put("icon", "");
        }

    }

}
