/*
 * Gives the SDK a current activity. A weakly held activity stored by setCurrentActivity is
 * returned while it is still alive. Otherwise the manager scans the framework's activity records
 * through reflection and takes one that is not paused. The singleton is created together with the
 * class, so all callers share the same stored reference. The result is null when the reflection
 * fails or no record is unpaused.
 */
package com.torrino.sjmdsp.adCore.assist;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;

public class SjmDspActivityManager{
	private static SjmDspActivityManager INSTANCE = new SjmDspActivityManager();
	private SjmDspActivityManager(){
		
	}
		
	public static SjmDspActivityManager getInstance(){
		return INSTANCE;
	}
	
	/**
	 * Held weakly so a finished activity is never kept alive through it; once it is collected,
	 * getCurrentActivity falls back to the scan.
	 */
	private WeakReference<Activity> currentActivity;

	// Looks up the first non-paused activity through ActivityThread via reflection
	private Activity findResumedActivity() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Map mActivities = (Map) mActivitiesField.get(activityThread);
            Iterator iter = mActivities.values().iterator();
            // The order of the map's values decides which activity wins when more than one record
            // is unpaused.
            while (iter.hasNext()) {
                Object mActivityRecord = iter.next();
                Class activityRecordClass = mActivityRecord.getClass();
                Field mPausedField = activityRecordClass.getDeclaredField("paused");
                mPausedField.setAccessible(true);
                if (!mPausedField.getBoolean(mActivityRecord)) {
                    Field mActivityField = activityRecordClass.getDeclaredField("activity");
                    mActivityField.setAccessible(true);
                    return (Activity) mActivityField.get(mActivityRecord);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
	}
	
	public Activity getCurrentActivity(){
		// A stored activity that is still alive takes priority over the reflective scan.
		if(currentActivity != null && currentActivity.get() != null){
			return currentActivity.get();
		}
			return findResumedActivity();
	}
	
	/**
	 * Replaces any earlier activity; passing null makes later lookups use the scan.
	 */
	public void setCurrentActivity(Activity activity){
		this.currentActivity = new WeakReference<Activity>(activity);
	}
}
