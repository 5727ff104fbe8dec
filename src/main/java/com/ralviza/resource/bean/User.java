/*
 * Holds one user's profile and session data: identity fields, several token strings, a float
 * balance, a long coin count and a nested VipInfo. Every field is a plain get and set with no
 * validation, so null tokens or zero ids pass through unchanged.
 */
package com.ralviza.resource.bean;

public class User {
    /**
     * api_token, token and refreshToken are three separate strings; setting one does not update
     * the others.
     */
    private String api_token;
    private String avatar;
    /**
     * balance is a float, so fractional values are stored with float precision, for example 0.1f
     * is not exactly 0.1; coin is a whole-number long.
     */
    private float balance;
    private long coin;
    private String introduction;
    private String inviteCode;
    private String loginType;
    private String name;
    private String phone;
    private String refreshToken;
    private String token;

    /**
     * user_sign is an int with no range enforced here.
     */
    private int user_sign;
    /**
     * userid is a long and stays 0 when never set.
     */
    private long userid;
    /**
     * vip stays null until setVip is called, so getVip() may return null.
     */
    private VipInfo vip;

    public String getApi_token() {
        return api_token;
    }

    public String getAvatar() {
        return avatar;
    }

    public float getBalance() {
        return balance;
    }

    public long getCoin() {
        return coin;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getToken() {
        return token;
    }

    public int getUser_sign() {
        return user_sign;
    }

    public long getUserid() {
        return userid;
    }

    public VipInfo getVip() {
        return vip;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_sign(int user_sign) {
        this.user_sign = user_sign;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setVip(VipInfo vip) {
        this.vip = vip;
    }
}
