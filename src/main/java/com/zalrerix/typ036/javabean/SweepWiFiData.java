/*
 * Holds the robot's Wi-Fi and firmware reply (socket reply 21019) as plain fields with getters and
 * setters; no value is parsed, checked or converted here.
 */
package com.zalrerix.typ036.javabean;

/**
 * Robot Wi-Fi and firmware details (socket reply 21019).
 */
public class SweepWiFiData {
    /**
     * The ap fields and the sta fields form two groups of id and address; only the sta group also
     * carries a MAC and a signal value.
     */
    private String apId;
    private String apIp;
    private String staMac;
    private String staId;
    private String staIp;
    private int staSignal;
    /**
     * Both version fields are kept as the strings the robot sends; nothing here compares or parses
     * them.
     */
    private String mcuVer;
    private String compileVer;

    public String getApId() {
        return apId;
    }

    public void setApId(String apId) {
        this.apId = apId;
    }

    public String getApIp() {
        return apIp;
    }

    public void setApIp(String apIp) {
        this.apIp = apIp;
    }

    public String getStaMac() {
        return staMac;
    }

    public void setStaMac(String staMac) {
        this.staMac = staMac;
    }

    public String getStaId() {
        return staId;
    }

    public void setStaId(String staId) {
        this.staId = staId;
    }

    public String getStaIp() {
        return staIp;
    }

    public void setStaIp(String staIp) {
        this.staIp = staIp;
    }

    public int getStaSignal() {
        return staSignal;
    }

    public void setStaSignal(int staSignal) {
        this.staSignal = staSignal;
    }

    public String getMcuVer() {
        return mcuVer;
    }

    public void setMcuVer(String mcuVer) {
        this.mcuVer = mcuVer;
    }

    public String getCompileVer() {
        return compileVer;
    }

    public void setCompileVer(String compileVer) {
        this.compileVer = compileVer;
    }
}
