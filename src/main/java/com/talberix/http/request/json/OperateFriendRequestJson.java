/*
 * Builds the request for a friend operation, where type 1 invites, 2 accepts and 3 adds a friend.
 * The target ids are passed as one string under frdIdList.
 */
package com.talberix.http.request.json;

import com.talberix.util.MusicLog;

/**
 * <p>操作好友的json类</p>
 *  1：邀请加入 2：接受邀请 3：加为好友
 *
 */
public class OperateFriendRequestJson extends BaseRequestJson {

    private String mFriendInfoIdList;
    private int mType;

    /**
     * 功能描述：构造函数
     *
     * @param type 1：邀请加入 2：接受邀请 3：加为好友
     * @param friendInfoIdList 好友Id列表
     */
    public OperateFriendRequestJson(int type, String friendInfoIdList) {
        mType = type;
        mFriendInfoIdList = friendInfoIdList;
    }

    @Override
    protected void buildChildJsonContent() {
        // Either exception from put is logged and swallowed. If the type put fails, frdIdList is
        // never added.
        try {

            mDataJsonObj.put("type", Integer.valueOf(mType));
            // The id string is sent exactly as given; no splitting or formatting of the ids
            // happens here.
            mDataJsonObj.put("frdIdList", mFriendInfoIdList);

        } catch (IllegalArgumentException e) {
            MusicLog.printLog("talberix", e);
        } catch (IllegalStateException e) {
            MusicLog.printLog("talberix", e);
        }

    }

}
