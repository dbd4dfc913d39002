/*
 * Stand-in for the cloud SDK's (not served by any registry) BLE scan request.
 */
package com.calverex.sdk.blescan;

public class ScanRequest {
    private FilterTypeEnum type;
    private int duration;
    private String tag;
    private LeScanResponse response;

    /** Milliseconds until the scan stops by itself. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public LeScanResponse getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "ScanRequest{type=" + type + ", duration=" + duration + ", tag=" + tag + "}";
    }

    public static class Builder {
        private final ScanRequest request = new ScanRequest();

        public Builder setType(FilterTypeEnum type) {
            request.type = type;
            return this;
        }

        public Builder setDuration(int duration) {
            request.duration = duration;
            return this;
        }

        public Builder setTag(String tag) {
            request.tag = tag;
            return this;
        }

        public Builder setResponse(LeScanResponse response) {
            request.response = response;
            return this;
        }

        public ScanRequest build() {
            return request;
        }
    }
}
