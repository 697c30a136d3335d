/*
 * Forwards log messages to the client library's Logger.
 */
package app.http;

import app.sdk.net.client.Logger;

public final class HttpLog {
	public static Logger logger = Logger.getInstance();


	public static void log(String message) {
		Logger.log(message);
	}
}
