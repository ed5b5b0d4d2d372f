/*
 * Builds a JSON request body that adds the user id to the data object after the base class has
 * written its own fields.
 */
package com.talberix.kotlinAct.zuoLing.data.requestData

import com.talberix.http.request.json.BaseRequestJson

class GetMessageCountRequest (var userId: String? = null) : BaseRequestJson() {
    override fun buildChildJsonContent() {
        super.buildChildJsonContent()
        mDataJsonObj.put("userId", userId)
    }
}
