/*
 * Holds membership values: int fields for vip, lifetime vip, day count and invite count, plus
 * start and end as text. Like VipDomain it is not Serializable and has no logic.
 */
package com.ralviza.resource.bean;

public class VipInfo {
    private int invite_count;
    private int isLifeVip;
    private int isVip;
    private int vipDay;
    /**
     * Unlike the long vipEnd in VipDomain, this is a String, so copying between the two classes
     * needs a conversion.
     */
    private String vipEnd;
    private String vipStart;

    public VipInfo() {
    }

    public int getInvite_count() {
        return this.invite_count;
    }

    public int getIsLifeVip() {
        return this.isLifeVip;
    }

    public int getIsVip() {
        return this.isVip;
    }

    public int getVipDay() {
        return this.vipDay;
    }

    public String getVipEnd() {
        return this.vipEnd;
    }

    public String getVipStart() {
        return this.vipStart;
    }

    public void setInvite_count(int invite_count) {
        this.invite_count = invite_count;
    }

    public void setIsLifeVip(int isLifeVip) {
        this.isLifeVip = isLifeVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setVipDay(int vipDay) {
        this.vipDay = vipDay;
    }

    public void setVipEnd(String vipEnd) {
        this.vipEnd = vipEnd;
    }

    public void setVipStart(String vipStart) {
        this.vipStart = vipStart;
    }
}
