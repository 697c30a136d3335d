/*
 * Holds a chart title's text source, text style, manual layout and overlay flag, built through the
 * nested Builder. getText resolves the displayed string. It uses the first value of the data
 * provider when one is set, otherwise the literal text. A fixed placeholder title is returned when
 * neither gives a value.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.data.IDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.data.TextData;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** 图表上标题对象。 */
public class ChartTitle {
	public ManualLayoutProperties layout;

	public BooleanProperty overlay;

	/** 标题文本的数据源，优先于 text 使用。 */
	public IDataSetProvider<Serializable> dataProvider;

	/** 显示文本的属性 */
	public SpanProperties spanProp;// 图表标题上的文本属性

	public String text;

	public ChartTitle() {
	}

	/** 指定此标题是否应该覆盖绘图区的一部分。 */
	public boolean IsOverlay() {
		// Does not overlay by default when overlay is unset.
		return overlay != null ? overlay.getBooleanValue() : false;
	}

	@Nullable
	public ManualLayoutProperties getLayout() {
		return layout;
	}

	@Nonnull
	public String getText() {
		// Once a provider is set, text is ignored even if reading fails: any exception from
		// reading the first element, such as a null element or one that is not TextData, is
		// printed and the placeholder returned.
		if (dataProvider != null) {
			try {
				return ((TextData) dataProvider.getDataSet().get(0)).getValue();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "图表标题";
		}
		return text != null ? text : "图表标题";
	}

	/** 获取标题文本样式。 */
	@Nullable
	public SpanProperties getTitleTextStyle() {
		return spanProp;
	}

	public static class Builder {

		public BooleanProperty overlay;

		/** 标题文本的数据源，优先于 text 使用。 */
		public IDataSetProvider<Serializable> dataProvider;
		public SpanProperties spanProp;
		public String text;

		public ManualLayoutProperties layout;

		/**
		 * The built title shares the provider, style and layout objects with the builder rather
		 * than receiving its own.
		 */
		public ChartTitle build() {
			final ChartTitle title = new ChartTitle();
			title.dataProvider = dataProvider;
			title.spanProp = spanProp;
			title.text = text;
			title.layout = layout;
			title.overlay = overlay;
			return title;
		}

		/**
		 * Builder.this is the same object as this here.
		 */
		public Builder setDataProvider(IDataSetProvider<Serializable> provider) {
			this.dataProvider = provider;

			return Builder.this;
		}

		public Builder setLayout(ManualLayoutProperties layout) {
			this.layout = layout;
			return this;
		}

		public Builder setOverlay(BooleanProperty overlay) {
			this.overlay = overlay;
			return this;
		}

		public Builder setText(String text) {
			this.text = text;
			return this;
		}

		public Builder setTextStyle(SpanProperties s) {
			this.spanProp = s;
			return this;
		}

	}

}
