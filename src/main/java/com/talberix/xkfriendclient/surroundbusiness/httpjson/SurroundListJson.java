/*
 * Gathers the area, vag id, c_id, page size, page index and keyword for a business list request
 * and copies each into mDataJsonObj under keys spelled exactly as written here, so renaming a
 * field does not change the key sent.
 */
package com.talberix.xkfriendclient.surroundbusiness.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class SurroundListJson extends BaseRequestJson
{
    private String area_name;
    private long vag_id;
    private long c_id;
    private int pageSize;
    private int indexPage;
    private String keyWord;

    public SurroundListJson(String area_name, long vag_id, long c_id, int pageSize, int indexPage,String keyWord)
    {
        this.area_name=area_name;
        this.vag_id=vag_id;
        this.c_id=c_id;
        this.pageSize=pageSize;
        this.indexPage = indexPage;
        this.keyWord=keyWord;
    }

    @Override
    protected void buildChildJsonContent()
    {
        mDataJsonObj.put("area_name",area_name);
        mDataJsonObj.put("vag_id",vag_id);
        mDataJsonObj.put("c_id",c_id);
        mDataJsonObj.put("pageSize", pageSize);
        mDataJsonObj.put("indexPage", indexPage);

        // The keyword is put with no check, so whatever the caller passes, even null, reaches
        // mDataJsonObj.put.
        mDataJsonObj.put("keyWord",keyWord);
    }
}
