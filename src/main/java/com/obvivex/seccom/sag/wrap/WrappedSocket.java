/*
 * Socket subclass that forwards nearly every operation to an inner, already connected socket while
 * reporting a fixed target address and port through getInetAddress and getPort. The base socket
 * made by the implicit super constructor is never connected, so all state comes from the inner
 * socket. Binding and connecting are refused and shutting down either direction is unsupported.
 * With a null inner socket, getters throw IllegalStateException, the is-methods return false and
 * setters return without effect.
 */
package com.obvivex.seccom.sag.wrap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;

/**
 *
 * A socket that wraps another {@link Socket} instance.
 */
public class WrappedSocket extends Socket {

	/**
	 * Inner connected socket that supplies streams, options and state; may be null, which each
	 * method handles on its own.
	 */
	public final Socket wrappedSocket;

	/**
	 * Consulted only by getInetAddress and getPort; every other address query goes to the inner
	 * socket.
	 */
	public final InetSocketAddress remoteAddress;

	public WrappedSocket(Socket wrappedSocket, InetSocketAddress remoteAddress) {
		this.wrappedSocket = wrappedSocket;
		this.remoteAddress = remoteAddress;
	}

	@Override
	public void bind(SocketAddress localAddr) throws IOException {
		// Binding is refused because local addressing belongs to the inner socket.
		throw new IOException("Bind is not supported.");
	}

	@Override
	public synchronized void close() throws IOException {
		// Skipping an already closed inner socket makes repeated close calls no-ops.
		if (wrappedSocket != null && !wrappedSocket.isClosed()) {
			wrappedSocket.close();
		}
	}

	@Override
	public void connect(SocketAddress remoteAddr, int timeout) throws IOException {
		// Connecting is refused; the inner socket must arrive already connected.
		throw new IOException("connect is not supported.");
	}

	@Override
	public void connect(SocketAddress remoteAddr) throws IOException {
		throw new IOException("connect is not supported.");
	}

	@Override
	public SocketChannel getChannel() {
		if (wrappedSocket == null) {
			throw new IllegalStateException();
		}
		// Hands out the inner socket's channel, so I/O through it bypasses this wrapper.
		return wrappedSocket.getChannel();
	}

	@Override
	public InetAddress getInetAddress() {
		// Connection state comes from the inner socket; once connected this returns the stored
		// target address, which is null if the target name was unresolved.
		if (!isConnected()) {
			return null;
		}
		return remoteAddress.getAddress();
	}

	@Override
	public InputStream getInputStream() throws IOException {

		if (wrappedSocket == null) {
			throw new IllegalStateException();
		}

		return wrappedSocket.getInputStream();
	}

	@Override
	public boolean getKeepAlive() throws SocketException {

		if (wrappedSocket == null) {
			throw new IllegalStateException();
		}
		return wrappedSocket.getKeepAlive();

	}

	@Override
	public InetAddress getLocalAddress() {
		if (wrappedSocket == null) {
			throw new IllegalStateException();
		}
		return wrappedSocket.getLocalAddress();
	}

	@Override
	public int getLocalPort() {

		if (wrappedSocket == null) {
			throw new IllegalStateException();
		}

		return wrappedSocket.getLocalPort();
	}

	@Override
	public SocketAddress getLocalSocketAddress() {

		if (wrappedSocket == null) {
			throw new IllegalStateException();
		}
		return wrappedSocket.getLocalSocketAddress();

	}

	@Override
	public boolean getOOBInline() throws SocketException {
		if (wrappedSocket == null) {
			throw new IllegalStateException();
		}
		return wrappedSocket.getOOBInline();
	}

	@Override
	public OutputStream getOutputStream() throws IOException {

		if (wrappedSocket == null) {
			throw new IllegalStateException();
		}

		return wrappedSocket.getOutputStream();
	}

	@Override
	public int getPort() {
		// Returns 0 while the inner socket is not connected, else the stored port, e.g. 443 for a
		// wrapper built with port 443 whatever the inner socket's peer port is.
		if (!isConnected()) {
			return 0;
		}
		return remoteAddress.getPort();
	}

	@Override
	public synchronized int getReceiveBufferSize() throws SocketException {
		if (wrappedSocket == null) {
			throw new IllegalStateException();
		}
		return wrappedSocket.getReceiveBufferSize();
	}

	@Override
	public SocketAddress getRemoteSocketAddress() {
		// Unlike getInetAddress and getPort this delegates, so it reports the inner socket's real
		// peer, which is the proxy when built by ProxyTunnelSocketFactory.
		if (wrappedSocket == null) {
			throw new IllegalStateException();
		}
		return wrappedSocket.getRemoteSocketAddress();
	}

