/*
 * Holds a response's data bytes, code and any error raised.
 */
package app.http;

public final class HttpResult {
	public byte[] data;
	public int code;
	public Throwable error = null;
}
