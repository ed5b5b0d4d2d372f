/*
 * Reports whether a delete-order request succeeded by reading successFlg from the operationReturn
 * object inside mDataObj. The constructor parses at once, and isSucess() exposes the flag.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class DeleteOrderResponseJson extends BaseJsonResult
{
    /**
     * Defaults to false, so a failed base parse, missing data or a missing operationReturn all
     * read as not successful.
     */
    private boolean isSucess;
    public DeleteOrderResponseJson( String json )
    {
        parseFromString( json );
    }

    public boolean isSucess()
    {
        return isSucess;
    }

    @Override
    protected boolean parseFromString( String json )
    {
        JSONObject jobj = JSON.parseObject( json );
        if( !super.parseFromJsonObject( jobj ) )
            return false;

        if( null != mDataObj )
        {
            JSONObject jsonObject = mDataObj.getJSONObject( "operationReturn" );
            if (jsonObject != null){
                isSucess = jsonObject.getBooleanValue( "successFlg" );
            }

        }
        return true;
    }



}
