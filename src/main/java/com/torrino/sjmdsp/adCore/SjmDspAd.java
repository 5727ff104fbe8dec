/*
 * Base loader shared by the ad formats: a subclass sets its kind and style, calls loadAdData, and
 * receives either onAdDataReady with parsed items or onAdFailed with an error. Style 0 issues a
 * GET for a config file chosen by ad kind. Any other style reads device identifiers, then resolves
 * the IP on a background thread and posts a JSON body built from app, device and network data.
 * Both request objects get this instance as their listener, so results come back through
 * onResponse or onError. The activity is held weakly, so getActivity returns null once it is gone.
 */
package com.torrino.sjmdsp.adCore;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.assist.SjmDspAdErrorTypes;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemFactory;
import com.torrino.sjmdsp.core.config.SdkConfig;
import com.torrino.sjmdsp.core.init.DspInit;
import com.torrino.sjmdsp.core.utils.AppInfoUtil;
import com.torrino.sjmdsp.core.utils.DeviceIdUtil;
import com.torrino.sjmdsp.core.utils.DeviceUtil;
import com.torrino.sjmdsp.core.utils.NetworkTypeUtil;
import com.torrino.sjmdsp.core.utils.SjmUIUtils;
import com.torrino.sjmdsp.net.task.NetConfig;
import com.torrino.sjmdsp.net.task.NetRequest;
import com.torrino.sjmdsp.net.task.NetRequestApi;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import org.xutils.ex.HttpException;

public abstract class SjmDspAd implements NetRequest.NetRequestListener{
	protected WeakReference<Activity> activityRef;
	public String adId;
	public String placeId = "sjmPlaceId";
	public String adKind = "DspAd";
	/**
	 * 0 selects the config-file GET in loadAdData; any other value selects the device-data POST.
	 */
	private int adStyle = 0;
    private long requestStartTime;
    public String sdkVersion;
    /**
     * Captured once from a WebView in the three-argument constructor and stays null with the
     * two-argument one; it goes both into the request body and to the item factory.
     */
    String userAgent;
    /**
     * These four are filled by loadAdData on the POST path before buildRequestBody reads them;
     * ipAddress is written on the worker thread.
     */
    String imei = "";
    String oaid = "";
	String imsi = "";
	String ipAddress = "";
	
    /**
     * Assembles the POST body in four sections: media, app, device and network. Any exception
     * while reading device data or filling the JSON makes it return null, which the worker thread
     * takes as a reason to stop without sending.
     */
    private JSONObject buildRequestBody(){
    	JSONObject body = new JSONObject();
		try {
			body.put("apiv", "7.0");
			body.put("time", "1500");
			body.put("type", "0");
			JSONObject media = new JSONObject();
			media.put("m_id", SdkConfig.mediaId);
			media.put("adid", this.adId);
			// Each known kind maps to its own adt code; every kind not matched here, such as Feed
			// or Native, shares the last one.
			if(adKind.equals(SjmDspAdTypes.SPLASH)){
				media.put("adt", "3");
			}else if(adKind.equals(SjmDspAdTypes.INTERSTITIAL)){
				media.put("adt", "2");
			}else if(adKind.equals(SjmDspAdTypes.BANNER)){
				media.put("adt", "1");
			}else if (adKind.equals(SjmDspAdTypes.REWARD_VIDEO)){
				media.put("adt", "6");
			}else {
				media.put("adt", "7");
			}
			media.put("width",(int)SjmUIUtils.getDisplayWidth(getActivity()));
			// Only splash reports the display height as an int; every other kind sends the string
			// 240, so the JSON type of height differs by kind.
			if(adKind.equals(SjmDspAdTypes.SPLASH)){
				media.put("height",(int)SjmUIUtils.getDisplayHeight(getActivity()));
			}else {
				media.put("height","240");
			}
			body.put("media", media);

			JSONObject app = new JSONObject();
			app.put("bundle", AppInfoUtil.getPackageName(getActivity()));
			app.put("app_name", AppInfoUtil.getAppName(getActivity()));
			app.put("app_version", AppInfoUtil.getAppVersion(getActivity()));
			app.put("dpt", "1");
			body.put("app", app);

			JSONObject device = new JSONObject();
			device.put("imei", this.imei);
			device.put("idfa", "");
			device.put("oid", "");
			device.put("a_id", DeviceIdUtil.getAndroidId(getActivity()));
			device.put("oaid", this.oaid);
			device.put("imsi", this.imsi);
			device.put("mac",NetworkTypeUtil.getMacAddress(getActivity()));
			device.put("model", Build.MODEL);
			device.put("brand", Build.BRAND);
			device.put("vendor", Build.DEVICE);
			device.put("os", "android");
			device.put("os_v", Build.VERSION.RELEASE);
			device.put("sw", SjmUIUtils.getScreenWidth(getActivity()));
			device.put("sh", SjmUIUtils.getScreenHeight(getActivity()));
			device.put("ua", this.userAgent);
			device.put("dpi", "480");
			device.put("scmd", getActivity().getResources().getDisplayMetrics().density);
			device.put("lon", DeviceUtil.getLongitude(getActivity()));
			device.put("lat", DeviceUtil.getLatitude(getActivity()));
			device.put("boot_mark", "");
			device.put("update_mark", "");
			device.put("appstore_ver", DeviceIdUtil.getAppStoreVersion(getActivity()));
			device.put("hmscore", DeviceIdUtil.getHmsCoreVersion(getActivity()));
			
			body.put("device", device);

			JSONObject network = new JSONObject();
			network.put("connect_type", NetworkTypeUtil.getConnectType(getActivity()));
			// An empty result from the worker thread's IP lookup falls back to the device's local
			// address.
			if(TextUtils.isEmpty(ipAddress)){
				network.put("ip", NetworkTypeUtil.getLocalIpAddress(getActivity()));
			}else{
				network.put("ip", ipAddress);
			}
			body.put("network", network);
		} catch (Exception e) {
			Log.d("test", "start.e=" + e.toString());
			return null;
		}
		Log.d("test", "start.e11=" + body.toString());
		return body;
	}
    
