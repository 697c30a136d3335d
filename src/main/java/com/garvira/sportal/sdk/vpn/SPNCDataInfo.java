/*
 * Carries every setting needed to start the tunnel service, from server address and login ticket
 * to package and address filters. It is a Serializable object, so it can travel as an Intent
 * extra.
 */
package com.garvira.sportal.sdk.vpn;

import com.garvira.comm.net.SPIPRange;
import com.garvira.sportal.entry.SPServiceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SPNCDataInfo implements Serializable
{
	public static final long serialVersionUID = -5443388683841050280L;
	public String 				vpn_host;
	public int 					vpn_port = 443;
	public byte []				ticket;
	public String 				username;
	public String 				smxEncryptAlgorithm;
	/**
	 * Lists start empty rather than null, so builders can call addAll on them directly.
	 */
	public List<SPServiceInfo> 	svcList = new ArrayList<>();

	public boolean 				inetBlockingEnable = false;
	public List<SPIPRange>		inetBlockingBlackList = new ArrayList<>();
	public List<String> 		allowedPkgNames = new ArrayList<>();
	public List<String> 		bypassPkgNames = new ArrayList<>();
	public List<String>			bypassIPs = new ArrayList<>();

	/**
	 * startNC resets this to 0 for some package prefixes and OEM builds; other callers set it
	 * through startOrStopNC.
	 */
	public int					errorTimes = 0;
	public boolean 				autoLogin = false;
	public boolean 				toastMsg = true;
	public boolean				dnsGateway = false;

	@Override
	public String toString()
	{
		// The text leaves out ticket, bypassIPs and dnsGateway.
		StringBuilder sbuf = new StringBuilder();
		sbuf.append("SPNCDataInfo[vpn=").append(vpn_host).append(':').append(vpn_port);
		sbuf.append(",username=").append(username);
		sbuf.append(",smxEncryptAlgorithm=").append(smxEncryptAlgorithm);
		sbuf.append(",svcList=").append(svcList);
		sbuf.append(",inetBlockingEnable=").append(inetBlockingEnable);
		sbuf.append(",inetBlockingBlackList=").append(inetBlockingBlackList);
		sbuf.append(",allowedPkgNames=").append(allowedPkgNames);
		sbuf.append(",bypassPkgNames=").append(bypassPkgNames);
		sbuf.append(",errorTimes=").append(errorTimes);
		sbuf.append(",autoLogin=").append(autoLogin);
		sbuf.append(",toastMsg=").append(toastMsg).append("]");
		return sbuf.toString();
	}
}
