/*
 * Carries out a click on an ad item. The click is reported first, then the action type picks an
 * in-app page opened through an implicit intent that carries the item, or an app link with a
 * fallback link. Any other type is reported as an error event. openUri starts an intent holding
 * only the parsed URI in a new task and logs it when no activity can handle it.
 */
package com.torrino.sjmdsp.adCore.assist;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.report.SjmDspReport;

public class SjmDspAdExecuteAction {
	
	public static void executeClick(Activity activity, SjmDspAdItemData item) {
        SjmDspReport.report(item, "EVENT_CLICK");
		Log.d("main", "sjmDsp.executeClickAction.item.adAction.type=" + item.adAction.type);
		
		if ("H5".equals(item.adAction.type)) {
			// The page is found through this custom action and category, so the host manifest must
			// declare a matching filter; the item rides along as an extra, so it must be
			// Serializable or Parcelable.
			Intent intent = new Intent("sjmDsp_PageActivity");
			intent.addCategory("sjmDsp__PageCategory");
			intent.putExtra("adData", item);
			activity.startActivity(intent);
		} else if ("App".equals(item.adAction.type)) {
			// With no package name the app counts as installed and appUri is tried directly. For
			// example, an empty packageName with appUri set opens appUri, while an absent package
			// with a fallbackUri opens the fallback.
			boolean installed = TextUtils.isEmpty(item.adAction.packageName)
					|| isAppInstalled(activity,item.adAction.packageName);
			if (installed && !TextUtils.isEmpty(item.adAction.appUri)) {
				openUri(activity,item.adAction.appUri);
			} else if (!TextUtils.isEmpty(item.adAction.fallbackUri)) {
				openUri(activity,item.adAction.fallbackUri);
			}
			
		} else {
			SjmDspReport.reportEvent(item, "EVENT_ERROR", "ClickAction：未知操作类型");
		}
	}
	
	public static void executeDefault(Activity activity, SjmDspAdItemData item) {
		
	}
	
	/**
	 * The uri argument is taken as a package name; NameNotFoundException means not installed.
	 */
	public static boolean isAppInstalled(Activity activity,String uri) {      
		   try {          
		        activity.getPackageManager().getApplicationInfo(uri, PackageManager.GET_UNINSTALLED_PACKAGES);      
		        return true;
		    } catch (PackageManager.NameNotFoundException e) {          
		        return false;      
		    }      
	}
	
	public static void openUri(Activity activity,String url) {
        
		// Null or empty URLs are ignored, so no intent without data is started.
		if((url ==  null) || url.equals("") ){
			return;
		}
		Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d("main", "sjmDsp.openUri: no activity for " + url);
        }
    }
}
