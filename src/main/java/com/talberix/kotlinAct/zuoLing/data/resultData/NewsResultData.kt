/*
 * Holds a news response: a status string and a list of news items.
 */
package com.talberix.kotlinAct.zuoLing.data.resultData

class NewsResultData {
    var stat : String ? = null
    var data : List<NewsModel> ? = null
}
