/*
 * Describes one device by name, channel, ip, pin code and port, filled either through the
 * five-argument constructor or field by field through setters after the empty constructor.
 */
package com.ralviza.resource.bean;

public class LeboLinkDevice {

    private String name;
    private String channel;
    private String ip;
    private String pinCode;
    /**
     * port is a plain int with no range check, so values outside 0 to 65535 are stored as given.
     */
    private int port;

    public LeboLinkDevice() {

    }

    public String getChannel() {
        return channel;
    }

    public String getIp() {
        return ip;
    }

    public String getName() {
        return name;
    }

    public String getPinCode() {
        return pinCode;
    }

    public int getPort() {
        return port;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Assigns all five fields at once.
     */
    public LeboLinkDevice(String name, String channel, String ip, String pinCode, int port) {
        this.name = name;
        this.channel = channel;
        this.ip = ip;
        this.pinCode = pinCode;
        this.port = port;
    }
}
