/*
 * Holds the credentials, HTTP client, proxy and public key used to request an authentication
 * token, and keeps the latest token. refreshToken reads the user name and password from the
 * AuthInfoProvider, asks SagClient for a new token, then passes that token's server list to each
 * registered ServerListListener. getToken and hasServer read whatever the last successful refresh
 * stored, so hasServer needs a refresh to have happened first.
 */
package com.obvivex.seccom.sag;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;

import com.obvivex.seccom.sag.e.SagClient;

public class AuthSession {
	public final HttpClient httpClient;
	public final HttpHost proxyHost;
	public final String clientId;
	public final byte[] publicKey;
	public final AuthInfoProvider authInfoProvider;
	/**
	 * Listeners told about the server list after each successful refresh; addServerListener keeps
	 * entries unique by equals.
	 */
	public final List<ServerListListener> serverListeners = new ArrayList<ServerListListener>();

	public AuthSession(AuthInfoProvider authInfoProvider, HttpClient httpClient, HttpHost proxyHost, String clientId,
			byte[] publicKey) {
		if (authInfoProvider == null) {
			throw new IllegalStateException("authInfoProvider is null");
		}
		if (httpClient == null) {
			throw new IllegalArgumentException("httpClient is null");
		}
		if (proxyHost == null) {
			throw new IllegalArgumentException("proxyHost is null");
		}
		if (TextUtils.isEmpty(clientId)) {
			throw new IllegalArgumentException("");
		}
		if (publicKey == null) {
			throw new IllegalStateException("publicKey is null");
		}

		this.httpClient = httpClient;
		this.proxyHost = proxyHost;
		this.clientId = clientId;
		this.publicKey = publicKey;
		this.authInfoProvider = authInfoProvider;
	}

	/**
	 * Null until the first refresh; replaced on each successful refresh and left unchanged when
	 * the request throws.
	 */
	public AuthToken token;

	public String getToken() {
		// Reads the field once, so a refresh on another thread cannot swap it between the null
		// check and the call.
		AuthToken current = token;
		return current != null ? current.getToken() : null;
	}

	public synchronized AuthToken refreshAndGetToken() throws SAGException {
		refreshToken();
		return token;
	}

	/**
	 * Synchronized together with refreshAndGetToken, so concurrent callers never send overlapping
	 * requests; missing credentials throw before any network call.
	 */
	public synchronized void refreshToken() throws SAGException {
		String userName = authInfoProvider.getUserName();
		if (userName == null) {
			throw new SAGException(2, "userName is null");
		}

		String passwd = authInfoProvider.getPassword();
		if (passwd == null) {
			throw new SAGException(3, "password is null");
		}

		AuthRequest authRequest = new AuthRequest(clientId, userName, passwd);

		token = SagClient.requestAuthToken(httpClient, proxyHost, authRequest, publicKey);

		// Runs only after the new token is stored, so a listener that queries this session sees
		// the fresh server list.
		for (ServerListListener serverListener : serverListeners) {
			serverListener.onRetrieveServerList(token.getServers());
		}
	}

	public AuthInfoProvider getAuthInfoProvider() {
		return authInfoProvider;
	}

	public boolean hasServer(final String host, int port) {
		List<Server> servers = token.getServers();

		if (servers != null) {
			for (Server server : servers) {
				// A match needs both the exact host string and the port, so an entry with the same
				// host but another port does not count.
				if (server.getHost().equals(host) && server.getPort() == port) {
					return true;
				}
			}
		}

		return false;
	}

	public boolean removeServerListener(ServerListListener sll) {
		if (sll == null) {
			return false;
		}
		int index = serverListeners.indexOf(sll);
		if (index == -1) {
			return false;
		} else {
			serverListeners.remove(index);
			return true;
		}
	}

	public boolean addServerListener(ServerListListener sll) {
		if (sll != null && !serverListeners.contains(sll)) {
			return serverListeners.add(sll);
		} else {
			return false;
		}
	}
}
