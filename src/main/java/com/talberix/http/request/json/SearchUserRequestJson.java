/*
 * Builds a user search request from a single keyword.
 */
package com.talberix.http.request.json;

/**
 * 搜索用户json类
 *
 */
public class SearchUserRequestJson extends BaseRequestJson {

    /**
     * 关键字
     */
    private String mKey;

    /**
     * 构造函数
     *
     * @param key 关键字
     */
    public SearchUserRequestJson(String key) {
        mKey = key;
    }

    /* (non-Javadoc)
     * @see com.talberix.http.request.json.BaseRequestJson#buildChildJsonContent()
     */
    @Override
    protected void buildChildJsonContent() {
        // The key is passed as given, so an empty or null string is not filtered out here.
        mDataJsonObj.put("keyWord", mKey);
    }

}
