// Stand-in for the Lelink TV casting SDK (not served by any registry): app credentials.
package com.hpplay.sdk.source.browse.api;

public class LelinkSetting {

    final String appId;

    LelinkSetting(String appId) {
        this.appId = appId;
    }

    public static class LelinkSettingBuilder {
        private final String appId;

        public LelinkSettingBuilder(String appId, String appSecret) {
            this.appId = appId;
        }

        public LelinkSetting build() {
            return new LelinkSetting(appId);
        }
    }
}
