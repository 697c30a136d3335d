package com.obvivex.seccom.sag;

import java.net.Proxy;
import java.net.SocketAddress;

import javax.net.ssl.SSLSocketFactory;

public class	SslProxy extends Proxy {

	public final SSLSocketFactory sslSocketFactory;

	/**
	 * Creates an HTTP proxy that carries an SSL socket factory.
	 *
	 * @param sa the address of the proxy server.
	 */
	public SslProxy(SocketAddress sa, SSLSocketFactory sf) {
		super(Type.HTTP, sa);
		this.sslSocketFactory = sf;
	}

	public SSLSocketFactory getSslSocketFactory() {
		return sslSocketFactory;
	}
}
