/*
 * Callback invoked with the loaded VideoPlay once play information is ready.
 */
package com.ralviza.resource.callback

import com.ralviza.resource.bean.VideoPlay

interface GetPlayInfoCallback {

    /**
     * 播放信息加载完成
     */
    fun onPlayInfoLoaded(dataPlay: VideoPlay)
}
