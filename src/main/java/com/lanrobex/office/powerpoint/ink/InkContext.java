/*
 * Gathers what one context needs: brush, canvas, canvas transform, ink source, timestamp and trace
 * format. Each part has two slots, the object itself and a string reference to it, and contextRef
 * may point at another context. The constructor sets only the id and contextRef, so every other
 * slot is null until its setter runs. Nothing here turns a reference into its object or keeps a
 * pair in agreement; setting one slot leaves the other untouched, so code reading a context has to
 * check both.
 */
package com.lanrobex.office.powerpoint.ink;

import javax.annotation.Nullable;

public class InkContext {
	public InkBrush brush;
	public InkCanvas canvas;
	public InkCanvasTransform canvasTransform;
	/**
	 * Null when this context builds on no other context.
	 */
	@Nullable
	public String contextRef;
	public String id;
	public InkSource inkSource;
	/**
	 * Typed as the abstract base, so it can hold an InkTimeStamp or any other subclass.
	 */
	public InkTimestampBase timestamp;
	@Nullable
	public String brushRef;
	@Nullable
	public String canvasRef;
	@Nullable
	public String canvasTransformRef;
	@Nullable
	public String inkSourceRef;
	@Nullable
	public String timestampRef;
	@Nullable
	public String traceFormatRef;
	public InkTraceFormat traceFormat;

	public InkContext(String id, @Nullable String contextRef) {
		this.id = id;
		this.contextRef = contextRef;
	}

	public InkBrush Brush() {
		return this.brush;
	}
	
	public String BrushRef() {
		return this.brushRef;
	}

	public InkCanvas Canvas() {
		return this.canvas;
	}
	
	public String CanvasRef() {
		return this.canvasRef;
	}
	
	public InkCanvasTransform CanvasTransform() {
		return this.canvasTransform;
	}

	public String CanvasTransformRef() {
		return this.canvasTransformRef;
	}
	
	public String ContextRef() {
		return this.contextRef;
	}

	public String ID() {
		return this.id;
	}

	public InkSource InkSource() {
		return this.inkSource;
	}

	public String InkSourceRef() {
		return this.inkSourceRef;
	}

	public InkTimestampBase Timestamp() {
		return this.timestamp;
	}

	public String TimestampRef() {
		return this.timestampRef;
	}
	
	public InkTraceFormat TraceFormat() {
		return this.traceFormat;
	}

	public String TraceFormatRef() {
		return this.traceFormatRef;
	}
	
	/**
	 * Setters replace the slot with the given object or null and return nothing, so calls cannot
	 * be chained.
	 */
	public void Brush(InkBrush brush) {
		this.brush = brush;
	}
	
	public void BrushRef(String brushRef) {
		this.brushRef = brushRef;
	}

	public void Canvas(InkCanvas canvas) {
		this.canvas = canvas;
	}

	public void CanvasRef(String canvasRef) {
		this.canvasRef = canvasRef;
	}
	
	public void CanvasTransform(InkCanvasTransform canvasTransform) {
		this.canvasTransform = canvasTransform;
	}

	public void CanvasTransformRef(String canvasTransformRef) {
		this.canvasTransformRef = canvasTransformRef;
	}
	
	public void ContextRef(String contextRef) {
		this.contextRef = contextRef;
	}

	public void ID(String ID) {
		this.id = ID;
	}

	public void InkSource(InkSource inkSource) {
		this.inkSource = inkSource;
	}

	public void InkSourceRef(String inkSourceRef) {
		this.inkSourceRef = inkSourceRef;
	}

	public void Timestamp(InkTimestampBase timestamp) {
		this.timestamp = timestamp;
	}

	public void TimestampRef(String timestampRef) {
		this.timestampRef = timestampRef;
	}
	
	public void TraceFormat(InkTraceFormat traceFormat) {
		this.traceFormat = traceFormat;
	}

	public void TraceFormatRef(String traceFormatRef) {
		this.traceFormatRef = traceFormatRef;
	}
}
