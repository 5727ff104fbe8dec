/*
 * Asks the device-identifier SDK for the OAID when the Android version or ROM allows it. The
 * result arrives through a callback and is stored in AppUtil.fallbackDeviceId.
 */
package com.ralviza.resource.util

import android.content.Context
import android.os.Build
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier

class InitOaId {

    companion object {
        @JvmStatic
        fun initOaid(context: Context){
            var isSupportedSDK = false
            // Android Q and above always qualify. Below Q, the ROM must be supported and the
            // version must be at least P, so Android 9 on an unsupported ROM is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isSupportedSDK = true
            } else if (RomUtils.isOaidSupportedRom()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    isSupportedSDK = true
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    isSupportedSDK = true
                }
            }
            if (isSupportedSDK) {
                //支持安卓P及以上版本 或者 支持安卓Q，该诉求依赖定制ROM
                MdidSdkHelper.InitSdk(context, true, object : IIdentifierListener {
                    override fun OnSupport(supported: Boolean, iss: IdSupplier?) {
                        // fallbackDeviceId is only overwritten when the supplier reports support;
                        // otherwise it keeps its previous value, which is logged either way.
                        if (iss != null && iss.isSupported()) {
                            AppUtil.fallbackDeviceId = iss.oaid
                        }
                        MyLog.log("TEST----oaId:" + AppUtil.fallbackDeviceId)
                    }
                })
            }
        }
    }
}
