/*
 * Pairs a remote address with a port, null and 0 by default; toString joins them with "***".
 */
package com.obvivex.emmsdk.base.model.localVpn;

public class Allowed {
	public String raddr = null;
	public int rport = 0;

	@Override
	public String toString() {
		return "raddr:" + raddr + "***" + "rport:" + rport;
	}

	public Allowed() {
	}

	public Allowed(String raddr, int rport) {
		this.raddr = raddr;
		this.rport = rport;
	}
}
