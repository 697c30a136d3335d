/*
 * Performs POST requests over the shared HttpClientHelper client and hands the response bytes to a
 * waiting thread. A caller sets the URL, content type and body, calls reset, runs send on a worker
 * thread and blocks in waitForResponse. Both methods synchronise on the same instance, with the
 * done flag and notify as the handoff. send adds fixed headers, plus a Proxy-Authorization header
 * while a proxy route is active. It also records the gap between the server's Date header and the
 * local clock through ProxyAuthHelper.
 */
package com.obvivex.seccom;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.obvivex.seccom.accredit.model.NqProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentationHttpClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

@NBSInstrumented
public class HttpRequestSender {
	/**
	 * Static to match the single shared client: once any sender installs a route, setProxy on
	 * every sender is ignored until resetRoutePlanner clears the flag.
	 */
	public static boolean proxyRouteSet = false;
	public DefaultHttpClient client=null;
	public boolean done = false;
	public boolean success = false;
	public boolean aborted = false;
	public String payload = "";
	public String method = "POST";
	public String url;
	public String contentType = "application/x-www-form-urlencoded";
	
	public byte[] requestBytes;
	public byte[] responseBytes;

	public int totalRead = 0;
	public Context context;
	public HttpPost post;

	public HttpRequestSender(Context context) {
		client = HttpClientHelper.getClient();
		// Changes the shared client's parameters, overriding the expect-continue true from
		// HttpClientHelper.applyParams for every user of that client.
		client.getParams().setParameter("http.protocol.expect-continue", Boolean.FALSE);
		this.context = context;
	}

	private void addProxyAuthHeader() {
		String buildBasicAuth = ProxyAuthHelper.buildBasicAuth(context);
		if (!TextUtils.isEmpty(buildBasicAuth)) {
			post.addHeader("Proxy-Authorization", buildBasicAuth);
		}
	}

	public void setRequestBytes(byte[] data){
		Logger.logInfo("Request", "setRequestBytes_Len:" + data.length);
		requestBytes = data;
	}

	public void resetRoutePlanner()
	{
		proxyRouteSet = false;
		client.setRoutePlanner(null);
	}

	/**
	 * Returns null when interrupted, aborted, unsuccessful or when the body is empty, so a caller
	 * cannot tell these outcomes apart.
	 */
	public synchronized byte[] waitForResponse() {
		while (!done) {
			try {
				wait();
			}
			catch (InterruptedException e) {
				return null;
			}
		}
		if (aborted || !success || responseBytes == null || responseBytes.length <= 0) {
			return null;
		}
		return responseBytes;
	}

	private HttpResponse executePost(HttpPost post) throws IOException {
		HttpResponse response = null;
		// A null body or an aborted request returns null without any network call.
		if(requestBytes == null || aborted){
			return null;
		}
		Logger.logInfo("NqHttps","1.2.1");
		ByteArrayEntity requestEntity = new ByteArrayEntity(requestBytes);
		post.setEntity(requestEntity);
		DefaultHttpClient httpClient = client;
		// A DefaultHttpClient is always an HttpClient, so the request goes through
		// NBSInstrumentationHttpClient.
		response = !(httpClient instanceof HttpClient) ? httpClient.execute(post)
				: NBSInstrumentationHttpClient.execute(httpClient, post);

		Logger.logInfo("NqHttps", "1.2.2");
		return response;
	}

	public void setContentType(String s) {
		if (s != null) {
			contentType = s;
		}
		
	}

	public void setUrl(URL url) {
		if (url != null)
			this.url = url.toString();
	}

	public void reset() {
		done = false;
		success = false;
		aborted = false;
	}

	public void setProxy(NqProxy proxy) {
		// The route planner sends traffic to proxy.ip and proxy.port over https; while
		// proxyRouteSet is true, any later proxy is ignored.
		if (proxy != null && !proxyRouteSet) {
			proxyRouteSet = true;
			ProxyRoutePlanner routePlanner = new ProxyRoutePlanner(proxy.ip, proxy.port, "https");
			client.setRoutePlanner(routePlanner);
		}
	}

