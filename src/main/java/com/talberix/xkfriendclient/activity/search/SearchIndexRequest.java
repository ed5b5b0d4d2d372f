/*
 * Builds a paged search request: the keyword, search type and page number from the constructor are
 * written into the data JSON when the base class builds its content.
 */
package com.talberix.xkfriendclient.activity.search;

import com.talberix.http.request.json.BaseRequestJson;

public class SearchIndexRequest extends BaseRequestJson {
    private String keyWord;
    private String searchType;
    private int pageNo;

    public SearchIndexRequest(String keyWord,String searchType, int pageNo) {
        this.keyWord = keyWord;
        this.searchType = searchType;
        this.pageNo = pageNo;
    }

    @Override
    protected void buildChildJsonContent() {
        // The base content is put first, and these three keys are added after it.
        super.buildChildJsonContent();
        mDataJsonObj.put("keyWord", keyWord);
        mDataJsonObj.put("searchType", searchType);
        mDataJsonObj.put("pageNo", pageNo);
    }
}
