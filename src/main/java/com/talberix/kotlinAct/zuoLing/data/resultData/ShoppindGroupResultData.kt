/*
 * Holds one shopping category: its id, name, index picture and parent category id.
 */
package com.talberix.kotlinAct.zuoLing.data.resultData

class ShoppindGroupResultData {
    var cateId: String? = null
    var cateName: String? = null
    var indexPic: String? = null
    var parentId: String? = null
}