	private void addRequestHeaders(HttpPost httpRequest) throws ProtocolException {
		httpRequest.addHeader("Accept", "*/*");
		httpRequest.addHeader("Connection", "keep-alive");
		httpRequest.addHeader("Cache-Control", "no-cache");
		if (!TextUtils.isEmpty(contentType)) {
			httpRequest.setHeader("Content-type", contentType);
		}
		// The header is added only while a proxy route is set; an empty value from ProxyAuthHelper
		// adds nothing.
		if (proxyRouteSet) {
			addProxyAuthHeader();
		}
	}


	/**
	 * Holds the monitor for the whole request. A waitForResponse call that starts first releases
	 * it in wait; one that starts later blocks until send exits and then sees done already true.
	 */
	public synchronized void send(Handler handler) {
		HttpResponse response = null;
		HttpEntity responseEntity = null;
		post = new HttpPost(url);
		Logger.logInfo("NqHttps", "url#" + url);
		try {
			Logger.logInfo("NqHttps", "1.1#start");
			addRequestHeaders(post);
			Logger.logInfo("NqHttps", "1.2#initHttpRequestHeader");
			response = executePost(post);
			// The server time is recorded from the response headers before the body is read.
			checkServerTime(response);
			Logger.logInfo("NqHttps", "1.3#sendData2Server");
			
			responseEntity = response.getEntity();
			if (response != null) {
				Logger.logInfo("NqHttps", "1.4#" + "responseCode" + ":"
						+ response.getStatusLine().getStatusCode());
				responseBytes = readResponse(responseEntity, handler);
			}
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logSevere("NqHttps", "sendRequest error:" + e.getMessage());
			Logger.logError("NqHttps", e);
			success = false;
		} finally {
			done = true;
			// The finally block runs on success and failure alike; notify wakes only one thread
			// blocked in waitForResponse.
			notify();
		}
	}

	private byte[] readResponse(HttpEntity entity, Handler handler) throws Exception {
		if (aborted) {
			return null;
		}

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		InputStream is;

		is = entity.getContent();

		Logger.logInfo("NqHttps", "responseLen" + "#"
				+ entity.getContentLength());
		byte[] buf = new byte[512];
		int count;
		int read = 0;
		// read at most 10 MB
		do {
			// Reads 512-byte chunks until end of stream or until at least 10,485,760 bytes (256 *
			// 1024 * 40) have been kept; the last chunk can push past that limit by up to 511
			// bytes.
			count = is.read(buf, 0, buf.length);
			if (count == -1) {
				break;
			}

			// totalRead accumulates over every request on this sender because reset does not clear
			// it.
			totalRead += count;
			if (aborted) {
				break;
			}
			os.write(buf, 0, count);
			read += count;
		} while (read < (256 * 1024 * 40));

		is.close();

		byte[] resp = os.toByteArray();
		StringBuffer rspBuffer = new StringBuffer();
		if (resp.length > 0) {
			// Logs up to the first 16 bytes as signed decimal values.
			for (int i = 0; i < 16 && i < resp.length; ++i) {
				rspBuffer.append("[" + resp[i] + "] ");
			}
		}
		Logger.logInfo("NqHttps", "1.6#" + "response_header" + ":"
				+ rspBuffer.toString());
		Logger.logInfo("NqHttps", "1.7#" + os.size());
		return os.toByteArray();
	}

	private void checkServerTime(HttpResponse openConnection) {
		Header[] allHeaders = openConnection.getAllHeaders();
		for (Header header : allHeaders) {
			String name = header.getName();
			if (name.equals("Date")) {
				String value = header.getValue();
				// The header is parsed with the Date(String) constructor; a value it cannot parse
				// throws IllegalArgumentException, and send then records success as false.
				Date serverDate = new Date(value);
				// A positive difference means the server clock is ahead; for example, a server
				// 1500 ms ahead saves 1500.
				Long timeDiff = serverDate.getTime() - System.currentTimeMillis();
				ProxyAuthHelper.saveTimeDiff(timeDiff.longValue());
				Logger.logInfo("NqHttps", "checkProxyServerTime(), ProxyServer date:" + serverDate.getTime());
				Logger.logInfo("NqHttps", "checkProxyServerTime(), Local System Time:" + System.currentTimeMillis());
				Logger.logInfo("NqHttps", "checkProxyServerTime(), time diff = " + timeDiff);
			}
		}
	}
}
