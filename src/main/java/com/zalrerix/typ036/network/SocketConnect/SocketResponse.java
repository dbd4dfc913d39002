package com.zalrerix.typ036.network.SocketConnect;

/**
 * One reply line from the robot, posted on EventBus: infoType (20001 status, 21010 fault codes,
 * 21019 Wi-Fi info, 21027 voice package) and data (a JSON object as text).
 */
public class SocketResponse {
    private final int infoType;
    private final String data;

    public SocketResponse(int infoType, String data) {
        this.infoType = infoType;
        this.data = data;
    }

    public int getInfoType() {
        return infoType;
    }

    public String getData() {
        return data;
    }
}
