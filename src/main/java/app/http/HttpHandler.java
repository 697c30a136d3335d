/*
 * Sends byte payloads to one of two configured server URLs over a single shared HttpConnection,
 * running each request on a background thread. The constructor wraps the HttpClient and parses
 * both URL strings once. sendToUser and sendToMam choose the target URL and hand off to
 * sendServerRequest, which prepares the connection and starts a RequestThread. Callers read the
 * outcome afterwards through getResponse, and disconnect closes the shared connection.
 */
package app.http;

import app.sdk.net.PreferenceStore.Log2;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.client.HttpClient;

import app.sdk.net.client.HttpConnection;

public class HttpHandler {

	static {
		TAG = "a";
	}

	public HttpConnection connection = null;
	public String mamUrl = null;
	public String userUrl = null;
	public URL userUrlObject;
	public URL mamUrlObject;
	public static final String TAG;

	public HttpHandler(HttpClient httpClient, String userUrl, String mamUrl) {
		// These argument checks only log; construction continues with whatever values were given.
		if (httpClient == null)
			Log2.debug(TAG, String.format("%spara httpClient is null!", new Object[] { "HttpHandler" + " -- " }));
		if ((userUrl == null) || (userUrl.isEmpty()))
			Log2.debug(TAG, String.format("%spara userUrl is null or empty!",
					new Object[] { "HttpHandler" + " -- " }));
		if ((mamUrl == null) || (mamUrl.isEmpty()))
			Log2.debug(TAG, String.format("%spara mamUrl is null or empty!",
					new Object[] { "HttpHandler" + " -- " }));

		this.connection = new HttpConnection(httpClient);
		this.userUrl = userUrl;
		this.mamUrl = mamUrl;
		// If userUrl fails to parse, the exception also skips the mamUrl parse, so both URL
		// objects stay null.
		try {
			userUrlObject = new URL(userUrl);
			mamUrlObject = new URL(mamUrl);
		} catch (MalformedURLException e) {
			Log2.error(TAG, "exception:" + e);
		}
	}

	private int sendServerRequest(byte[] data, URL url, String contentType) {
		String logUrl = url != null ? url.toString() : "";

		Log2.debug(
				TAG,
				String.format("%sconnect to: %s, contentType: %s", new Object[] { "sendServerRequest" + " -- ", logUrl, contentType }));

		// prepare is applied before the thread starts so getResponse waits for this request; the url
		// and data go with the thread and are set under the connection lock right before execute.
		connection.prepare();

		// the request itself runs on a background thread
		new RequestThread(this, url, data).start();

		// The returned code is fixed at 1 and does not reflect the request's outcome, which is
		// read later through getResponse.
		int code = 1;
		Log2.debug(TAG,
		        String.format("%sreturn %d.", new Object[] { "connect" + " -- ", Integer.valueOf(code) }));

		return code;
	}

	public final int sendToUser(byte[] data) {
		return sendServerRequest(data, userUrlObject, null);
	}

	public final void disconnect() {
		connection.disconnect();

	}

	public final int sendToMam(byte[] data) {
		// The content type is only logged in sendServerRequest and is not passed to the request
		// thread.
		return sendServerRequest(data, this.mamUrlObject, "text/plain");
	}
	
    public final HttpResult getResponse() {
       return connection.getResult();
    }

	/**
	 * Gets the URL of the user server.
	 * 
	 * @return the user server URL
	 */
	public final String getUserUrl() {
		return userUrl;
	}
	
	public static HttpConnection getConnection(HttpHandler handler){
		return handler.connection;
	}


	public final class RequestThread extends Thread {

		private final HttpHandler handler ;
		private final URL url;
		private final byte[] data;


		public RequestThread (HttpHandler handler, URL url, byte[] data) {
			this.handler = handler;
			this.url = url;
			this.data = data;
		}


		public final void run()  
		{  
			HttpConnection conn = getConnection(handler);
			// Locking the connection keeps one thread's setUrl, setData and execute from
			// interleaving with those of another request.
			synchronized (conn) {
				conn.setUrl(url);
				conn.setData(data);
				conn.execute();
			}
		}  

	}

}
