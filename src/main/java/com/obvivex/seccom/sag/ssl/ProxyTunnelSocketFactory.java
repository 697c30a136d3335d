/*
 * Apache HttpClient socket factory that reaches a target through a proxy by opening plain TCP to
 * the proxy, wrapping it in TLS, and running a TunnelHandshake for the target with the
 * AuthSession. The SSL factory built in the constructor serves the proxy leg here and the target
 * leg in ProxiedTlsSocketFactory. connectSocket wraps the tunnel so callers see the target's
 * address and port.
 */
package com.obvivex.seccom.sag.ssl;

import com.obvivex.seccom.sag.AuthSession;
import com.obvivex.seccom.sag.SAGException;
import com.obvivex.seccom.sag.e.TunnelHandshake;
import com.obvivex.seccom.sag.wrap.WrappedSocket;
import com.obvivex.seccom.ssl.SecureSslContext;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpHost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpParams;

public class ProxyTunnelSocketFactory implements SocketFactory {

	/**
	 * Shared by all instances; only creates and connects the raw TCP socket to the proxy.
	 */
	public static final PlainSocketFactory plainSocketFactory = new PlainSocketFactory();

	public final HttpHost proxyHost;
	public final SSLSocketFactory sslSocketFactory;
	public final AuthSession session;

	public ProxyTunnelSocketFactory(AuthSession session, HttpHost proxyHost, KeyManager[] keyManagers,
			TrustManager[] trustManagers, SecureRandom secureRandom) throws KeyManagementException {
		if (proxyHost == null) {
			throw new IllegalArgumentException("proxyHost is null");
		}
		if (session == null) {
			throw new IllegalArgumentException("authTokenProvider is null");
		}
		this.session = session;
		this.proxyHost = proxyHost;
		// The key and trust managers passed in decide which certificates the proxy TLS leg
		// presents and accepts.
		SSLContext context = SecureSslContext.create("");
		context.init(keyManagers, trustManagers, secureRandom);
		sslSocketFactory = context.getSocketFactory();
	}

	/**
	 * Connects to the proxy over TLS and performs the tunnel handshake towards the target host.
	 */
	public Socket connectViaProxy(Socket socket, String host, int port, InetAddress localAddress, int localPort,
			HttpParams httpParams) throws IOException {
		if (host == null) {
			throw new IllegalArgumentException("Target host may not be null.");
		}
		if (httpParams == null) {
			throw new IllegalArgumentException("Parameters may not be null.");
		}

		if (socket == null) {
			socket = createSocket();
		}

		// Binds only when a local address or positive port is requested; e.g. an address with port
		// -1 binds that address with port 0, letting the system choose the port.
		if ((localAddress != null) || (localPort > 0)) {

			// we need to bind explicitly
			if (localPort < 0) {
				localPort = 0; // indicates "any"
			}

			InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
			socket.bind(isa);
		}
        // Connects to the proxy's host and port, not the target; the target is named only later,
        // in the tunnel handshake.
        socket = plainSocketFactory.connectSocket(socket, proxyHost.getHostName(), proxyHost.getPort() ,localAddress, localPort, httpParams);
        
		// autoClose true ties the TCP socket's lifetime to the TLS socket.
		socket = sslSocketFactory.createSocket(socket, proxyHost.getHostName(), proxyHost.getPort(), true);
		try {
			// The handshake runs over the TLS streams, and SAGException is rewrapped because
			// connectSocket may only throw IOException.
			TunnelHandshake.doTunnelHandshake(session, socket.getInputStream(), socket.getOutputStream(), host, port,
					true);
		} catch (SAGException e) {
			throw new IOException(e);
		}
		return socket;
	}

	@Override
	public java.net.Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort,
			HttpParams httpParams) throws IOException {
		socket = connectViaProxy(socket, host, port, localAddress, localPort, httpParams);
        // The tunnel socket's peer is the proxy, so the wrapper records the target host and port
        // for getInetAddress and getPort.
        return new WrappedSocket(socket, new InetSocketAddress(host, port));
	}

	@Override
	public Socket createSocket() throws IOException {
		return plainSocketFactory.createSocket();
	}

	@Override
	public boolean isSecure(Socket socket) throws IllegalArgumentException {

		if (socket == null) {
			throw new IllegalArgumentException("Socket may not be null.");
		}
		if (socket.isClosed()) {
			throw new IllegalArgumentException("Socket is closed.");
		}
		// Reports false for every non-null, open socket.
		return false;
	}

}
