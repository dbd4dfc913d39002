package com.zalrerix.typ036.javabean;

/**
 * Robot fault codes (socket reply 21010); empty means no fault.
 */
public class FaultCode {
    private int[] faultCodes;

    public int[] getFaultCodes() {
        return faultCodes;
    }

    public void setFaultCodes(int[] faultCodes) {
        this.faultCodes = faultCodes;
    }
}
