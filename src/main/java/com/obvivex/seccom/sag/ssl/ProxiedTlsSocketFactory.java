/*
 * Opens a tunnel to the target through the proxy just as the parent does, then starts a second TLS
 * session to the target inside that tunnel and returns that SSL socket directly instead of a
 * WrappedSocket.
 */
package com.obvivex.seccom.sag.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpHost;
import org.apache.http.params.HttpParams;

import com.obvivex.seccom.sag.AuthSession;

public class ProxiedTlsSocketFactory extends ProxyTunnelSocketFactory {

	public ProxiedTlsSocketFactory(AuthSession authTokenProvider, HttpHost proxyHost, KeyManager[] keyManagers,
			TrustManager[] trustManagers, SecureRandom secureRandom) throws KeyManagementException {
		super(authTokenProvider, proxyHost, keyManagers, trustManagers, secureRandom);
	}

	@Override
	public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort,
			HttpParams httpParams) throws IOException {
		socket = connectViaProxy(socket, host, port, localAddress, localPort, httpParams);
        // The inner TLS session is created for the target host and port, and autoClose true means
        // closing it also closes the tunnel socket beneath.
        socket = sslSocketFactory.createSocket(socket, host, port, true);  
        return socket;
	}
}
