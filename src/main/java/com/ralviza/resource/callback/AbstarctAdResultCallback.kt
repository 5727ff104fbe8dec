/*
 * Gives every AdResultCallback method an empty body. A caller can subclass it and override only
 * the ad events it cares about, and any event left alone is silently ignored.
 */
package com.ralviza.resource.callback

import android.view.View

/**
 * 广告回调(默认实现方便调用)
 */
abstract class AbstarctAdResultCallback : AdResultCallback {

    override fun onAdRequest(){}
    override fun onAdError(){}
    override fun onAdListLoaded(adList: List<Any>){}
    override fun onAdSkip(){}
    override fun onAdReward(){}
    override fun onAdClick(){}
    override fun onAdClose(){}
    override fun onAdLoadTimeout(){}
    override fun onAdLoaded(){}
    override fun onAdShow(){}
    override fun onRenderFail(view: View?, msg: String?, code: Int){}
    override fun onRenderSuccess(view: View?, width: Float, height: Float){}
}
