/*
 * Base for handlers for each action type. Each wraps one ad item, and subclasses provide execute,
 * the target URL and opening. updateUrl records the current URL and tells the optional callbacks
 * only when the URL actually changes.
 */
package com.torrino.sjmdsp.adCore.assist;

import android.app.Activity;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

public abstract class SjmDspAdHandler {
	protected SjmDspAdItemData adItem;
	protected String currentUrl = "";
	public HandlerCallbacks callbacks;
	
	public SjmDspAdHandler(SjmDspAdItemData adItem) {
		this.adItem = adItem;
	}
	
	public SjmDspAdHandler(SjmDspAdItemData adItem, HandlerCallbacks callbacks) {
		this(adItem);
		this.callbacks = callbacks;
	}
	
	protected void updateUrl(String url) {
		// A non-empty first URL differs from the initial empty value and fires the callback; a
		// null url throws here.
		if (!url.equals(this.currentUrl)) {
			this.currentUrl = url;
			if (this.callbacks != null) {
				this.callbacks.onUrlChanged(url);
			}
		}
	}
	
	public abstract void execute();
	public abstract String getTargetUrl();
	public abstract void open(Activity context);
	
	public interface HandlerCallbacks {
		public void onUrlChanged(String url);
	}
}
