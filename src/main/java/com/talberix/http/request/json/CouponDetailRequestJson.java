/*
 * Requests coupon details for a product and a user, writing productId and then userId into
 * mDataJsonObj.
 */
package com.talberix.http.request.json;

import com.talberix.util.MusicLog;

public class CouponDetailRequestJson extends BaseRequestJson
{
	private String productId;
	private String userId;
	public CouponDetailRequestJson(String productId,String userId){
		this.productId=productId;
		this.userId=userId;
	}
	@Override
	protected void buildChildJsonContent()
	{
		  // An IllegalArgumentException or IllegalStateException is logged under the tag
		  // "talberix" and not rethrown; a failure on productId leaves userId unwritten.
		  try
        {
            mDataJsonObj.put("productId", productId);
            mDataJsonObj.put("userId", userId);
        }
        catch (IllegalArgumentException e)
        {
            MusicLog.printLog("talberix", e);
        }
        catch (IllegalStateException e)
        {
            MusicLog.printLog("talberix", e);
        }
		
	}

}
