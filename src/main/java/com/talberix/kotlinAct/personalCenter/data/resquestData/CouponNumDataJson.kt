/*
 * Request body builder that writes a string user ID under "userId" after the base content;
 * getCouponNum passes "0" when the ID is null.
 */
package com.talberix.kotlinAct.personalCenter.data.resquestData

import com.talberix.http.request.json.BaseRequestJson

class CouponNumDataJson() :BaseRequestJson(){
    var userId :String ? = null
    constructor(userId : String?) : this() {
        this.userId = userId
    }
    override fun buildChildJsonContent() {
        super.buildChildJsonContent()
        mDataJsonObj.put("userId",userId)
    }
}
