package com.zalrerix.typ036.javabean;

/**
 * Voice package reply (socket reply 21027): the current package for "getVoicePackageInfo", the
 * apply progress 0..100 of package id for "downloadAndApply".
 */
public class VoiceBean {
    private String cmd;
    private String curVoicePackage;
    private String id;
    private int process;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getCurVoicePackage() {
        return curVoicePackage;
    }

    public void setCurVoicePackage(String curVoicePackage) {
        this.curVoicePackage = curVoicePackage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }
}
