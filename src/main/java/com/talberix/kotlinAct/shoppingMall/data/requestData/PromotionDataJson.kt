/*
 * Request body builder that writes the two paging values into the base class's mDataJsonObj when
 * the child content is built.
 */
package com.talberix.kotlinAct.shoppingMall.data.requestData

import com.talberix.http.request.json.BaseRequestJson

class PromotionDataJson() : BaseRequestJson() {
    var indexPage:Int?=null
    var pageSize:Int?=null
    constructor(indexPage:Int, pageSize:Int) : this() {
        this.indexPage=indexPage
        this.pageSize=pageSize
    }
    override fun buildChildJsonContent() {
        // The base class content is built first, and the paging keys are then added to the same
        // mDataJsonObj.
        super.buildChildJsonContent()
        mDataJsonObj.put("indexPage",indexPage)
        mDataJsonObj.put("pageSize",pageSize)
    }
}