	@Override
	public boolean getReuseAddress() throws SocketException {
		if (wrappedSocket == null) {
			throw new IllegalStateException();
		}
		return wrappedSocket.getReuseAddress();
	}

	@Override
	public synchronized int getSendBufferSize() throws SocketException {
		if (wrappedSocket == null) {
			throw new IllegalStateException();
		}
		return wrappedSocket.getSendBufferSize();
	}

	@Override
	public int getSoLinger() throws SocketException {
		if (wrappedSocket == null) {
			throw new IllegalStateException();
		}
		return wrappedSocket.getSoLinger();
	}

	@Override
	public synchronized int getSoTimeout() throws SocketException {
		if (wrappedSocket == null) {
			throw new IllegalStateException();
		}
		return wrappedSocket.getSoTimeout();
	}

	@Override
	public boolean getTcpNoDelay() throws SocketException {
		if (wrappedSocket == null) {
			throw new IllegalStateException();
		}
		return wrappedSocket.getTcpNoDelay();
	}

	@Override
	public int getTrafficClass() throws SocketException {
		if (wrappedSocket == null) {
			throw new IllegalStateException();
		}
		return wrappedSocket.getTrafficClass();
	}

	@Override
	public boolean isBound() {
		// Query methods answer false rather than throwing when there is no inner socket.
		if (wrappedSocket == null) {
			return false;
		}
		return wrappedSocket.isBound();
	}

	@Override
	public boolean isClosed() {
		if (wrappedSocket == null) {
			return false;
		}
		return wrappedSocket.isClosed();
	}

	@Override
	public boolean isConnected() {
		if (wrappedSocket == null) {
			return false;
		}
		return wrappedSocket.isConnected();
	}

	@Override
	public boolean isInputShutdown() {
		if (wrappedSocket == null) {
			return false;
		}
		return wrappedSocket.isInputShutdown();
	}

	@Override
	public boolean isOutputShutdown() {
		if (wrappedSocket == null) {
			return false;
		}
		return wrappedSocket.isOutputShutdown();
	}

	@Override
	public void sendUrgentData(int value) throws IOException {
		// Mutators silently do nothing when there is no inner socket, unlike the getters, which
		// throw.
		if (wrappedSocket == null) {
			return;
		}
		wrappedSocket.sendUrgentData(value);
	}

	@Override
	public void setKeepAlive(boolean keepAlive) throws SocketException {
		if (wrappedSocket == null) {
			return;
		}
		wrappedSocket.setKeepAlive(keepAlive);
	}

	@Override
	public void setOOBInline(boolean oobInline) throws SocketException {
		if (wrappedSocket == null) {
			return;
		}
		wrappedSocket.setOOBInline(oobInline);
	}

	@Override
	public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
		if (wrappedSocket == null) {
			return;
		}
		wrappedSocket.setPerformancePreferences(connectionTime, latency, bandwidth);
	}

	@Override
	public synchronized void setReceiveBufferSize(int size) throws SocketException {
		if (wrappedSocket == null) {
			return;
		}
		wrappedSocket.setReceiveBufferSize(size);

	}

	@Override
	public void setReuseAddress(boolean reuse) throws SocketException {
		if (wrappedSocket == null) {
			return;
		}
		wrappedSocket.setReuseAddress(reuse);
	}

	@Override
	public synchronized void setSendBufferSize(int size) throws SocketException {
		if (wrappedSocket == null) {
			return;
		}
		wrappedSocket.setSendBufferSize(size);
	}

	@Override
	public void setSoLinger(boolean on, int linger) throws SocketException {
		if (wrappedSocket == null) {
			return;
		}
		wrappedSocket.setSoLinger(on, linger);
	}

	@Override
	public synchronized void setSoTimeout(int timeout) throws SocketException {
		if (wrappedSocket == null) {
			return;
		}

		wrappedSocket.setSoTimeout(timeout);
	}

	@Override
	public void setTcpNoDelay(boolean on) throws SocketException {

		if (wrappedSocket == null) {
			return;
		}
		wrappedSocket.setTcpNoDelay(on);

	}

	@Override
	public void setTrafficClass(int value) throws SocketException {

		if (wrappedSocket == null) {
			return;
		}
		wrappedSocket.setTrafficClass(value);
	}

	@Override
	public void shutdownInput() throws IOException {
		// Half-closing is unsupported, so callers must end the whole connection through close.
		throw new UnsupportedOperationException();
	}

	@Override
	public void shutdownOutput() throws IOException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString() {
		// Prefixes the inner socket's own description.
		return "Socket over " + wrappedSocket.toString();
	}

}
