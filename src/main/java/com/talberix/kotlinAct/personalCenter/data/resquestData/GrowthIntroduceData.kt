/*
 * Plain holder for a nullable name and value pair.
 */
package com.talberix.kotlinAct.personalCenter.data.resquestData

class GrowthIntroduceData {
    var name: String? = null
    var value: String? = null

}
