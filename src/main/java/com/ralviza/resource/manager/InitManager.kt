/*
 * Starts the analytics, ad, crash-report and upgrade, device-id, security and screen-casting SDKs
 * once at app start through a single public entry, init. Each private step sets up one SDK and
 * shares no state with the others. The exceptions are the channel name from ChannelUtil, which the
 * analytics and crash-report steps both read, and the App object, which the casting step writes
 * its manager into.
 */
package com.ralviza.resource.manager

import android.content.Context
import com.baidu.mobstat.StatService
import com.wellalin.sdk.security.WBSecurityManager
import com.hpplay.sdk.source.browse.api.LelinkServiceManager
import com.hpplay.sdk.source.browse.api.LelinkSetting
import com.tencent.bugly.Bugly
import com.tencent.bugly.BuglyStrategy
import com.tencent.bugly.beta.Beta
import com.ralviza.resource.AdManager
import com.ralviza.resource.App
import com.ralviza.resource.R
import com.ralviza.resource.activity.IndexActivity
import com.ralviza.resource.util.AppUtil
import com.ralviza.resource.util.ChannelUtil
import com.ralviza.resource.util.MyLog
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

/**
 * Starts the app's third-party SDKs. init runs the steps in the order listed.
 */
object InitManager {

    private fun initAd(context: Context) {
        AdManager.initSdk(context)
    }

    /**
     * Init comes before start, and the authorized flag is set between them, so collection begins
     * only after the key and authorization are in place.
     */
    private fun initStatistics(context: Context) {
        StatService.init(context, "YOUR_BAIDU_STAT_APP_KEY", "Official")
        StatService.setAuthorizedState(context, true)
        StatService.start(context)
    }

    private fun initBugly(context: Context) {
        // 1 * 1000 gives a 1000 ms delay before the upgrade module starts.
        Beta.initDelay = 1 * 1000
        Beta.largeIconId = R.drawable.ic_launcher
        Beta.smallIconId = R.drawable.ic_launcher
        Beta.showInterruptedStrategy = false
        Beta.autoInit = true
        Beta.autoCheckUpgrade = true
        // Upgrade prompts may only appear while IndexActivity is showing.
        Beta.canShowUpgradeActs.add(IndexActivity::class.java)

        // Crash reports carry the same channel name that the Umeng and statistics steps use.
        val strategy = BuglyStrategy().setAppChannel(ChannelUtil.getChannelName())
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false, strategy)
    }

    /**
     * init calls this after initStatistics, so the channel is attached to a statistics service
     * that has already started.
     */
    private fun initChannel(context: Context) {
        StatService.setAppChannel(context, ChannelUtil.getChannelName(), true)
    }

    private fun initLelink(app: App) {
        val builder = LelinkSetting.LelinkSettingBuilder(
            "YOUR_LELINK_APP_ID",
            "YOUR_LELINK_APP_SECRET"
        )
        val lelinkSetting= builder.build()
        // The manager is stored on App so that other code can reach the casting service later. The
        // settings are applied right after it is assigned.
        app.lelinkManager = LelinkServiceManager.getInstance(app)
        app.lelinkManager!!.setLelinkSetting(
            lelinkSetting
        )
    }

    private fun initAppUtil(context: Context) {
        AppUtil.initOaId(context)
    }

    private fun initSecurity(context: Context) {
        WBSecurityManager.getInstance().init(context)
    }

    private fun initUmeng(context: Context) {
        MyLog.logWithTag(
            "TEST",
            "TEST----======initShare:" + ChannelUtil.getChannelName()
        )
        UMConfigure.init(
            context,
            "YOUR_UMENG_APP_KEY",
            ChannelUtil.getChannelName(),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        // Umeng logging is turned off and page views are collected automatically, so no screens
        // need manual tracking calls.
        UMConfigure.setLogEnabled(false)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }


    /**
     * init takes App rather than Context only because initLelink assigns app.lelinkManager. Umeng
     * is set up first and casting last.
     */
    fun init(context: App){
        initUmeng(context)
        initAd(context)
        initStatistics(context)
        initChannel(context)
        initBugly(context)
        initAppUtil(context)
        initSecurity(context)
        initLelink(context)
    }
}
