/*
 * Adds app and device parameters to the caller's map before NetRequestTask sends it; a call
 * without a map still sends them.
 */
package com.torrino.sjmdsp.net.task;

import com.torrino.sjmdsp.core.utils.AppInfoUtil;
import com.torrino.sjmdsp.core.utils.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class NetGeneralRequestTask extends NetRequestTask {
    public NetGeneralRequestTask(NetTaskListener listener) {
        super(listener);
    }

    @Override
    protected Map<String, String> doInBackground(Map<String, String>... params) {
        Map<String, String> postParams = new HashMap<>();
        if (params.length > 0) {
            postParams.putAll(params[0]);
        }
        // These are merged after the caller's entries, so app values and then device values win on
        // duplicate keys.
        postParams.putAll(AppInfoUtil.getAppParams());
        postParams.putAll(DeviceUtil.getDeviceParams());
        return super.doInBackground(postParams);
    }
}
