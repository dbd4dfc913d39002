package com.zalrerix.typ036.network.SocketUdpConnect;

import com.alibaba.fastjson.JSONObject;

/**
 * One device log reply, posted on EventBus: pkg is the Base64 of the chunk, b64Len its length,
 * pLen the chunk's raw byte count at offset, totalLen the log size. A request that got no reply
 * in time is posted as a response with isTimeOut() true.
 */
public class SocketUdpResponse {
    private String req;
    private String pkg;
    private int b64Len;
    private int pLen;
    private int offset;
    private int totalLen;
    private boolean timeOut;

    /** A reply datagram. */
    public SocketUdpResponse(JSONObject reply) {
        req = reply.getString("req");
        pkg = reply.getString("pkg");
        b64Len = reply.getIntValue("b64Len");
        pLen = reply.getIntValue("pLen");
        offset = reply.getIntValue("offset");
        totalLen = reply.getIntValue("totalLen");
    }

    /** No reply in time. */
    public SocketUdpResponse() {
        timeOut = true;
    }

    public String getReq() {
        return req;
    }

    public String getPkg() {
        return pkg;
    }

    public int getB64Len() {
        return b64Len;
    }

    public int getpLen() {
        return pLen;
    }

    public int getOffset() {
        return offset;
    }

    public int getTotalLen() {
        return totalLen;
    }

    public boolean isTimeOut() {
        return timeOut;
    }
}
