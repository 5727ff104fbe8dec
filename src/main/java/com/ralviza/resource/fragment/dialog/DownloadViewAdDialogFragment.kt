/*
 * Shows a dialog that offers a reward video in exchange for more downloads. build inflates the
 * layout, shows the reward count read from AppInfoSPManager, and wires two buttons. The first
 * starts a reward video through AdRewardVideoUtil and resets the stored downloadCount to 0 once
 * the ad completes or closes. The second only shows a toast and dismisses. Instances come from the
 * companion factories, which put a cancelable flag in the arguments before the dialog is shown.
 */
package com.ralviza.resource.fragment.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralviza.resource.R
import com.ralviza.resource.callback.AdShowCallback
import com.ralviza.resource.manager.AppInfoSPManager
import com.ralviza.resource.util.AdRewardVideoUtil
import com.ralviza.resource.util.ToastManager

class DownloadViewAdDialogFragment : BaseDialogFragment() {

    override fun build(initialBuilder: Builder): Builder {
        val v: View =
            initialBuilder.inflater.inflate(R.layout.dialog_download_view_ad, null)

        setCancelable(true)

        val tvView = v.findViewById<TextView>(R.id.tv_view)
        val info = AppInfoSPManager.getInstance()
        // The label is built from downloadVodNumAd2, so a stored value of 3 puts 3 into the text,
        // and the unit is appended on the next line.
        val text = "观看广告奖励下载次数" + info.downloadVodNumAd2.toString()
        tvView!!.text = "${text}次"
        tvView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AdRewardVideoUtil.loadRewardVideo(
                    activity,
                    object : AdShowCallback {
                        override fun onSjmAdClose() {
                            val info = AppInfoSPManager.getInstance()
                            // downloadCount is reset here as well as in onSjmAdVideoComplete, so
                            // it is cleared whichever of the two callbacks runs; only this close
                            // callback shows the toast and closes the dialog.
                            info.downloadCount = 0
                            val info1 = AppInfoSPManager.getInstance()
                            val text = info1.downloadVodNumAd2.toString()
                            ToastManager.showShortToast("已获得${text}次下载机会")
                            // dismissAllowingStateLoss lets the dismissal go through even if the
                            // host's state was saved while the ad was on screen.
                            dismissAllowingStateLoss()
                        }

                        override fun onSjmAdVideoComplete() {
                            val info = AppInfoSPManager.getInstance()
                            info.downloadCount = 0
                        }

                        override fun onAdShow() {}

                        override fun callback() {
                        }

                    }
                )
            }
        })

        val tvWait = v.findViewById<View>(R.id.tv_wait)
        tvWait!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                ToastManager.showShortToast("此处免广告功能暂未开放")
                dismissAllowingStateLoss()
            }
        })

        initialBuilder.setView(v)
        return initialBuilder
    }

    companion object {
        @JvmStatic
        fun newInstance(): DownloadViewAdDialogFragment {
            // Both factories give the same result, a dialog whose arguments hold cancelable_oto
            // set to true.
            return createCancelable()
        }

        @JvmStatic
        fun createCancelable(): DownloadViewAdDialogFragment {
            val downloadViewAdDialogFragment = DownloadViewAdDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("cancelable_oto", true)
            downloadViewAdDialogFragment.arguments = bundle
            return downloadViewAdDialogFragment
        }
    }
}
