/*
 * Builds a JSON request body carrying a show-location value, which can be set either through the
 * secondary constructor or directly on the property.
 */
package com.talberix.kotlinAct.zuoLing.data.requestData

import com.talberix.http.request.json.BaseRequestJson

class GetShoppingFirstLevel():BaseRequestJson (){

    var showLocation : String ? = null

    constructor(showLocation: String) : this() {
        this.showLocation = showLocation
    }

    override fun buildChildJsonContent() {
        super.buildChildJsonContent()
            mDataJsonObj.put("showLocation", showLocation)
    }


}
