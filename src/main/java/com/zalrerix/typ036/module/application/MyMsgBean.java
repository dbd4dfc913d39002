/*
 * Carries one flag over EventBus. HomepageActivity shows its device row when the flag is true and
 * hides it (GONE) when false.
 */
package com.zalrerix.typ036.module.application;

/**
 * EventBus event received by HomepageActivity.getVisibleState.
 */
public class MyMsgBean {
    private boolean visible;

    /**
     * The no-argument form leaves the flag false, which hides the row.
     */
    public MyMsgBean() {
    }

    public MyMsgBean(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
