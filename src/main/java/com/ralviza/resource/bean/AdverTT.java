/*
 * Holds one SjmNativeAd inside a serializable wrapper object.
 */
package com.ralviza.resource.bean;

import com.torrino.sjmsdk.ad.SjmNativeAd;

import java.io.Serializable;

/**
 * 封装广告item
 */

public class AdverTT implements Serializable {

        private SjmNativeAd ttNativeExpressAd;

        /**
         * The parameter is typed Object and cast, so passing anything other than an SjmNativeAd
         * throws ClassCastException here, while null is stored as is.
         */
        public AdverTT(Object ttNativeExpressAd) {
                this.ttNativeExpressAd = (SjmNativeAd) ttNativeExpressAd;
        }

        public SjmNativeAd getTtNativeExpressAd() {
                return ttNativeExpressAd;
        }

        public void setTtNativeExpressAd(SjmNativeAd ttNativeExpressAd) {
                this.ttNativeExpressAd = ttNativeExpressAd;
        }
}
