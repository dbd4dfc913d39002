/*
 * Holds one robot status reply (socket reply 20001) as plain fields with getters and setters, and
 * does no checking of its own. HomepageActivity merges each parsed reply into the last one it
 * kept, reads windPower for its label and slider, and passes the whole object to the light and
 * dust screens.
 */
package com.zalrerix.typ036.javabean;

import java.io.Serializable;

/**
 * Robot status (socket reply 20001).
 */
public class SweepStatus implements Serializable {
    /**
     * Serializable lets HomepageActivity put this object in an Intent under the "SweepStatus" key;
     * the fixed id keeps the serialized form matching this class.
     */
    private static final long serialVersionUID = 1L;

    /** Light switch, 0 off / 1 on. */
    private int led;
    /** Volume 1..10. */
    private int vol;
    /** "charge", "fullcharge", "sweep", "standby" ... */
    private String mode;
    /** 102 = dust station. */
    private int workstationType;
    /** Dust station emptying: 0 never, 1 big, 2 middle, 3 small. */
    private int dustCenterFreq;
    /** Suction 0..2. */
    private int windPower;

    public int getLed() {
        return led;
    }

    public void setLed(int led) {
        this.led = led;
    }

    public int getVol() {
        return vol;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getWorkstationType() {
        return workstationType;
    }

    public void setWorkstationType(int workstationType) {
        this.workstationType = workstationType;
    }

    public int getDustCenterFreq() {
        return dustCenterFreq;
    }

    public void setDustCenterFreq(int dustCenterFreq) {
        this.dustCenterFreq = dustCenterFreq;
    }

    public int getWindPower() {
        return windPower;
    }

    public void setWindPower(int windPower) {
        this.windPower = windPower;
    }
}
