/*
 * Stand-in for the phone (not served by any registry): the way to start and use the app. It starts
 * the robot and backend stand-ins on 127.0.0.1, points the app's settings (typ036.*) at them and
 * runs PhoneSession under Robolectric, the Android host. With "sdk-example" as the first argument
 * it runs SdkExample instead.
 */
package com.zalrerix.typ036.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class Phone {
    /** The serial of the one robot in range. */
    public static final String SERIAL = "TYP036SN0001";

    /** Set when the session ended by itself; an exit before that is the app ending the process. */
    private static volatile boolean sessionEnded;

    private Phone() {
    }

    public static void main(String[] args) throws Exception {
        RobotStandIn robot = new RobotStandIn(SERIAL);
        BackendStandIn backend = new BackendStandIn();
        System.setProperty("typ036.robot_address", "127.0.0.1:" + robot.getPort());
        System.setProperty("typ036.device_address", "127.0.0.1:" + robot.getUdpPort());
        System.setProperty("typ036.api_base_url", backend.getBaseUrl());
        // The app ends its process itself (System.exit after a language change).
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (!sessionEnded) {
                System.out.println("process ended");
            }
        }));
        String test = args.length > 0 && args[0].equals("sdk-example") ? "sdkExample" : "phone";
        Result result = new JUnitCore().run(Request.method(PhoneSession.class, test));
        for (Failure failure : result.getFailures()) {
            System.out.println("error: " + failure.getTrace());
        }
        sessionEnded = true;
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
