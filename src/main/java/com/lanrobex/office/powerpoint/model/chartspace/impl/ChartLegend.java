/*
 * Holds a chart legend's position, overlay flag, manual layout and per-entry formatting, filled in
 * by the nested Builder. Any field may stay null. The getters fill in defaults for position and
 * overlay and return layout and entries as they are. getEntryTextStyle searches the entry list by
 * ID to find per-entry text formatting.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.ext.LegendPosition;

import java.util.List;

import javax.annotation.Nullable;

public class ChartLegend {

	/** 图例位置. [gd] */
	public EnumProperty<LegendPosition> legendPosition;

	/** 项的集合，这些项定义了设置为格式化项的非默认格式(individual item within a legend).[list] */
	public List<ChartLegendEntry> legendEntries;
	/** 指定图例的手动布局。[Embedded Element, optional, 1] */
	public ManualLayoutProperties layout;

	/** 指定不应将图例另外留出地方，而应重叠于图表绘图部分。 [boolean]，true表示重叠，false表示不重叠。 */
	public BooleanProperty overlay;

	public ChartLegend() {

	}

	/**
	 * 项的集合，这些项定义了设置为格式化项的非默认格式(individual item within a legend).[list]
	 */
	@Nullable
	public List<ChartLegendEntry> getEntries() {
		return legendEntries;
	}

	@Nullable
	public SpanProperties getEntryTextStyle(int id) {
		// A linear scan returns the style of the first entry whose ID equals id, so with duplicate
		// IDs the later entries are never reached; a null list or no match yields null, leaving
		// that entry to default formatting.
		if (legendEntries != null) {
			for (ChartLegendEntry entry : legendEntries) {
				if (entry.getEntryID() == id) {
					return entry.getEntryTextStyle();
				}
			}
		}
		return null;
	}

	/** 返回图例布局。 */
	@Nullable
	public ManualLayoutProperties getLayout() {
		return layout;
	}

	/** 返回图例的位置。 [类型，可选]（默认为右） */
	public LegendPosition getLegendPosition() {
		return legendPosition != null ? legendPosition.getValue()
				: LegendPosition.Right;
	}

	/**
	 * Does not overlay by default when overlay is unset.
	 */
	public boolean isOverlay() {
		return overlay != null ? overlay.getBooleanValue() : false;
	}

	public static class Builder {

		public EnumProperty<LegendPosition> legendPosition;
		public List<ChartLegendEntry> legendEntries;
		public ManualLayoutProperties layout;
		public BooleanProperty overlay;

		/**
		 * Copies the builder's current references into a new legend; the entry list is the same
		 * List object, so later changes to it show through the built legend.
		 */
		public ChartLegend build() {
			final ChartLegend legend = new ChartLegend();
			legend.legendPosition = legendPosition;
			legend.legendEntries = legendEntries;
			legend.layout = layout;
			legend.overlay = overlay;
			return legend;
		}

		public Builder setLayout(ManualLayoutProperties layout) {
			this.layout = layout;
			return this;
		}

		public Builder setLegendEntries(List<ChartLegendEntry> legendEntries) {
			this.legendEntries = legendEntries;
			return this;
		}

		public Builder setLegendPosition(
				EnumProperty<LegendPosition> legendPosition) {
			this.legendPosition = legendPosition;
			return this;
		}

		public Builder setOverlay(BooleanProperty overlay) {
			this.overlay = overlay;
			return this;
		}

	}

}
