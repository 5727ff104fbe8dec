/*
 * Holds upgrade details: a URL, a store address, a version string, a force value and a
 * description, all plain Serializable fields set through setters.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;

public class UpgradeInfo implements Serializable {
    // 升级地址
    private String url;
    // 商店地址
    private String store;
    // 版本号
    private String version;
    /**
     * force is an int rather than a boolean; nothing here limits it to particular values, so
     * callers decide how to read it.
     */
    private int force;
    // 升级信息
    private String desc;

    public UpgradeInfo() {
    }

    public String getDesc() {
        return desc;
    }

    public int getForce() {
        return force;
    }

    public String getStore() {
        return store;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
