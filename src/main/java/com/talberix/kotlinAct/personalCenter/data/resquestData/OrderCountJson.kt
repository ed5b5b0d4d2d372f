/*
 * Request body for the order-count call, writing the string user ID under "userId" after the base
 * fields are built.
 */
package com.talberix.kotlinAct.personalCenter.data.resquestData

import com.talberix.http.request.json.BaseRequestJson

class OrderCountJson(): BaseRequestJson() {
    var userId:String? = null
    constructor(userId:String?):this(){
        this.userId = userId
    }
    override fun buildChildJsonContent() {
        super.buildChildJsonContent()
        mDataJsonObj.put("userId",userId)
    }
}
