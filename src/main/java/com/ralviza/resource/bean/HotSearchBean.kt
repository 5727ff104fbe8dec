/*
 * Hot-search entry data, with two named values for the recommendation type.
 */
package com.ralviza.resource.bean

data class HotSearchBean(val rmd_type: Int, val vod_id: Int, val title: String, val search_type: Int, val desc: String) {
    companion object {
        const val RMD_TYPE_RECOMMEND = 1 // 推荐
        const val RMD_TYPE_HOT = 2 // 热门

    }
}
