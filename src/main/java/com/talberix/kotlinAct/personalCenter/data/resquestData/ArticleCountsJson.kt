/*
 * Request body builder that writes the numeric user ID under "userId" after the base content is
 * built; it is used for the article-count call.
 */
package com.talberix.kotlinAct.personalCenter.data.resquestData

import com.talberix.http.request.json.BaseRequestJson

class ArticleCountsJson() :BaseRequestJson(){
    var mUserId :Long? = 0
    constructor(mUserId:Long) : this() {
        this.mUserId = mUserId
    }
    override fun buildChildJsonContent() {
        super.buildChildJsonContent()
        mDataJsonObj.put("userId",mUserId)
    }

}
