/*
 * Drives a splash ad on top of the shared loader: the constructor tags the base class with the
 * splash kind and style, loadAd starts the fetch, and the base class answers with onAdDataReady or
 * onAdFailed. On data, the first item is rendered into a view and onAdLoaded fires. Display needs
 * both a container and a finished render. The container can therefore be given before loading,
 * through loadAdIntoContainer, and is filled as soon as data arrives, or given afterwards, through
 * showAdInContainer. Every notify helper forwards to the listener only when one was supplied.
 */
package com.torrino.sjmdsp.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.SjmDspAdTypes;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.render.SjmDspSplashAdRender;

import java.util.List;

public class SjmDspSplashAd extends SjmDspAd{
	private SjmDspSplashAdListener listener;
	ViewGroup adContainer;
	SjmDspAdItemData adItemData;
	SjmDspSplashAdRender splashRender;
	private int fetchTimeout;
	
    public SjmDspSplashAd(Activity activity,SjmDspSplashAdListener listener,String sjmAdId,String sjmPlaceId,int fetchTimeout,int adStyle){
        super(activity,sjmPlaceId,sjmAdId);
        this.adKind = SjmDspAdTypes.SPLASH;
        this.listener = listener;
        this.fetchTimeout = fetchTimeout;
        setAdStyle(adStyle);
    }
    
	@Override
    protected void onAdDataReady(List<SjmDspAdItemData> items) {
		// Only the first item is used; the base class calls this only with a non-empty list.
		adItemData = items.get(0);
		splashRender = new SjmDspSplashAdRender(adItemData,activityRef,listener);
		splashRender.createView(getActivity());
		notifyAdLoaded();
        // A container supplied up front by loadAdIntoContainer is filled right away; otherwise the
        // caller must call showAdInContainer later.
        if(adContainer!=null) {
        	renderIntoContainer();
        }
    }

    @Override
    protected void onAdFailed(SjmDspAdError error) {
    	notifyAdError(error);
    }
    
    public void loadAd(){
    	loadAdData();
    }
    
    public void loadAdIntoContainer(ViewGroup adContainer){
		this.adContainer = adContainer;
		loadAd();
    }
    
    public void showAdInContainer(ViewGroup adContainer){
		this.adContainer = adContainer;
		renderIntoContainer();
    }
    
    private void renderIntoContainer(){
    	// Whichever of the render and the container arrives second triggers the display; until
    	// both exist this does nothing.
    	if(adContainer!=null && splashRender!=null) {
    		splashRender.showInContainer(adContainer);
        }
    }
    
    void notifyAdExposed(){
		if(this.listener != null){
			this.listener.onAdExposure();
		}
    }
    
    void notifyAdDismissed(){
		if(this.listener != null){
			this.listener.onAdDismissed();
		}
    }
    
    void notifyAdError(SjmDspAdError error){
		if(this.listener != null){
			this.listener.onAdError(error);
		}
    }
    
    void notifyAdLoaded(){
		if(this.listener != null){
			this.listener.onAdLoaded();
		}
    }
    
    void notifyAdSkipped(){
		if(this.listener != null){
			this.listener.onAdSkipped();
		}
    }
    
    void notifyAdTick(){
		if(this.listener != null){
			this.listener.onAdTick();
		}
    }
    
    void notifyAdClosed(){
		if(this.listener != null){
			this.listener.onAdClosed();
		}
    }
}
