/*
 * Holds a coin count, a vip value, and vip start and end values as longs. Unlike most beans here
 * it does not implement Serializable, so Java serialization rejects it.
 */
package com.ralviza.resource.bean;

public class VipDomain {
    private long coin;
    private int vip;
    private long vipEnd;
    private long vipStart;

    public VipDomain() {
    }

    public long getCoin() {
        return this.coin;
    }

    public int getVip() {
        return this.vip;
    }

    public long getVipEnd() {
        return this.vipEnd;
    }

    public long getVipStart() {
        return this.vipStart;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setVipEnd(long vipEnd) {
        this.vipEnd = vipEnd;
    }

    public void setVipStart(long vipStart) {
        this.vipStart = vipStart;
    }
}
