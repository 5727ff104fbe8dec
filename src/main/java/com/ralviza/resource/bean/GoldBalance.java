/*
 * Carries one balance snapshot: a coin count, an invite count, a check-in day count, a vip number
 * and the vip_start and vip_end strings, with plain accessors and no checks or defaults beyond
 * Java's zero and null.
 */
package com.ralviza.resource.bean;

public class GoldBalance {
    private int checkInDaysCont;
    private int coin;
    private int inviteCount;
    private int vip;
    /**
     * vip_start and vip_end are kept as raw strings; nothing here parses or compares them, so
     * ordering between them is not enforced.
     */
    private String vip_end;
    private String vip_start;

    public int getCheckInDaysCont() {
        return checkInDaysCont;
    }

    public int getCoin() {
        return coin;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public int getVip() {
        return vip;
    }

    public String getVip_end() {
        return vip_end;
    }

    public String getVip_start() {
        return vip_start;
    }

    public void setCheckInDaysCont(int checkInDaysCont) {
        this.checkInDaysCont = checkInDaysCont;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setVip_end(String vip_end) {
        this.vip_end = vip_end;
    }

    public void setVip_start(String vip_start) {
        this.vip_start = vip_start;
    }
}
