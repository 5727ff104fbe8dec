/*
 * Wraps the SjmSdk banner, interstitial, feed, native-list, splash and video ad types behind
 * static entry points. Each entry point builds a new SDK ad object with an inline listener, starts
 * a load, and turns the SDK's events into calls on one AdResultCallback. The companion has no
 * fields, so no state is shared between calls and every call is an independent request. initSdk
 * passes the app id to SjmSdk.init, and the other methods construct SDK ad objects without
 * initializing the SDK themselves. Failures reach the caller as onAdRequest everywhere except the
 * banner, which reports them as onAdClose.
 */
package com.ralviza.resource

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.torrino.sjmsdk.SjmSdk
import com.torrino.sjmsdk.ad.SjmAdError
import com.torrino.sjmsdk.ad.SjmBannerAd
import com.torrino.sjmsdk.ad.SjmBannerAdListener
import com.torrino.sjmsdk.ad.SjmInterstitialAd
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener
import com.torrino.sjmsdk.ad.SjmNativeAd
import com.torrino.sjmsdk.ad.SjmNativeExpressAd
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListListener
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener
import com.torrino.sjmsdk.ad.SjmSize
import com.torrino.sjmsdk.ad.SjmSplashAd
import com.torrino.sjmsdk.ad.SjmSplashAdListener
import com.torrino.sjmsdk.ad.natives.SjmNativeMoiveAd
import com.torrino.sjmsdk.ad.natives.SjmNativeMoiveAdListener
import com.torrino.sjmsdk.adapter.NativeExpressAdListProxy
import com.ralviza.resource.callback.AdResultCallback
import com.ralviza.resource.util.AppUtil
import com.ralviza.resource.util.DisplayUtil
import com.ralviza.resource.util.MyLog

class AdManager {

