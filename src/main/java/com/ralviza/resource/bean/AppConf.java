/*
 * Holds application settings as plain fields, each with a getter and setter and no other logic.
 * The settings cover page and service URLs, support contact details, integer switches and counts
 * for ads, games and playback, a notice list and an invitation text array. Nothing here validates,
 * links or defaults any value beyond Java's own null and 0. The nested AppNotice pairs one notice
 * text with an int type.
 */
package com.ralviza.resource.bean;

import java.util.List;

public class AppConf {
    /**
     * webSite and the user team, star and rule URLs are stored exactly as set; no format or
     * emptiness check is made on any URL string in this class.
     */
    private String webSite;
    private String agreementUrl;//用户协议
    private String userTeamUrl;
    private String userStarUrl;
    private String userRuleUrl;
    private String registerUrl;//注册使用协议
    private String zhengceUrl;//隐私政策
    private String qqNumber;//客服qq
    private int qqShow;//是否显示客服qq
    /**
     * superTask is a String, unlike the int switches around it, and is stored without checks.
     */
    private String superTask;
    /**
     * vodstep and vodstepSwitch are independent ints; nothing here ties one to the other, and each
     * reads 0 until set.
     */
    private int vodstep;
    private int vodstepSwitch;
    /**
     * moviePlay reads 0 until set, so an unset value cannot be told apart from an explicit 0.
     */
    private int moviePlay;
    private int showGame;//是否显示游戏
    /**
     * showAd and showTTAd are separate ints, and this class does not combine them; both read 0
     * until set.
     */
    private int showAd;
    private int appOpenplayAd;//开屏广告
    private int downloadVodNumAd;//下载广告
    private String apiUrl;//API地址
    private String shareUrl;//分享地址
    /**
     * poptime is stored as given; no unit or range is checked.
     */
    private int poptime;
    /**
     * May stay null if never set; getMsg returns this same list, so a caller's additions or
     * removals change the stored config.
     */
    private List<AppNotice> msg;//公告配置
    private int showTTAd;
    /**
     * getInvite_dec returns this very array, so writes by a caller change the stored config; it is
     * null until set.
     */
    private String[] invite_dec;
    private String downloadUrl;//下载客户端
    private String quickUrl;//快速上手
    /**
     * baseURL is kept apart from apiUrl and webSite; this class neither joins nor compares the URL
     * strings.
     */
    private String baseURL;

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public int getAppOpenplayAd() {
        return appOpenplayAd;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getDownloadVodNumAd() {
        return downloadVodNumAd;
    }

    public String[] getInvite_dec() {
        return invite_dec;
    }

    public int getMoviePlay() {
        return moviePlay;
    }

    public List<AppNotice> getMsg() {
        return msg;
    }

    public int getPoptime() {
        return poptime;
    }

    public String getQqNumber() {
        return qqNumber;
    }

    public int getQqShow() {
        return qqShow;
    }

    public String getQuickUrl() {
        return quickUrl;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getShowAd() {
        return showAd;
    }

    public int getShowGame() {
        return showGame;
    }

    public int getShowTTAd() {
        return showTTAd;
    }

    public String getSuperTask() {
        return superTask;
    }

    public String getUserRuleUrl() {
        return userRuleUrl;
    }

    public String getUserStarUrl() {
        return userStarUrl;
    }

    public String getUserTeamUrl() {
        return userTeamUrl;
    }

    public int getVodstep() {
        return vodstep;
    }

    public int getVodstepSwitch() {
        return vodstepSwitch;
    }

    public String getWebSite() {
        return webSite;
    }

    public String getZhengceUrl() {
        return zhengceUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setAppOpenplayAd(int appOpenplayAd) {
        this.appOpenplayAd = appOpenplayAd;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDownloadVodNumAd(int downloadVodNumAd) {
        this.downloadVodNumAd = downloadVodNumAd;
    }

    public void setInvite_dec(String[] invite_dec) {
        this.invite_dec = invite_dec;
    }

    public void setMoviePlay(int moviePlay) {
        this.moviePlay = moviePlay;
    }

    public void setMsg(List<AppNotice> msg) {
        this.msg = msg;
    }

    public void setPoptime(int poptime) {
        this.poptime = poptime;
    }

    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public void setQqShow(int qqShow) {
        this.qqShow = qqShow;
    }

    public void setQuickUrl(String quickUrl) {
        this.quickUrl = quickUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShowAd(int showAd) {
        this.showAd = showAd;
    }

    public void setShowGame(int showGame) {
        this.showGame = showGame;
    }

    public void setShowTTAd(int showTTAd) {
        this.showTTAd = showTTAd;
    }

    public void setSuperTask(String superTask) {
        this.superTask = superTask;
    }

    public void setUserRuleUrl(String userRuleUrl) {
        this.userRuleUrl = userRuleUrl;
    }

    public void setUserStarUrl(String userStarUrl) {
        this.userStarUrl = userStarUrl;
    }

    public void setUserTeamUrl(String userTeamUrl) {
        this.userTeamUrl = userTeamUrl;
    }

    public void setVodstep(int vodstep) {
        this.vodstep = vodstep;
    }

    public void setVodstepSwitch(int vodstepSwitch) {
        this.vodstepSwitch = vodstepSwitch;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public void setZhengceUrl(String zhengceUrl) {
        this.zhengceUrl = zhengceUrl;
    }

    /**
     * One notice entry; type is an int that reads 0 until set, and this class does not interpret
     * its values.
     */
    public static class AppNotice {
        private String msgcontent;//公告
        private int type;

        public String getMsgcontent() {
            return msgcontent;
        }

        public int getType() {
            return type;
        }

        public void setMsgcontent(String msgcontent) {
            this.msgcontent = msgcontent;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
