/*
 * Picks the handler for an ad item by its action type: App, H5, Wechat_mini or Open, each matched
 * exactly and case-sensitively. Any other type, null included, yields null, so callers must check
 * the result.
 */
package com.torrino.sjmdsp.adCore.assist;

import com.torrino.sjmdsp.adCore.assist.adApp.SjmDspAdAppHandler;
import com.torrino.sjmdsp.adCore.assist.adH5.SjmDspAdH5Handler;
import com.torrino.sjmdsp.adCore.assist.adH5.SjmDspAdOpenHandler;
import com.torrino.sjmdsp.adCore.assist.adMini.SjmDspAdWeChatMiniHandler;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

public class SjmDspAdHandlerManager {
	public static SjmDspAdHandler createHandler(SjmDspAdItemData adItem){
		if("App".equals(adItem.adAction.type)){
			return new SjmDspAdAppHandler(adItem);
		}else if("H5".equals(adItem.adAction.type)){
			return new SjmDspAdH5Handler(adItem);
		}else if("Wechat_mini".equals(adItem.adAction.type)){
			return new SjmDspAdWeChatMiniHandler(adItem);
		}else if("Open".equals(adItem.adAction.type)){
			return new SjmDspAdOpenHandler(adItem);
		}
		return null;
	}
}
