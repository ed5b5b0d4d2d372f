/*
 * Holds one news item from a news response, with its author, title, link, thumbnail URLs and
 * category. The category getter turns the stored category code into a display label, so reads
 * differ from what was written.
 */
package com.talberix.kotlinAct.zuoLing.data.resultData

class NewsModel {
    var author_name: String? = null

    /**
     * The stored value stays the raw code, but every read returns a label: "keji" reads as "科技",
     * and an unknown code such as "abc" or a null value reads as "头条". So this getter never
     * returns null.
     */
    var category: String? = null
        get() {
            if (null != field) {
                when (field) {
                    "toutiao" -> return "头条"
                    "shehui" -> return "社会"
                    "guonei" -> return "国内"
                    "guoji" -> return "国际"
                    "yule" -> return "娱乐"
                    "tiyu" -> return "体育"
                    "junshi" -> return "军事"
                    "keji" -> return "科技"
                    "caijing" -> return "财经"
                    "shishang" -> return "时尚"
                    "youxi" -> return "游戏"
                    "jiankang" -> return "健康"
                    "qiche" -> return "汽车"
                    "xiaohua" -> return "笑话"
                    "hulianwang" -> return "互联网"
                    "shuma" -> return "数码"
                    "xingzuo" -> return "星座"
                    "kexue" -> return "科学"
                    else -> return "头条"
                }//头条
            }
            return "头条"//头条
        }

    var data: String? = null
    var pk: String? = null
    var thumbnail_pic_h: String? = null
    var thumbnail_pic_s: String? = null
    var thumbnail_pic_s2: String? = null
    var thumbnail_pic_s3: String? = null
    var thumbnail_pic_w: String? = null
    var title: String? = null
    var url: String? = null
}