    companion object {

        @JvmStatic
        fun pauseAds() {
        }

        @JvmStatic
        fun resumeAds() {
        }

        @JvmStatic
        fun destroyAds() {
        }

        /**
         * 初始化
         */
        @JvmStatic
        fun initSdk(context: Context) {
            // Nothing here records whether initialization already ran, so calling initSdk twice
            // simply calls SjmSdk.init twice.
            SjmSdk.init(context, "YOUR_SJM_APP_ID")
        }

        @JvmStatic
        fun showBannerAd(context: Activity, container: ViewGroup, adResultCallback: AdResultCallback) {
            // Each call builds a new banner, and this method does not remove a banner that an
            // earlier call placed in the same container.
            var bannerAd = SjmBannerAd(
                context,
                "YOUR_BANNER_AD_ID",
                object : SjmBannerAdListener {
                    override fun onSjmAdLoaded() {
                        adResultCallback?.onAdLoaded()
                    }

                    // A banner error is forwarded as onAdClose instead of onAdRequest, so a banner
                    // caller handles a failed load and a user close with the same callback.
                    override fun onSjmAdError(sjmAdError: SjmAdError) {
                        MyLog.log("TEST-----onSjmAdError:" + sjmAdError.errorMsg)
                        adResultCallback?.onAdClose()
                    }

                    override fun onSjmAdClosed() {
                        adResultCallback?.onAdClose()

                    }

                    override fun onSjmAdClicked() {
                        MyLog.log("TEST-----onSjmAdClicked")
                        adResultCallback?.onAdClick()
                    }

                    override fun onSjmAdShow() {
                        adResultCallback?.onAdShow()
                    }
                }
            )
            // The container is attached before loadAD is called, so the banner already has its
            // target view when the load finishes.
            bannerAd.setBannerContainer(container)
            bannerAd.loadAD()
        }

        @JvmStatic
        fun showInterstitialAd(context: Activity, container: ViewGroup?, adResultCallback: AdResultCallback) {
            // The ad is declared nullable and assigned on a separate line so the listener below
            // can refer to it. onSjmAdLoaded needs that reference to call showAd.
            var interstitialAd:SjmInterstitialAd? = null
            interstitialAd = SjmInterstitialAd(
                context,
                "YOUR_INTERSTITIAL_AD_ID",
                object : SjmInterstitialAdListener {
                    override fun onSjmAdLoaded() {
                        MyLog.logWithTag("TEST","TEST---interstitialAd-onSjmAdLoaded")
                        // The interstitial shows itself as soon as it loads, before the caller
                        // hears onAdLoaded. This method never reads its container argument.
                        interstitialAd?.showAd()
                        adResultCallback?.onAdLoaded()
                    }

                    override fun onSjmAdError(sjmAdError: SjmAdError) {
                        MyLog.logWithTag("TEST","TEST---interstitialAd-onSjmAdError")
                        adResultCallback?.onAdRequest()
                    }

                    override fun onSjmAdClosed() {
                        MyLog.logWithTag("TEST","TEST---interstitialAd-onSjmAdClosed")
                        adResultCallback?.onAdClose()
                    }

                    override fun onSjmAdClicked() {
                        MyLog.logWithTag("TEST","TEST---interstitialAd-onSjmAdClicked")
                        adResultCallback?.onAdClick()
                    }

                    override fun onSjmAdShow() {
                        MyLog.logWithTag("TEST","TEST---interstitialAd-onSjmAdShow")
                        adResultCallback?.onAdShow()
                    }
                }
            )
            interstitialAd.loadAd()
        }

        @JvmStatic
        fun showFeedAd(context: Activity, layoutAd: ViewGroup, adResultCallback: AdResultCallback) {
            // The feed slot is made visible before loading and is hidden again only in
            // onSjmAdError, so a successful load leaves it shown.
            layoutAd.visibility = View.VISIBLE
            MyLog.log("TEST-----showFeedAd method")
            var nativeExpressAd = SjmNativeExpressAd(
                context,
                "YOUR_FEED_AD_ID",
                object : SjmNativeExpressAdListener {
                    override fun onSjmAdLoaded() {
                        MyLog.log("TEST-----showFeedAd onSjmAdLoaded")
                        adResultCallback?.onAdLoaded()
                    }

                    override fun onSjmAdError(p0: SjmAdError?) {
                        MyLog.log("TEST-----showFeedAd onSjmAdError")
                        layoutAd.visibility = View.GONE
                        adResultCallback?.onAdRequest()
                    }

                    override fun onSjmAdClosed() {
                        MyLog.log("TEST-----showFeedAd onSjmAdClosed")
                        adResultCallback?.onAdClose()
                    }

                    override fun onSjmAdClicked() {
                        MyLog.log("TEST-----showFeedAd onSjmAdClicked")
                        adResultCallback?.onAdClick()
                    }

                    override fun onSjmAdShow() {
                        MyLog.log("TEST-----showFeedAd onSjmAdShow")
                        adResultCallback?.onAdShow()
                    }
                },
                layoutAd
            )
            // The width is the screen width minus 24dp of margin, converted back for SjmSize.
            // Example: if dpToPx and pxToDp scale by a density of 3, a 1080px screen gives 1080 -
            // 72 = 1008px, which is passed on as 336.
            val screenWidth = DisplayUtil.getScreenWidth(context) - AppUtil.dpToPx(context,24F)
            val width = AppUtil.pxToDp(context, screenWidth)
            MyLog.log("TEST-----showFeedAd method width:$width;nativeExpressAd:$nativeExpressAd")
            nativeExpressAd.setSize(SjmSize(width, 0))
            nativeExpressAd.loadAd()

        }

        /**
         * Loads one native express ad for a list row. The caller renders it; a failure is reported
         * as onAdRequest.
         */
        @JvmStatic
        fun loadNativeExpressAd(context: Activity, container: ViewGroup?, adResultCallback: AdResultCallback) {
            // The proxy is not stored, and its only output is the list listener. That listener
            // passes the SDK's ad list to onAdListLoaded unchanged, so anything done with those
            // ads afterwards is up to the caller. This method never reads its container argument.
            NativeExpressAdListProxy(context, "YOUR_AD_POSITION_ID", object : SjmNativeExpressAdListListener {
                override fun onSjmNativeExpressAdLoaded(ads: List<SjmNativeAd>) {
                    MyLog.log("TEST-----loadNativeExpressAd onSjmNativeExpressAdLoaded")
                    adResultCallback?.onAdListLoaded(ads)
                }

                override fun onSjmAdError(sjmAdError: SjmAdError) {
                    MyLog.log("TEST-----loadNativeExpressAd onSjmAdError:" + sjmAdError.errorMsg)
                    adResultCallback?.onAdRequest()
                }
            }).loadAd(1)
        }

        @JvmStatic
        fun showCustomAd(context: Activity, container: ViewGroup, adResultCallback: AdResultCallback) {
        }

        @JvmStatic
        fun showSplashAd(context: Activity, container: ViewGroup, adResultCallback: AdResultCallback) {
            // Unlike the other ad types, the splash constructor takes the listener before the ad
            // id. The trailing argument is passed to the SDK as it stands.
            var splashAd = SjmSplashAd(
                context,
                object : SjmSplashAdListener {
                    override fun onSjmAdLoaded() {
                        MyLog.log("TEST----onSjmAdLoaded-广告位展示")
                        adResultCallback?.onAdLoaded()
                    }

                    override fun onSjmAdError(sjmAdError: SjmAdError) {
                        // 加载广告失败
                        MyLog.log("TEST-----onSjmAdError:" + sjmAdError.errorMsg)
                        adResultCallback?.onAdRequest()
                    }

                    override fun onSjmAdClicked() {
                        MyLog.log("TEST----onSjmAdClicked---开屏广告点击")
                        adResultCallback?.onAdClick()
                    }

                    override fun onSjmAdShow() {
                        MyLog.log("TEST----onSjmAdShow----开屏广告展示")
                        adResultCallback?.onAdShow()
                    }

                    // When the countdown ends, the caller gets onAdSkip. A dismissal arrives
                    // separately as onAdClose, and a load timeout as onAdLoadTimeout, so a caller
                    // leaving the splash screen has to handle each of these as well as
                    // onAdRequest.
                    override fun onSjmAdTickOver() {
                        MyLog.log("TEST----onSjmAdTickOver-开屏广告倒计时结束")
                        adResultCallback?.onAdSkip()
                    }

                    override fun onSjmAdDismissed() {
                        MyLog.log("TEST----onSjmAdDismissed-开屏广告关闭")
                        adResultCallback?.onAdClose()
                    }

                    override fun onSjmAdLoadTimeOut() {
                        MyLog.log("TEST---onSjmAdLoadTimeOut-开屏广告加载超时")
                        adResultCallback?.onAdLoadTimeout()
                    }
                },
                "YOUR_SPLASH_AD_ID",
                3
            )
            // The container is shown and emptied before fetchAndShowIn, so views left by an
            // earlier splash call are removed and the new splash does not stack on top of them.
            container.visibility = View.VISIBLE
            container.removeAllViews()
            splashAd.fetchAndShowIn(container)
        }

        @JvmStatic
        fun showVideoAd(context: Activity, container: ViewGroup, adResultCallback: AdResultCallback) {
            // The video ad is bound to the given container and loaded at once, and nothing keeps a
            // reference to it. A skipped video is reported as onAdError and only a completed one
            // as onAdReward, so onAdReward is the only callback that marks a full play.
            SjmNativeMoiveAd(context, container, "YOUR_MOVIE_AD_ID", object : SjmNativeMoiveAdListener{
                override fun onSjmAdClicked() {
                    MyLog.log("TEST----playvideo-view onSjmAdClicked")
                    adResultCallback?.onAdClick()
                }

                override fun onSjmAdError(error: SjmAdError) {
                    MyLog.log("TEST----playvideo-view onSjmAdError:${error.errorMsg};code:${error.errorCode}")
                    adResultCallback?.onAdRequest()
                }

                override fun onSjmAdLoad() {
                    MyLog.log("TEST----playvideo-view onSjmAdLoad")
                    adResultCallback?.onAdLoaded()
                }

                override fun onSjmAdShown() {
                    MyLog.log("TEST----playvideo-view onSjmAdShown")
                    adResultCallback?.onAdShow()
                }

                override fun onSjmVideoSkip() {
                    MyLog.log("TEST----playvideo-view onSjmVideoSkip")
                    adResultCallback?.onAdError()
                }

                override fun onSjmVideoCompleted() {
                    MyLog.log("TEST----playvideo-view ad onSjmVideoCompleted")
                    adResultCallback?.onAdReward()
                }
            }).loadAd()

        }

    }
}
