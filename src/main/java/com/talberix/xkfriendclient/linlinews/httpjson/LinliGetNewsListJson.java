/*
 * Request body for a news list query, written into the inherited data object as userId,
 * seachByUserId, vagId, newsTitle, pageSize and pageCurrNo.
 */
package com.talberix.xkfriendclient.linlinews.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class LinliGetNewsListJson extends BaseRequestJson {
    private long        userId;
    private long        seachByUserId;
    private String      vagId;
    private String      newsTitle;
    private int         pageSize;
    private int         pageCurrNo;
    
    /**
     * With this constructor vagId and newsTitle stay null and pageSize and pageCurrNo stay 0, yet
     * buildChildJsonContent still puts all six keys.
     */
    public LinliGetNewsListJson(long userId,long seachByUserId)
    {
        this.userId = userId;
        this.seachByUserId = seachByUserId;
    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("userId", userId);
        // The key keeps the seachByUserId spelling as written.
        mDataJsonObj.put("seachByUserId", seachByUserId);
        mDataJsonObj.put("vagId", vagId);
        mDataJsonObj.put("newsTitle", newsTitle);
        mDataJsonObj.put("pageSize", pageSize);
        mDataJsonObj.put("pageCurrNo", pageCurrNo);
        
    }

    /**
     * Full form: sets every field that buildChildJsonContent sends.
     */
    public LinliGetNewsListJson(long userId, long seachByUserId, String vagId,
            String newsTitle, int pageSize, int pageCurrNo) {
        this.userId = userId;
        this.seachByUserId = seachByUserId;
        this.vagId = vagId;
        this.newsTitle = newsTitle;
        this.pageSize = pageSize;
        this.pageCurrNo = pageCurrNo;
    }

}
