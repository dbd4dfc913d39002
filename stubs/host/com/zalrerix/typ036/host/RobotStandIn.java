package com.zalrerix.typ036.host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the robot (a device; not served by any registry). It serves one serial on
 * 127.0.0.1: the robot protocol over TCP (one JSON object a line: requests carry sn and cmd,
 * replies carry infoType and data) and its log over UDP (the device hotspot's getLog/finish
 * exchange, 1024-byte chunks in Base64). It keeps its state, applies setParam, answers queries
 * and runs a voice package apply with progress. Requests for another serial get no reply; while
 * offline (setOnline(false)) it answers nothing over TCP. Every request is printed as
 * "ROBOT <- <json>".
 */
public class RobotStandIn {
    private static final int LOG_SIZE = 2500;
    private static final int CHUNK = 1024;

    private final String serial;
    private final ServerSocket server;
    private final DatagramSocket udp;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "robot-timer");
        thread.setDaemon(true);
        return thread;
    });

    private final Set<Socket> links = ConcurrentHashMap.newKeySet();
    private volatile boolean online = true;
    private int led = 1;
    private int vol = 5;
    private String mode = "charge";
    private int workstationType = 102;
    private int dustCenterFreq = 1;
    private int windPower = 1;
    private int[] faultCodes = {};
    private String curVoicePackage = "1";
    /** The log being transferred (taken at offset 0, dropped at "finish"). */
    private byte[] log;

    public RobotStandIn(String serial) throws IOException {
        this.serial = serial;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = new ServerSocket(0, 50, loopback);
        udp = new DatagramSocket(new InetSocketAddress(loopback, 0));
        daemon("robot-tcp", this::acceptLoop);
        daemon("robot-udp", this::udpLoop);
    }

    public String getSerial() {
        return serial;
    }

    /** TCP port of the robot protocol. */
    public int getPort() {
        return server.getLocalPort();
    }

    /** UDP port of the log service. */
    public int getUdpPort() {
        return udp.getLocalPort();
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public synchronized void setWorkstationType(int workstationType) {
        this.workstationType = workstationType;
    }

    public synchronized void setMode(String mode) {
        this.mode = mode;
    }

    public synchronized void setFaults(int... faultCodes) {
        this.faultCodes = faultCodes.clone();
    }

    public void close() throws IOException {
        timer.shutdownNow();
        udp.close();
        server.close();
        for (Socket link : links) {
            link.close();
        }
    }

    private static void daemon(String name, Runnable body) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        thread.start();
    }

    // ---- TCP: robot protocol ----

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                links.add(client);
                daemon("robot-conn", () -> serve(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket s = client;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            OutputStream out = s.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                System.out.println("ROBOT <- " + line);
                handle(line, out, s);
            }
        } catch (IOException e) {
            // the app closed the link
        }
        links.remove(client);
    }

    private void handle(String line, OutputStream out, Socket s) {
        JSONObject req;
        try {
            req = JSON.parseObject(line);
        } catch (JSONException e) {
            System.out.println("ROBOT: not a JSON object, ignored");
            return;
        }
        if (req == null || !online || !serial.equals(req.getString("sn"))) {
            return;
        }
        String cmd = req.getString("cmd");
        switch (String.valueOf(cmd)) {
            case "setParam":
                applyParam(req.getString("name"), req.getIntValue("value"));
                reply(out, 20001, status());
                break;
            case "getStatus":
                reply(out, 20001, status());
                break;
            case "getFaultCode":
                reply(out, 21010, faults());
                break;
            case "getWifiInfo":
                reply(out, 21019, wifiInfo(s));
                break;
            case "getVoicePackageInfo":
                reply(out, 21027, voiceInfo());
                break;
            case "downloadAndApply":
                String id = req.getString("id");
                for (int i = 0; i <= 2; i++) {
                    final int process = i * 50;
                    timer.schedule(() -> applyVoiceStep(out, id, process), i * 500L, TimeUnit.MILLISECONDS);
                }
                break;
            default:
                System.out.println("ROBOT: unknown cmd " + cmd);
        }
    }

    private synchronized void applyParam(String name, int value) {
        switch (String.valueOf(name)) {
            case "setledswitch":
                led = value == 0 ? 0 : 1;
                break;
            case "setVolume":
                vol = Math.max(1, Math.min(10, value));
                break;
            case "dustCenterFreq":
                dustCenterFreq = Math.max(0, Math.min(3, value));
                break;
            case "windPower":
                windPower = Math.max(0, Math.min(2, value));
                break;
            case "startDustCenter":
                // The station empties the dust box for a few seconds, then the robot charges again.
                if (workstationType == 102 && ("charge".equals(mode) || "fullcharge".equals(mode))) {
                    final String before = mode;
                    mode = "dustcollecting";
                    timer.schedule(() -> {
                        synchronized (this) {
                            if ("dustcollecting".equals(mode)) {
                                mode = before;
                            }
                        }
                    }, 3, TimeUnit.SECONDS);
                } else {
                    System.out.println("ROBOT: cannot start the dust center (station " + workstationType + ", mode " + mode + ")");
                }
                break;
            case "findRobot":
                System.out.println("ROBOT: beeping to be found");
                break;
            default:
                System.out.println("ROBOT: unknown param " + name);
        }
    }

    private void applyVoiceStep(OutputStream out, String id, int process) {
        if (!online) {
            return;
        }
        if (process == 100) {
            synchronized (this) {
                curVoicePackage = id;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("cmd", "downloadAndApply");
        data.put("id", id);
        data.put("process", process);
        reply(out, 21027, data);
    }

    private synchronized JSONObject status() {
        JSONObject data = new JSONObject(true);
        data.put("led", led);
        data.put("vol", vol);
        data.put("mode", mode);
        data.put("workstationType", workstationType);
        data.put("dustCenterFreq", dustCenterFreq);
        data.put("windPower", windPower);
        return data;
    }

    private synchronized JSONObject faults() {
        JSONObject data = new JSONObject(true);
        data.put("faultCodes", faultCodes.clone());
        return data;
    }

    private synchronized JSONObject voiceInfo() {
        JSONObject data = new JSONObject(true);
        data.put("cmd", "getVoicePackageInfo");
        data.put("curVoicePackage", curVoicePackage);
        return data;
    }

    /** The robot's own address is the end of the link it serves; on loopback the far end stands for the access point. */
    private JSONObject wifiInfo(Socket s) {
        JSONObject data = new JSONObject(true);
        data.put("apId", "Robot-" + serial);
        data.put("apIp", s.getInetAddress().getHostAddress());
        data.put("staMac", "02:00:00:36:00:01");
        data.put("staId", "HomeWiFi");
        data.put("staIp", s.getLocalAddress().getHostAddress());
        data.put("staSignal", -52);
        data.put("mcuVer", "1.0.3");
        data.put("compileVer", "20240115");
        return data;
    }

    private static void reply(OutputStream out, int infoType, JSONObject data) {
        JSONObject line = new JSONObject(true);
        line.put("infoType", infoType);
        line.put("data", data.toJSONString());
        synchronized (out) {
            try {
                out.write((line.toJSONString() + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                // the app closed the link
            }
        }
    }

    // ---- UDP: the device log ----

    private void udpLoop() {
        byte[] buf = new byte[2048];
        while (!udp.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                udp.receive(in);
                String text = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8);
                System.out.println("ROBOT <- " + text);
                JSONObject reply = handleLog(text);
                if (reply != null) {
                    byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
                    udp.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private synchronized JSONObject handleLog(String text) {
        JSONObject req;
        try {
            req = JSON.parseObject(text);
        } catch (JSONException e) {
            return null;
        }
        if (req == null) {
            return null;
        }
        JSONObject reply = new JSONObject(true);
        if ("getLog".equals(req.getString("req"))) {
            int offset = req.getIntValue("offset");
            if (log == null || offset == 0) {
                log = buildLog();
            }
            int start = Math.max(0, Math.min(offset, log.length));
            byte[] chunk = Arrays.copyOfRange(log, start, Math.min(start + CHUNK, log.length));
            String pkg = Base64.getEncoder().encodeToString(chunk);
            reply.put("req", "getLog");
            reply.put("pkg", pkg);
            reply.put("b64Len", pkg.length());
            reply.put("pLen", chunk.length);
            reply.put("offset", start);
            reply.put("totalLen", log.length);
        } else if ("finish".equals(req.getString("req"))) {
            log = null;
            reply.put("req", "finish");
        } else {
            return null;
        }
        return reply;
    }

    /** LOG_SIZE bytes of log lines written from the current state. */
    private byte[] buildLog() {
        String[] events = {"boot", "wifi ap Robot-" + serial + " up", "status", "station check"};
        StringBuilder text = new StringBuilder();
        for (int i = 0; text.length() < LOG_SIZE; i++) {
            text.append(String.format(Locale.ROOT,
                    "[%04d] %s sn=%s mode=%s vol=%d led=%d station=%d dustFreq=%d wind=%d faults=%s voice=%s%n",
                    i, events[i % events.length], serial, mode, vol, led, workstationType, dustCenterFreq,
                    windPower, Arrays.toString(faultCodes), curVoicePackage));
        }
        return text.substring(0, LOG_SIZE).getBytes(StandardCharsets.US_ASCII);
    }
}
