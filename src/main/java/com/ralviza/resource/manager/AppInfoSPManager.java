/*
 * Stores app settings and user session data in one private SharedPreferences file, with a typed
 * getter and setter for each key. A lazily created singleton opens the file through App's context
 * and keeps one Editor for all writes. Every setter writes synchronously with commit(), and every
 * getter supplies its own default when the key is missing. Some defaults come from ConstantConfig
 * or the app configuration object, so those getters depend on that state at the moment they are
 * called.
 */
package com.ralviza.resource.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralviza.resource.App;
import com.ralviza.resource.util.ConstantConfig;
import com.ralviza.resource.util.MyLog;

public class AppInfoSPManager {
    /**
     * Set together with editor by initPrefs; every accessor below dereferences both.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Volatile so the unlocked null check in getInstance sees the assignment made under the lock.
     */
    private static volatile AppInfoSPManager instance;

    public static AppInfoSPManager getInstance(){
        if (instance == null){
            synchronized (AppInfoSPManager.class){
                if (instance == null){
                    instance = new AppInfoSPManager();
                    // Opening the preferences needs App's context, so the first getInstance call
                    // has to happen once that context is available.
                    instance.initPrefs();
                }
            }
        }
        return instance;
    }

    private AppInfoSPManager(){}

    /**
     * Public, so calling it again reopens the same file and replaces the shared editor.
     */
    public void initPrefs(){
        prefs = App.getContext().getSharedPreferences("default_preferences", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void clearAll(){
        // Removes every key in the file, including the user id that isLoggedIn reads and the
        // one-time flags, so afterwards every getter returns its default.
        editor.clear();
        editor.commit();
    }

    public void setInviteCode(String inviteCode){
        // commit() writes synchronously and returns whether it succeeded; here and in every setter
        // below that result is dropped.
        editor.putString("inviteCode",inviteCode).commit();
    }

    public String getInviteCode(){
        return prefs.getString("inviteCode", "");
    }

    public void setBaseUrl(String baseUrl){
        editor.putString("baseUrl",baseUrl).commit();
    }

    public String getBaseUrl(){
        // The default is a single string holding several addresses separated by commas, so the
        // caller gets a list packed into one value.
        return prefs.getString("baseUrl", "http://mirror1.example:999/baseurl.txt,http://mirror2.example/baseurl.txt," +
                "http://mirror3.example/baseurl.txt,http://mirror4.example/baseurl.txt," +
                "http://mirror5.example/baseurl.txt,http://mirror6.example/baseurl.txt," +
                "http://mirror7.example/baseurl.txt,http://mirror8.example/baseurl.txt," +
                "http://mirror9.example/baseurl.txt,http://mirror10.example/baseurl.txt");
    }

    public void setApiUrl(String apiUrl){
        editor.putString("apiUrl",apiUrl).commit();
    }

    public String getApiUrl(){
        return prefs.getString("apiUrl", "http://api.example:3621/");
    }

    public void setDownloadUrl(String downloadUrl){
        editor.putString("downloadUrl",downloadUrl).commit();
    }

    public String getDownloadUrl(){
        return prefs.getString("downloadUrl", "http://share.example/app/index.html");
    }

    public void setQrUrl(String qrUrl){
        editor.putString("QRUrl",qrUrl).commit();
    }

    public String getQrUrl(){
        // Has the same default as getSuperTaskUrl, but the two values are stored under separate
        // keys.
        return prefs.getString("QRUrl", "http://invite.example/taskUser=");
    }

    public void setSuperTaskUrl(String superTaskUrl){
        editor.putString("SuperTaskUrl",superTaskUrl).commit();
    }

    public String getSuperTaskUrl(){
        return prefs.getString("SuperTaskUrl", "http://invite.example/taskUser=");
    }

    public void setUserAgreementUrl(String userAgreementUrl){
        editor.putString("UserAgreementUrl",userAgreementUrl).commit();
    }

    public String getUserAgreementUrl(){
        return prefs.getString("UserAgreementUrl", "http://legal.example/app/xieyi.html");
    }

    public void setUserPrivacyUrl(String userPrivacyUrl){
        editor.putString("UserPrivacyUrl",userPrivacyUrl).commit();
    }

    public String getUserPrivacyUrl(){
        return prefs.getString("UserPrivacyUrl", "http://legal.example/app/yinsi.html");
    }

    public void setAipToken(String aipToken){
        editor.putString("aipToken", aipToken).commit();
    }

    public String getAipToken(){
        return prefs.getString("aipToken", "");
    }

    public void setTaskNum(int taskNum){
        editor.putInt("taskNum", taskNum).commit();
    }

    public int getTaskNum(){
        // Until a value is stored, the count defaults to ConstantConfig.maxTaskNum.
        return prefs.getInt("taskNum", ConstantConfig.maxTaskNum);
    }

    public void setVipStart(String vipStart){
        editor.putString("vipStart", vipStart).commit();
    }

    public String getVipStart(){
        // The null default lets callers tell a value that was never set apart from an empty
        // string.
        return prefs.getString("vipStart", null);
    }

    public void setVipEnd(String vipEnd){
        editor.putString("vipEnd", vipEnd).commit();
    }

    public String getVipEnd(){
        return prefs.getString("vipEnd", null);
    }

    public void setLifeVip(int lifeVip){
        editor.putInt("isLifeVip", lifeVip).commit();
    }

    public int getLifeVip(){
        return prefs.getInt("isLifeVip", 0);
    }

    public void setSign(int sign){
        editor.putInt("sign", sign).commit();
    }

    public int getSign(){
        return prefs.getInt("sign", 0);
    }

    public void setAdUrl(String adUrl){
        editor.putString("adUrl", adUrl).commit();
    }

    public String getAdUrl(){
        return prefs.getString("adUrl", "");
    }

    public void clearAdUrl(){
        // Writes an empty string instead of removing the key, which getAdUrl cannot tell apart
        // from never having been set.
        editor.putString("adUrl", "").commit();
    }

    public void setShowTtAd(int showTtAd){
        editor.putInt("ShowTTAd", showTtAd).commit();
    }

    public int getShowTtAd(){
        return prefs.getInt("ShowTTAd", 0);
    }

    public void setDownloadCount(int downloadCount){
        editor.putInt("downloadCount", downloadCount).commit();
    }

    public int getDownloadCount(){
        // The default is read from App's configuration on every call, so it follows that config
        // until a count is stored, and getAppConf() must not return null here.
        return prefs.getInt("downloadCount", App.getInstance().getAppConf().getDownloadVodNumAd());
    }

    public void setDownloadVodNumAd(int downloadVodNumAd){
        editor.putInt("downloadVodNumAd", downloadVodNumAd).commit();
    }

    public int getDownloadVodNumAd2(){
        // Reads the key written by setDownloadVodNumAd, with a default of 1; getDownloadCount uses
        // a different key and default.
        return prefs.getInt("downloadVodNumAd", 1);
    }

    public void setInviteCount(int inviteCount){
        editor.putInt("inviteCount", inviteCount).commit();
    }

    public int getInviteCount(){
        return prefs.getInt("inviteCount", 0);
    }

    public void setAgreementUrl(String agreementUrl){
        editor.putString("agreementUrl", agreementUrl).commit();
    }

    public String getAgreementUrl(){
        return prefs.getString("agreementUrl", "http://share.example/app/tv_agreement.html");
    }

    public void setIntroduction(String introduction){
        editor.putString("introduction", introduction).commit();
    }

    public String getIntroduction(){
        return prefs.getString("introduction", null);
    }

    public void setLastViewRewardAd(long lastViewRewardAd){
        editor.putLong("lastViewRewardAd", lastViewRewardAd).commit();
    }

    public long getLastViewRewardAd(){
        return prefs.getLong("lastViewRewardAd", 0);
    }

    public void setKeywords(String keywords){
        editor.putString("keywords", keywords).commit();
    }

    public String getKeywords(){
        return prefs.getString("keywords", null);
    }

    public void setLastVodReward(long lastVodReward){
        editor.putLong("LastVodReward", lastVodReward).commit();
    }

    public long getLastVodReward(){
        return prefs.getLong("LastVodReward", 0);
    }

    public void setToken(String token){
        editor.putString("token", token).commit();
    }

    public String getToken(){
        return prefs.getString("token", null);
    }

    public void setUsername(String username){
        editor.putString("username", username).commit();
    }

    public String getUsername(){
        return prefs.getString("username", "");
    }

    public void setBalance(float balance){
        editor.putFloat("balance", balance).commit();
    }

    public float getBalance(){
        return prefs.getFloat("balance", 0);
    }

    public void setVip(int vip){
        editor.putInt("vip", vip).commit();
    }

    public int getVip(){
        return prefs.getInt("vip", 0);
    }

    public void setVipDay(int vipDay){
        editor.putInt("vipDay", vipDay).commit();
    }

    public int getVipDay(){
        return prefs.getInt("vipDay", 0);
    }

    public void setCoin(long coin){
        editor.putLong("coin", coin).commit();
    }

    public long getCoin(){
        return prefs.getLong("coin", 0);
    }

    public void setUserId(String userId){
        editor.putString("userid", userId).commit();
    }

    public String getUserId(){
        return prefs.getString("userid", "");
    }

    public void setPhone(String phone){
        editor.putString("phone", phone).commit();
    }

    public String getPhone(){
        return prefs.getString("phone", null);
    }

    public void setUserAvatar(String userAvatar){
        // The stored key is spelled differently from the method name; setter and getter both use
        // it, so renaming the key would lose avatars that are already stored.
        editor.putString("userAvator", userAvatar).commit();
    }

    public String getUserAvatar(){
        String avator = prefs.getString("userAvator", null);
        // Logs the stored value on every read.
        MyLog.log("TEST--avator:" + avator);
        return avator;
    }

    /**
     * Login depends only on a non-empty user id; the token and phone are not checked, so setUserId
     * with an empty string also counts as logged out.
     */
    public boolean isLoggedIn(){
        String userId = prefs.getString("userid", "");
        return !TextUtils.isEmpty(userId);
    }

    public void setShareUrl(String shareUrl){
        editor.putString("shareUrl", shareUrl).commit();
    }

    public String getShareUrl(){
        return prefs.getString("shareUrl", "http://home.example/");
    }

    public void setAgreed(){
        editor.putBoolean("isAgreement", true).commit();
    }

    public boolean isAgreement(){
        return prefs.getBoolean("isAgreement", false);
    }

    public void setConfigJson(String configJson){
        editor.putString("configJson",configJson).commit();
    }

    public String getConfigJson(){
        return prefs.getString("configJson", "");
    }

    public void setVodStep(int vodStep){
        editor.putInt("vodStep", vodStep).commit();
    }

    public int getVodStep(){
        // Defaults to 60 until a value is stored.
        return prefs.getInt("vodStep", 60);
    }

    public void setVodStepSwitch(int vodStepSwitch){
        editor.putInt("vodStepSwitch", vodStepSwitch).commit();
    }

    public int getVodStepSwitch(){
        return prefs.getInt("vodStepSwitch", 0);
    }

    public boolean isFirstInstall(){
        // Reads true until markFirstInstallDone stores false; a different key name would make
        // every existing install look new again.
        return prefs.getBoolean("isFirstInstall239", true);
    }

    public void markFirstInstallDone(){
        editor.putBoolean("isFirstInstall239", false).commit();
    }

    public boolean isInviteQrCodeShown(){
        return prefs.getBoolean("InviteQrCodeV1", false);
    }

    public void markInviteQrCodeShown(){
        editor.putBoolean("InviteQrCodeV1", true).commit();
    }

    /**
     * Generic one-way flags: a missing key reads false, setFlag can only store true, and only
     * clearAll resets them.
     */
    public boolean getFlag(String key){
        return prefs.getBoolean(key, false);
    }

    public void setFlag(String key){
        editor.putBoolean(key, true).commit();
    }

    public int getViewCount(int vodid){
        // One key per video id, for example id 42 uses "viewCount-42"; -1 means no count has been
        // stored for that id.
        return prefs.getInt("viewCount-" + vodid, -1);
    }

    public void setViewCount(int vodid, int count){
        editor.putInt("viewCount-" + vodid, count).commit();
    }

}
