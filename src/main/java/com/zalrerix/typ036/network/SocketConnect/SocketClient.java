/*
 * The address is read once in the constructor; every send is queued on a single writer thread, so
 * connecting, writing and the time-out checks run one at a time in send order. Each new connection
 * starts its own reader thread, which stamps lastReplyTime, sets the online flag and posts each
 * reply. The socket and lastReplyTime are shared between the writer thread, the reader thread and
 * whoever calls close(), hence volatile. A lost or failed link is cleared to null, so the next
 * send reconnects.
 */
package com.zalrerix.typ036.network.SocketConnect;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalrerix.typ036.R;
import com.zalrerix.typ036.javabean.UserData;
import com.zalrerix.typ036.module.application.MyApplication;
import com.zalrerix.typ036.util.Logutils;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * TCP link to the robot (setting typ036.robot_address, "host:port"). Requests are written as lines
 * on one background thread, connecting on first use; a reader thread posts every reply line as a
 * SocketResponse on EventBus. A reply marks the robot online; a failed connect or write, or no
 * reply within 3 s of a request, marks it offline.
 */
public class SocketClient {
    private static final String TAG = "SocketClient";
    private static final long REPLY_TIMEOUT_MS = 3000;

    private final String host;
    private final int port;
    /**
     * One thread means a scheduled time-out check never runs at the same time as a write; daemon
     * so it does not hold the process open.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "robot-socket-writer");
        thread.setDaemon(true);
        return thread;
    });
    private volatile Socket socket;
    private volatile long lastReplyTime;

    public SocketClient(Context context) {
        String address = System.getProperty("typ036.robot_address", context.getString(R.string.robot_address));
        int colon = address.lastIndexOf(':');
        host = address.substring(0, colon);
        port = Integer.parseInt(address.substring(colon + 1).trim());
    }

    /** Sends one request line. */
    public void send(final String packet) {
        // After close() the executor is shut down, so sends are dropped silently.
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(() -> write(packet));
    }

    private void write(String packet) {
        final long sentTime = System.currentTimeMillis();
        try {
            // Connects lazily; a failed write or a reader that ends clears the socket, so this
            // branch reconnects on the next send.
            if (socket == null) {
                Socket s = new Socket();
                // The connect itself also gives up after 3 s and is handled like a failed write.
                s.connect(new InetSocketAddress(host, port), (int) REPLY_TIMEOUT_MS);
                // Assigned only after connect succeeds, so other threads never see an unconnected
                // socket.
                socket = s;
                startReader(s);
            }
            OutputStream out = socket.getOutputStream();
            out.write((packet + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            Logutils.log(TAG, "-> " + packet);
        } catch (IOException e) {
            Logutils.log(TAG, "send failed: " + e.getMessage());
            closeSocket();
            setOnline(false);
            return;
        }
        // Any reply after sentTime keeps the robot online, even one answering another request:
        // sent at 1000 with a reply at 2500, the check at 4000 does nothing; with no reply it
        // marks offline.
        executor.schedule(() -> {
            if (lastReplyTime < sentTime) {
                setOnline(false);
            }
        }, REPLY_TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    private void startReader(final Socket s) throws IOException {
        final BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        Thread thread = new Thread(() -> {
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty()) {
                        onReply(line);
                    }
                }
            } catch (IOException e) {
                Logutils.log(TAG, "read ended: " + e.getMessage());
            }
            // A reader whose socket was already replaced leaves the newer link alone.
            if (socket == s) {
                closeSocket();
            }
        }, "robot-socket-reader");
        thread.setDaemon(true);
        thread.start();
    }

    private void onReply(String line) {
        Logutils.log(TAG, "<- " + line);
        // Stamped before parsing, so even a line that fails to parse counts as a reply.
        lastReplyTime = System.currentTimeMillis();
        setOnline(true);
        try {
            JSONObject reply = JSON.parseObject(line);
            // A line that is not a JSON object throws and is only logged, not posted; a missing
            // infoType becomes 0.
            EventBus.getDefault().post(new SocketResponse(reply.getIntValue("infoType"), reply.getString("data")));
        } catch (RuntimeException e) {
            Logutils.log(TAG, "bad reply: " + e.getMessage());
        }
    }

    private void setOnline(boolean online) {
        UserData userData = MyApplication.getInstance().getUserData();
        // With no user data the online state is not recorded anywhere.
        if (userData != null) {
            userData.setOnline(online);
        }
    }

    private void closeSocket() {
        // The field is cleared before closing so other threads see null at once and reconnect
        // rather than write to a closing socket.
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** Drops the link; later sends are ignored. */
    public void close() {
        // shutdownNow drops queued writes and pending time-out checks; closing the socket makes
        // the reader's readLine fail and its thread end.
        executor.shutdownNow();
        closeSocket();
    }
}
