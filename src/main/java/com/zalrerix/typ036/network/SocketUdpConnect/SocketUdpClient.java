package com.zalrerix.typ036.network.SocketUdpConnect;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zalrerix.typ036.R;
import com.zalrerix.typ036.util.Logutils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * UDP link to the device's hotspot (setting typ036.device_address, "host:port"). Each send runs
 * on one background thread: the datagram goes out, the reply (or a time-out after 3 s) is posted
 * as a SocketUdpResponse on EventBus.
 */
public class SocketUdpClient {
    private static final String TAG = "SocketUdpClient";
    private static final int REPLY_TIMEOUT_MS = 3000;

    private final InetSocketAddress address;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "device-udp");
        thread.setDaemon(true);
        return thread;
    });
    private DatagramSocket socket;

    public SocketUdpClient(Context context) {
        String value = System.getProperty("typ036.device_address", context.getString(R.string.device_address));
        int colon = value.lastIndexOf(':');
        address = new InetSocketAddress(value.substring(0, colon), Integer.parseInt(value.substring(colon + 1).trim()));
    }

    /** Sends one datagram and waits for its reply on the background thread. */
    public void send(final String packet) {
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(() -> exchange(packet));
    }

    private void exchange(String packet) {
        SocketUdpResponse response;
        try {
            if (socket == null) {
                socket = new DatagramSocket();
                socket.setSoTimeout(REPLY_TIMEOUT_MS);
            }
            byte[] out = packet.getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(out, out.length, address));
            Logutils.log(TAG, "-> " + packet);
            DatagramPacket in = new DatagramPacket(new byte[8192], 8192);
            socket.receive(in);
            String reply = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8);
            Logutils.log(TAG, "<- " + reply);
            response = new SocketUdpResponse(JSON.parseObject(reply));
        } catch (IOException | RuntimeException e) {
            // no reply in time, unreachable, or not a JSON object: all count as no reply
            Logutils.log(TAG, "no reply: " + e.getMessage());
            response = new SocketUdpResponse();
        }
        EventBus.getDefault().post(response);
    }

    /** Closes the socket once the sends already queued are done; later sends are ignored. */
    public void close() {
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(() -> {
            if (socket != null) {
                socket.close();
            }
        });
        executor.shutdown();
    }
}