	/**
	 * A WebView must be created on the UI thread with a live activity, so this constructor must
	 * run there too; a null placeId keeps the default.
	 */
	protected SjmDspAd(Activity activity, String placeId, String adId) {
		this.activityRef = new WeakReference<Activity>(activity);
		this.adId = adId;
		if(placeId != null){
	        this.placeId = placeId;
		}
		WebView webView = new WebView(getActivity());
		this.userAgent = webView.getSettings().getUserAgentString();

	}
	/**
	 * Keeps the default placeId and leaves userAgent null.
	 */
	protected SjmDspAd(Activity activity, String adId) {
		this.activityRef = new WeakReference<Activity>(activity);
		this.adId = adId;
	}
	
	@Override
	public void onError(HttpException ex, String bodyContent) {
		// Any transport failure maps to the shared NETWORK_ERROR constant, whatever ex and
		// bodyContent hold.
		onAdFailed(SjmDspAdErrorTypes.NETWORK_ERROR);
	}

	@Override
	public void onResponse(int errCode, String errMsg, JSONObject data, String bodyContent) {
		// Both 200 and 0 count as success. For example, 200 with an empty or null item list still
		// ends in NO_AD, while 500 forwards 500 and errMsg as a new error.
		if(errCode == 200 || errCode==0){
            List<SjmDspAdItemData> items = SjmDspAdItemFactory.createAdItemsWithExtra(this,data,this.adId,adKind,getAdStyle(),userAgent);
            if(items != null && items.size() > 0){
                onAdDataReady(items);
            }else{
                onAdFailed(SjmDspAdErrorTypes.NO_AD);
            }
		}else{
			SjmDspAdError adError = SjmDspAdError.create(errCode,errMsg);
			onAdFailed(adError);
		}	
	}
	
	/**
	 * Called only with at least one item.
	 */
	protected abstract void onAdDataReady(List<SjmDspAdItemData> items);

	protected abstract void onAdFailed(SjmDspAdError error);
	
	protected Activity getActivity() {
		return activityRef != null? activityRef.get():null;
	}
	
	public int getAdStyle() {
		return adStyle;
	}

	/**
	 * Only args[0] is merged into the query map, after the defaults, so its keys override
	 * sjmad_id, ad_id, ad_type and app_id_sjm; a non-empty token is added last and wins over it.
	 */
	protected void loadAdData(Map ...args){
		Log.d("test", "DspInit.loadAdDataFromServer.init=" + DspInit.getInstance().initialized+"");
		// Without initialization the load fails at once on the calling thread, before any request
		// is built.
		if( !DspInit.getInstance().initialized){
			onAdFailed(SjmDspAdErrorTypes.NOT_INITIALIZED);
			return ;
		}
		HashMap initData = new HashMap();
		initData.put("sjmad_id",placeId);
		initData.put("ad_id",adId);
		initData.put("ad_type",adKind);
		initData.put("app_id_sjm",SdkConfig.appId);
		if(args.length > 0){
			initData.putAll(args[0]);
		}
		if(!TextUtils.isEmpty(SdkConfig.token)){
			initData.put("token",SdkConfig.token);
		}
        requestStartTime = System.currentTimeMillis();
        // Style 0 loads the static config file; other styles post device data to the ad API
        if(getAdStyle() == 0) {
			// String.format fills the config URL's format specifier with the ad kind, so each kind
			// fetches its own file.
			NetRequest request = new NetRequest(this).setMaxRetryCount(2);
			request.get(String.format(NetConfig.SSP_CONFIG_URL,adKind), initData);
		}else {
        	// The identifiers are read on the calling thread. If both IMEI and OAID are empty the
        	// load fails with DEVICE_INFO_ERROR, while an empty IMSI alone is allowed.
        	imei = DeviceIdUtil.getImei(getActivity());
			oaid = DeviceIdUtil.getOaid(getActivity());
			imsi = DeviceIdUtil.getImsi(getActivity());
			if(TextUtils.isEmpty(imei) && TextUtils.isEmpty(oaid)){
				onAdFailed(SjmDspAdErrorTypes.DEVICE_INFO_ERROR);
				return ;
			}
        	Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// The IP lookup runs here, off the calling thread, before the body is built,
					// so that buildRequestBody can read it.
					ipAddress = NetworkTypeUtil.getNetworkIp();
					NetRequestApi netRequest = new NetRequestApi(SjmDspAd.this).setMaxRetryCount(2);
					JSONObject body = buildRequestBody();
					if(body == null){
						return;
					}
					netRequest.postJson(NetConfig.AD_API_URL,body);
				}
			});
			thread.start();
		}
	}

	/**
	 * A kind changed after construction alters the adt code, height and config URL of the next
	 * load.
	 */
	public void setAdKind(String adKind) {
		this.adKind = adKind;
	}

	public void setAdStyle(int adStyle) {
		this.adStyle = adStyle;
	}


}
