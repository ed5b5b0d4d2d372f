/*
 * Request body for opening or editing a neighbour profile. The five-argument constructor fills the
 * name, description, address, skill ids and photo count, leaving id at 0 and isPicUpdate false.
 * The seven-argument constructor also sets id and isPicUpdate but leaves the photo count at 0.
 * buildChildJsonContent writes all of them after the base content.
 */
package com.talberix.xkfriendclient.linli.httpjson;

import com.talberix.app.App;
import com.talberix.http.request.json.BaseRequestJson;

import java.util.List;

/**
 * 开通邻友请求
 */
public class LinliOpenRequestJson extends BaseRequestJson {
    private String        mLinLiName;
    private String        mLinLiDesc;
    private String        mLinLiAddress;
    /** 用户选择的技能ID列表 */
    private List<Integer> mLinLiIdList;
    private int            mLinLiPhotoCount;
    private long        userId;
    private long id;
    private boolean isPicUpdate ;
    public LinliOpenRequestJson(String linLiName, String linLiDesc,
                                String linLiAddress, List<Integer> linLiIdList, int linLiPhotoCount) {
        mLinLiName = linLiName;
        mLinLiDesc = linLiDesc;
        mLinLiAddress = linLiAddress;
        mLinLiIdList = linLiIdList;
        mLinLiPhotoCount = linLiPhotoCount;
    }

    @Override
    protected void buildChildJsonContent() {
         super.buildChildJsonContent();
         mDataJsonObj.put("linliName",mLinLiName);
         mDataJsonObj.put("linliDesc", mLinLiDesc);
         mDataJsonObj.put("linliAddress", mLinLiAddress);
         // userId and vagId are read from App.mUsrInfo when the body is built (vagId from
         // mBsznId), so they reflect the user info at that moment.
         mDataJsonObj.put("userId", App.mUsrInfo.mUserID);
         mDataJsonObj.put("vagId", App.mUsrInfo.mBsznId);
         mDataJsonObj.put("skillIdList",mLinLiIdList);
         mDataJsonObj.put("imageCount",mLinLiPhotoCount);
        mDataJsonObj.put("id",id);
        mDataJsonObj.put("isPicUpdate",isPicUpdate);
    }

    public LinliOpenRequestJson(long userId, String linLiName, String linLiDesc,
              String linLiAddress, List<Integer> linLiIdList,long linliId ,boolean isPicUpdate) {
        this.userId = userId;
        id = linliId;
        mLinLiName = linLiName;
        mLinLiDesc = linLiDesc;
        mLinLiAddress = linLiAddress;
        mLinLiIdList = linLiIdList;
        this.isPicUpdate = isPicUpdate;
    }
}
