/*
 * Builds a JSON request body for a news query by putting the type, qid and ispc values into the
 * base class's data object.
 */
package com.talberix.kotlinAct.zuoLing.data.requestData

import com.talberix.http.request.json.BaseRequestJson

class GetNewsData(
    var type: String? = null,
    var qid: String? = null,
    var ispc: String? = null,
    var num: String? = null
) : BaseRequestJson() {
    override fun buildChildJsonContent() {
        mDataJsonObj.put("type", type)
        mDataJsonObj.put("qid", qid)
        mDataJsonObj.put("ispc", ispc)
    }
}
