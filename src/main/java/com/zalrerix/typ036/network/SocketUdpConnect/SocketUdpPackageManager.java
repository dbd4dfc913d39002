package com.zalrerix.typ036.network.SocketUdpConnect;

import com.alibaba.fastjson.JSONObject;

/**
 * Builds the device log datagrams (one JSON object each).
 */
public class SocketUdpPackageManager {

    /** Asks for the log chunk that starts at offset. */
    public static String buildGetLogPackage(int offset) {
        JSONObject json = new JSONObject(true);
        json.put("req", "getLog");
        json.put("offset", offset);
        return json.toJSONString();
    }

    /** Tells the device the log transfer is finished. */
    public static String buildFinishPackage() {
        JSONObject json = new JSONObject(true);
        json.put("req", "finish");
        return json.toJSONString();
    }
}
