/*
 * Pairs a legend entry's zero-based ID with optional text formatting;
 * ChartLegend.getEntryTextStyle matches entries on this ID, and the nested Builder takes the ID up
 * front and the style optionally.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.properties.SpanProperties;

/** Chart legend entry. */
public class ChartLegendEntry {

	public ChartLegendEntry() {
	}

	public int entryID;
	public SpanProperties spanProp;

	/** 返回图例项的ID，例如当图例项序是从0开始，其第二个条目的id为1. */
	public int getEntryID() {
		return entryID;
	}

	/** 返回针对该图例项目的文本属性,如果返回null表示要按照默认格式进行处理。 */
	public SpanProperties getEntryTextStyle() {
		return spanProp;
	}

	public static class Builder {
		public int entryID;
		public SpanProperties spanProp;

		public Builder(int entryID) {
			this.entryID = entryID;
		}

		/**
		 * Leaves spanProp null when no style was set.
		 */
		public ChartLegendEntry build() {
			final ChartLegendEntry entry = new ChartLegendEntry();
			entry.entryID = entryID;
			entry.spanProp = spanProp;
			return entry;
		}

		public Builder setEntryTextStyle(SpanProperties spanProp) {
			this.spanProp = spanProp;
			return this;
		}

	}

}
