/*
 * Lazily creates one shared instance backed by a private preferences file and stores a user id
 * under a single key. init must be called before the first getInstance, because the instance opens
 * its preferences from the saved context when it is created. Login status is judged only by
 * whether a non-empty id is stored.
 */
package cn.jzvd.outer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class JzvdManager {

    private SharedPreferences mSP;
    private SharedPreferences.Editor mEditor;
    private volatile static JzvdManager instance;
    private static Context mContext;

    private JzvdManager() {

    }

    public static JzvdManager getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (JzvdManager.class) {
                if (instance == null) {
                    instance = new JzvdManager();
                    // Reads mContext here, so calling getInstance before init leaves no context to
                    // open preferences from.
                    instance.initSP(mContext);
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        mContext = context;
    }


    private void initSP(Context context) {

        mSP = context.getSharedPreferences("default_preferences", Context.MODE_PRIVATE);
        mEditor = mSP.edit();
    }

    public void clearAll() {
        mEditor.clear();
        mEditor.commit();
    }

    public Context getContext() {
        return mContext;
    }

    public String getUserId() {
        String userId = mSP.getString("userid", "");
        return userId;
    }

    public boolean isLogined() {
        String userid = mSP.getString("userid", "");
        // A missing key yields the empty default, so both an unset id and an empty id count as not
        // logged in.
        return !TextUtils.isEmpty(userid);
    }


    public void setUserId(String userId) {
        mEditor.putString("userid", userId).commit();
    }


}
