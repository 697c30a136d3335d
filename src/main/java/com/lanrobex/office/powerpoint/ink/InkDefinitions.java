/*
 * Collects shared definitions: lists of brushes, canvases, contexts, traces and trace formats,
 * plus timestamps kept in a map by Key. Only the map is created here; the lists stay null until
 * assigned.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.util.Key;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

/** 墨迹定义对象 */
public class InkDefinitions {
	/** 画刷集合 */
	public List<InkBrush> brushes;
	/** 画布集合 */
	public List<InkCanvas> canvases;
	/** 上下文对象集合 */
	public List<InkContext> contexts;
	/** 墨迹元素集合 */
	public List<InkTraceElement> traces;
	/** 墨迹格式化对象集合 */
	public List<InkTraceFormat> traceFormats;
	/** 时间戳集合 */
	public Map<Key, InkTimestampBase> timestamps;

	public InkDefinitions() {
		timestamps = new HashMap<Key, InkTimestampBase>();
	}

	/**
	 * Throws a RuntimeException when a timestamp with the same id is already in the map, so each
	 * Key maps to exactly one timestamp and the first one added stays.
	 */
	public void appendTimestamp(InkTimestampBase base) {
		Key id = base.getId();
		if (timestamps.containsKey(id)) {
			throw new RuntimeException("Already exists timpstamp.");
		}
		timestamps.put(id, base);
	}

	@CheckForNull
	public InkTimestampBase getTimestamp(Key id) {
		// Returns null when no timestamp has that id.
		return timestamps.get(id);
	}

}
