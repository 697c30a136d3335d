/*
 * Holds one TCP connection and its streams, and has static factories for proxied and TLS sockets.
 * open closes any earlier connection and gets a socket from createSocket, which sends the
 * destination to PortalSession and connects to a local proxy. It then caches the streams, which
 * read and write use until close releases all three. The factories log failures and return null
 * instead of throwing.
 */
package com.garvira.sportal.gateway;

import android.annotation.SuppressLint;
import android.net.VpnService;

import com.garvira.PLog;
import com.garvira.sportal.jni.SPLibBridge;
import com.garvira.sportal.service.PortalSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;
import java.security.Security;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/*
 * Socket with input/output IO stream and VPN Android APIs
 */
public class GatewayLink {
    public static final String SSL_ALG_RSA_SM4_SHA1 = "RSA-SM4-SHA1";
    public static final String SSL_ALG_ECC_SM1_SM3 = "ECC-SM1-SM3";
    public static final String SSL_ALG_ECC_SM4_SM3 = "ECC-SM4-SM3";
    public static final String SSL_ALG_RSA_SM1_SHA1 = "RSA-SM1-SHA1";

    /**
     * Connect timeout in milliseconds, used for both the proxy and the TLS connection.
     */
    public static final int TIMEOUT = 90 * 1000;

    public Socket       socket;
    public OutputStream output;
    public InputStream  input;

    public GatewayLink() {
        this.socket = null;
        this.output = null;
        this.input = null;
    }

    /**
     * If a stream cannot be obtained the error is only logged and the field may stay null, so
     * later reads or writes would throw.
     */
    public GatewayLink(Socket socket) {
        this.socket = socket;
        try {
            this.input = socket.getInputStream();
            this.output = this.socket.getOutputStream();
        } catch (Exception e) {
            PLog.v(e);
        }
    }

    /**
     * Each resource is closed on its own with errors swallowed and then nulled, so close can be
     * called again and one failing stream does not keep the socket open.
     */
    public void close() {
        if (input != null) {
            try {input.close();} catch (Exception e) {}
            input = null;
        }
        if (output != null) {
            try {output.close();} catch (Exception e) {}
            output = null;
        }
        if (socket != null) {
            try {socket.close();} catch (Exception e) {}
            socket = null;
        }
    }

    public boolean isClosed() {
        // Returns false when no socket is held, so a link that was never opened or was released by
        // close() does not report closed.
        return (socket != null) && socket.isClosed();
    }

    public boolean open(String ip, int port, String ticket) {
        return open(ip, port, ticket, false, 0, null);
    }

    public int read(byte[] buf) throws IOException {
        return this.read(buf, 0, buf.length);
    }

    /**
     * Returns the stream's result, -1 at end of stream; the link must already be opened.
     */
    public int read(byte[] buf, int off, int size) throws IOException {
        return this.input.read(buf, off, size);
    }

    public Socket socket() {
        return this.socket;
    }

    public void write(byte[] buf, int off, int size) throws IOException {
        this.output.write(buf, off, size);
        // Flushed on every call so each message is sent at once instead of waiting in a buffer.
        this.output.flush();
    }

    /**
     * 获取SSL ALG对应的版本
     */
    public static int getSSLSMXVersion(String alg) {
        // Matching ignores case, and a null or unknown name gives 0; for example "ecc-sm4-sm3"
        // gives 2, and RSA-SM1-SHA1 also gives 0.
        if (GatewayLink.SSL_ALG_RSA_SM4_SHA1.equalsIgnoreCase(alg))
            return 4;
        else if (GatewayLink.SSL_ALG_ECC_SM1_SM3.equalsIgnoreCase(alg)
                || GatewayLink.SSL_ALG_ECC_SM4_SM3.equalsIgnoreCase(alg)) {
            return 2;
        }
        return 0;
    }

    @SuppressLint("TrulyRandom")
    public static SSLSocket createSSLSocket(String ip, int port) {
        SSLSocket sslSocket = null;
        try {
            // This is a process-wide security property, so it changes address caching for every
            // later connection, not just this one.
            Security.setProperty("networkaddress.cache.ttl", "5");

            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key and trust managers make the context use the platform defaults.
            sslContext.init(null, null, new SecureRandom());

            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            Socket tcpSocket = new Socket();
            tcpSocket.connect(new InetSocketAddress(ip, port), TIMEOUT);
            // The final true makes closing the TLS socket also close tcpSocket.
            sslSocket = (SSLSocket) sslSocketFactory.createSocket(tcpSocket, ip, port, true);
            sslSocket.startHandshake();
            // The handshake does not check the host name, so the default HTTPS verifier is run
            // against ip; a mismatch throws into the catch, the socket is closed and null is
            // returned.
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(ip, sslSocket.getSession())) {
                throw new SSLPeerUnverifiedException("Host name does not match certificate: " + ip);
            }
        } catch (Exception e) {
            PLog.i(e.getLocalizedMessage());
            PLog.v(e);
            if (null != sslSocket) {
                try {
                    sslSocket.close();
                } catch (Exception ex) {
                    PLog.v(ex);
                }
                sslSocket = null;
            }
        }
        return sslSocket;
    }

    public static Socket createSocket(String ip, int port) {
        return createSocket(ip, port, null, false, 0, null);
    }

    public static Socket createSocket(String ip, int port, String ticket) {
        return createSocket(ip, port, ticket, false, 0, null);
    }

    public static Socket createSocket(String ip, int port, String ticket, boolean bandwidth) {
        return createSocket(ip, port, ticket, bandwidth, 0, null);
    }

    public static Socket createSocket(String ip, int port, String ticket, boolean bandwidth, int tunnelOptions, VpnService vpnService) {
        Socket tcpSocket = null;
        try {
            PortalSession.setVpnAddress(ip, port, ticket);
            tcpSocket = new Socket();
            // Binding to an ephemeral port before connecting makes the local port known early,
            // because it is the key passed to setTunnelOptions.
            tcpSocket.bind(new InetSocketAddress(0));

            if (bandwidth)
                tunnelOptions |= 0x10;
            if (tunnelOptions != 0) {
                int localPort = tcpSocket.getLocalPort();
                SPLibBridge.setTunnelOptions(0, localPort, tunnelOptions, null);
            }
            if (vpnService != null) {
                // 保证 Socket 连接不受 VPN 隧道影响
                vpnService.protect(tcpSocket);
            }

            // connect through the local proxy
            tcpSocket.connect(new InetSocketAddress("127.0.0.1", SPLibBridge.getProxyPort()), TIMEOUT);
        } catch (Exception e) {
            PLog.i(e.getLocalizedMessage());
            PLog.v(e);
            if (tcpSocket != null) {
                try {
                    tcpSocket.close();
                } catch (Exception e1) {
                    PLog.v(e1);
                }
                tcpSocket = null;
            }
        }
        return tcpSocket;
    }

    public boolean open(String ip, int port, String ticket, boolean bandwidth) {
        return open(ip, port, ticket, bandwidth, 0, null);
    }

    public boolean open(String ip, int port, String ticket, boolean bandwidth, int tunnelOptions, VpnService filterService) {
        // Any earlier connection is released first; on failure all fields end up null and false is
        // returned.
        close();
        socket = createSocket(ip, port, ticket, bandwidth, tunnelOptions, filterService);
        if (socket != null) {
            try {
                input = socket.getInputStream();
                output = socket.getOutputStream();
                return true;
            } catch (Exception e) {
                PLog.v(e);
                close();
            }
        }
        return false;
    }
}
