package com.drarezo.im.network;

import com.drarezo.im.api.MIMSdkOption;
import com.drarezo.im.api.exception.ImSocketException;
import com.drarezo.im.api.listener.HeartBeatListener;
import com.drarezo.im.api.manager.LogManager;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.im.api.type.TransmissionType;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.chat.core.ImSdkConfig;
import app.chat.core.ListenerHub;
import app.chat.core.PacketEncoder;
import app.chat.core.PendingRequest;
import app.chat.core.ResponseDispatcher;
import app.chat.core.StatusNotifier;

/**
 * The connection to the message server. Frames are 1 type byte, a 4-byte big-endian body length,
 * the body and 2 check bytes. After connecting the client negotiates, then logs in; the server's
 * heartbeat requests are answered; JSON frames go to ResponseDispatcher, off the reader thread. A connection that breaks
 * while logged in is tried again a few times.
 */
public class ImSocketClient {

    private static final ImSocketClient INSTANCE = new ImSocketClient();

    public static final int CONNECT_TIMEOUT_MS = 15000;
    /** the server sends a heartbeat well within this */
    public static final int READ_TIMEOUT_MS = 180000;
    public static final int MAX_RECONNECTS = 5;

    private final Object writeLock = new Object();
    private final AtomicInteger heartbeats = new AtomicInteger();
    private final ExecutorService dispatcher = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "im-dispatch");
        thread.setDaemon(true);
        return thread;
    });
    private volatile Socket socket;
    private volatile OutputStream output;
    private volatile MIMSdkOption option;
    private volatile String host;
    private volatile int port;
    private volatile boolean closing;
    private int reconnects;

    public static ImSocketClient getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        Socket current = socket;
        return current != null && current.isConnected() && !current.isClosed();
    }

    /**
     * Opens the connection (closing a previous one) and starts reading on its own thread.
     */
    public synchronized void connect(String host, int port, MIMSdkOption option) {
        this.host = host;
        this.port = port;
        this.option = option;
        this.reconnects = 0;
        open();
    }

    private synchronized void open() {
        closeSocket();
        closing = false;
        try {
            Socket next = new Socket();
            next.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            next.setSoTimeout(READ_TIMEOUT_MS);
            next.setKeepAlive(true);
            socket = next;
            output = next.getOutputStream();
            Thread reader = new Thread(() -> readLoop(next), "im-socket-reader");
            reader.setDaemon(true);
            reader.start();
            sendRequest(ImRequest.prepareneGotiate());
        } catch (IOException | RuntimeException e) {
            LogManager.get().e(e);
            StatusNotifier.getInstance().setStatus(StatusCode.CONNECT_FAILED);
            if (reconnects > 0) {
                onBroken();
            }
        }
    }

    /**
     * Writes one frame; throws ImSocketException when there is no connection.
     */
    public void sendRequest(byte[] data) {
        OutputStream out = output;
        if (out == null || !isConnected()) {
            throw new ImSocketException("socket not connected");
        }
        synchronized (writeLock) {
            try {
                out.write(data);
                out.flush();
            } catch (IOException e) {
                throw new ImSocketException(e.getMessage());
            }
        }
    }

    /**
     * Closes the connection for good (no reconnect).
     */
    public synchronized void disconnect() {
        closing = true;
        closeSocket();
    }

    private void closeSocket() {
        Socket current = socket;
        socket = null;
        output = null;
        if (current != null) {
            try {
                current.close();
            } catch (IOException ignored) {
                // closed anyway
            }
        }
    }

    private void readLoop(Socket own) {
        try {
            DataInputStream in = new DataInputStream(own.getInputStream());
            while (!own.isClosed()) {
                byte type = in.readByte();
                byte[] lengthBytes = new byte[4];
                in.readFully(lengthBytes);
                int length = PacketEncoder.readHeaderLength(lengthBytes);
                if (length < 0) {
                    throw new IOException("bad frame length " + length);
                }
                byte[] body = new byte[length];
                in.readFully(body);
                in.readFully(new byte[2]);
                onFrame(TransmissionType.valueOf(type), body);
            }
        } catch (IOException | RuntimeException e) {
            if (socket == own && !closing) {
                LogManager.get().e(e);
                onBroken();
            }
        }
    }

    private void onFrame(TransmissionType type, byte[] body) {
        if (type == null) {
            return;
        }
        switch (type) {
            case NEGOTIATE_REQ:
                sendRequest(ImRequest.prepareneRspGotiate());
                break;
            case NEGOTIATE_RSP:
                synchronized (this) {
                    reconnects = 0;
                }
                MIMSdkOption current = option;
                if (current != null) {
                    sendRequest(ImRequest.prepareAuthInfo(current));
                }
                break;
            case HEARTBEAT_REQ:
                sendRequest(ImRequest.prepareHeartBeat());
                int seq = heartbeats.incrementAndGet();
                ListenerHub.get().listenersOf(HeartBeatListener.class).dispatch(listener -> listener.beat(seq));
                break;
            case HEARTBEAT_RSP:
                break;
            case JSON:
                dispatch(new ImResponse(type, new String(body, StandardCharsets.UTF_8)));
                break;
            case JSON_ENCRYPT:
                try {
                    byte[] plain = PacketEncoder.gzipDecompress(ImSdkConfig.decrypt(body));
                    if (plain != null) {
                        dispatch(new ImResponse(type, new String(plain, StandardCharsets.UTF_8)));
                    }
                } catch (Exception e) {
                    LogManager.get().e(e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A reply that a request waits for is handed over at once; pushes and other frames go to the
     * dispatch thread in order, where their listeners may send requests and wait for the replies
     * that this reader thread goes on reading.
     */
    private void dispatch(ImResponse response) {
        if (PendingRequest.pendingResponses.containsKey(response.getSq())) {
            ResponseDispatcher.dispatch(response);
        } else {
            dispatcher.execute(() -> ResponseDispatcher.dispatch(response));
        }
    }

    /**
     * The connection broke on its own: disconnected, and opened again after a pause, a few times.
     */
    private void onBroken() {
        closeSocket();
        StatusNotifier.getInstance().notifyStatusChanged(StatusCode.DISCONNECT);
        synchronized (this) {
            if (closing || option == null || reconnects >= MAX_RECONNECTS) {
                return;
            }
            reconnects++;
        }
        Thread retry = new Thread(() -> {
            try {
                Thread.sleep(2000L * reconnects);
            } catch (InterruptedException e) {
                return;
            }
            if (!closing) {
                open();
            }
        }, "im-socket-reconnect");
        retry.setDaemon(true);
        retry.start();
    }
}
