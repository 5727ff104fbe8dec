/*
 * Asks the MSA SDK for the device OAID on each init call and keeps it in a static field that
 * getOaid reads. The callback writes the value only when a supplier is given and reports support;
 * otherwise the field keeps its old value.
 */
package com.torrino.sjmsdk.core.oaidhelper;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the device OAID from the MSA SDK; "" until (or unless) it answers.
 */
public class OaidHelper {
    private static String oaid = "";

    public static void init(Context context) {
        MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean supported, IdSupplier supplier) {
                if (supplier != null && supplier.isSupported()) {
                    oaid = supplier.getOAID();
                }
            }
        });
    }

    public static String getOaid() {
        return oaid;
    }
}
