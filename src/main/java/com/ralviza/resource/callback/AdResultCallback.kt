/*
 * Callback contract for ad events, from request and loading through showing, clicks, rewards and
 * closing, plus the render outcome of an ad view.
 */
package com.ralviza.resource.callback

import android.view.View

/**
 * 广告回调
 */
interface AdResultCallback {

    fun onAdRequest()

    fun onAdError()

    fun onAdListLoaded(adList: List<Any>)

    fun onAdSkip()

    fun onAdReward()

    fun onAdClick()

    fun onAdClose()

    fun onAdLoadTimeout()

    fun onAdLoaded()

    fun onAdShow()

    fun onRenderFail(view: View?, msg: String?, code: Int)

    fun onRenderSuccess(view: View?, width: Float, height: Float)
}
