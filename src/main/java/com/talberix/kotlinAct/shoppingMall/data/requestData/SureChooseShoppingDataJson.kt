/*
 * Request body builder for a paged, tag-filtered list that stores three string parameters and
 * writes them into mDataJsonObj after the base class content.
 */
package com.talberix.kotlinAct.shoppingMall.data.requestData

import com.talberix.http.request.json.BaseRequestJson

class SureChooseShoppingDataJson() : BaseRequestJson() {

    private var indexSize: String? = null
    private var mpageSize: String? = null
    private var tagType: String? = null

    constructor(indexSize: String?, mpageSize: String?, tagType: String?) : this() {
        this.indexSize = indexSize
        this.mpageSize = mpageSize
        this.tagType = tagType
    }

    override fun buildChildJsonContent() {
        super.buildChildJsonContent()
        // Values are sent as strings, so callers pass numbers in text form, such as "0".
        mDataJsonObj.put("indexSize", indexSize)
        // The mpageSize field goes out under the key pageSize.
        mDataJsonObj.put("pageSize", mpageSize)
        mDataJsonObj.put("tagType", tagType)
    }
}
