package com.zalrerix.typ036.network.HttpConnect;

/**
 * A backend reply {"code":200,"message":"...","data":...}. A request that could not reach the
 * backend gives code -1 with the exception message.
 */
public class HttpResponse {
    private final int code;
    private final String message;
    private final Object data;

    public HttpResponse(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
