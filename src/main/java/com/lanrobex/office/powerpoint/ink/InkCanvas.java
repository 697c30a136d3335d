/*
 * Stores one canvas: its id, an optional string reference to a trace format and an optional trace
 * format object; the two are set separately and nothing here keeps them in agreement.
 */
package com.lanrobex.office.powerpoint.ink;

import javax.annotation.Nullable;

public class InkCanvas {
	public String	id;
	@Nullable
	public String traceFormatRef;
	public InkTraceFormat	traceFormat;

	public InkCanvas(String id, @Nullable String traceFormatRef) {
		this.id = id;
		this.traceFormatRef = traceFormatRef;
	}

	public String	ID()	{	return this.id;	}
	
	public InkTraceFormat	TraceFormat()	{	return this.traceFormat;	}
	public String	TraceFormatRef()	{	return this.traceFormatRef;	}
	public void	ID(String ID)	{	this.id = ID;	}
	public void	TraceFormat(InkTraceFormat traceFormat)	{	this.traceFormat = traceFormat;	}
	public void	TraceFormatRef(String traceFormatRef)	{	this.traceFormatRef = traceFormatRef;	}
}
