/*
 * Request body for a business cooperation submission: five nullable string fields, filled by the
 * five-argument constructor and copied by buildChildJsonContent into the inherited mDataJsonObj
 * under keys of the same names.
 */
package com.talberix.kotlinAct.BusinessAct.data.requestData

import com.talberix.http.request.json.BaseRequestJson

class CommitBussinessContact: BaseRequestJson {

    // 用户id
   public var userId:String? = null
    // 姓名
   public var name: String? = null
    // 联系方式
   public var contact: String? = null
    // 合作类型（广告、技术等）
   public var cooperationType: String? = null
    // 合作内容
   public var cooperationContent: String? = null


    override fun buildChildJsonContent() {
        // Values are put without null checks, so an unset field such as an unchosen
        // cooperationType reaches the JSON call as null.
        mDataJsonObj.put("userId",userId)
        mDataJsonObj.put("name",name)
        mDataJsonObj.put("contact",contact)
        mDataJsonObj.put("cooperationType",cooperationType)
        mDataJsonObj.put("cooperationContent",cooperationContent)
    }


    constructor()



    /**
     * userId is the last parameter although it is the first field, so callers must pass it in that
     * position.
     */
    constructor(
            name: String?,// 姓名
            contact: String?,  //联系方式
            cooperationType: String?,  // 合作类型（广告、技术等）
            cooperationContent: String?,  // 合作内容
            userId: String?) {
        this.name = name
        this.contact = contact
        this.cooperationType = cooperationType
        this.cooperationContent = cooperationContent
        this.userId = userId
    }

}
