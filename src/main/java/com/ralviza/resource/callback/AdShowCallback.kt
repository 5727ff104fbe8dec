/*
 * Reward-video listener. Its four methods cover the ad showing, the ad closing, the video
 * completing, and a general callback.
 */
package com.ralviza.resource.callback

/**
 * 激励视频回调
 */
interface AdShowCallback {

    fun callback()

    fun onAdShow()

    fun onSjmAdClose()

    fun onSjmAdVideoComplete()
}
