package com.zalrerix.typ036.network.SocketConnect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zalrerix.typ036.javabean.SweepStatus;
import com.zalrerix.typ036.util.Logutils;

/**
 * Builds the robot request lines (one JSON object, no line end) and parses the replies' data.
 */
public class SocketPackageManager {

    private static JSONObject packet(String sn, String cmd) {
        JSONObject json = new JSONObject(true);
        json.put("sn", sn);
        json.put("cmd", cmd);
        return json;
    }

    /** Sets one robot parameter, e.g. "setVolume", "setledswitch", "dustCenterFreq", "startDustCenter". */
    public static String setRobotParam(String sn, String name, int value) {
        JSONObject json = packet(sn, "setParam");
        json.put("name", name);
        json.put("value", value);
        return json.toJSONString();
    }

    /** The robot answers with a 20001 status. */
    public static String queryRobotStatus(String sn) {
        return packet(sn, "getStatus").toJSONString();
    }

    /** The robot answers with 21010 fault codes. */
    public static String queryFaultCode(String sn) {
        return packet(sn, "getFaultCode").toJSONString();
    }

    /** The robot answers with 21019 Wi-Fi and firmware info. */
    public static String buildWifiInfoRequest(String sn) {
        return packet(sn, "getWifiInfo").toJSONString();
    }

    /** cmd "getVoicePackageInfo" or "downloadAndApply"; the robot answers with 21027. */
    public static String buildVoicePackageRequest(String sn, String cmd, String id, String url, String desc) {
        JSONObject json = packet(sn, cmd);
        json.put("id", id);
        json.put("url", url);
        json.put("desc", desc);
        return json.toJSONString();
    }

    /** Parses a reply's data; null when it is missing or not valid JSON. */
    public static <T> T parseData(String data, Class<T> clazz) {
        if (data == null) {
            return null;
        }
        try {
            return JSON.parseObject(data, clazz);
        } catch (JSONException e) {
            Logutils.log("SocketPackageManager", "bad reply data: " + data);
            return null;
        }
    }

    /** The fresh status, with a mode it lacks taken from the old one. */
    public static SweepStatus mergeSweepStatus(SweepStatus old, SweepStatus fresh) {
        if (old == null || fresh == null) {
            return fresh == null ? old : fresh;
        }
        if (fresh.getMode() == null) {
            fresh.setMode(old.getMode());
        }
        return fresh;
    }
}
