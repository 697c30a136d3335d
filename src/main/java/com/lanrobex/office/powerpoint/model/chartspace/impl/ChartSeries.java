/*
 * Represents one chart series: its index and order, optional fill and line, and three data
 * providers for the series name, numeric values and category labels. A subclass Builder fills
 * these fields, and createSeries supplies the concrete instance. The read methods query the
 * providers on each call and turn the results into arrays or extremes. Each read method catches
 * any exception, prints it and returns what it had built so far, or its starting value.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartSeries;
import com.lanrobex.office.powerpoint.model.chartspace.data.IDataSet;
import com.lanrobex.office.powerpoint.model.chartspace.data.IDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.data.NumberData;
import com.lanrobex.office.powerpoint.model.chartspace.data.TextData;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;

import java.io.Serializable;

import javax.annotation.Nullable;

import shaded.common.base.util.PropertyCopies;

public class ChartSeries implements IChartSeries {

	public int index;
	public int order;

	public IDataSetProvider<Serializable> serieDataProvider;
	public IDataSetProvider<NumberData> numDataProvider;
	public IDataSetProvider<Serializable> categoryDataProvider;

	public FillProperty fill;
	public LineProperties line;

	/**
	 * get the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * set the index and order
	 */
	public ChartSeries(int index, int order) {
		super();
		this.index = index;
		this.order = order;
	}

	public abstract static class Builder<T extends ChartSeries> {

		public int index;
		public int order;
		public FillProperty fill;
		public LineProperties line;

		/** 指定序列名称的公式到引用工作表中的文本数据，或根本不引用。 */
		public IDataSetProvider<Serializable> serieDataProvider;

		/** 指定序列值以及图表所需的其它数值的公式。这是图表上序列所必需的数字序列。 */
		public IDataSetProvider<NumberData> numDataProvider;

		/** 指定此图表的标签文本的公式。这是图表上序列所必需的文本序列。 */
		public IDataSetProvider<Serializable> categoryDataProvider;

		public Builder(int index, int order) {
			this.index = index;
			this.order = order;
		}

		/**
		 * createSeries runs first so the subclass chooses the concrete type; the fields copied
		 * after it are plain references shared with the builder.
		 */
		public T build() {
			final T ret = createSeries(index, order);
			ret.fill = fill;
			ret.line = line;

			ret.serieDataProvider = serieDataProvider;
			ret.numDataProvider = numDataProvider;
			ret.categoryDataProvider = categoryDataProvider;

			return ret;
		}

		public Builder<T> setCategoryDataProvider(
				IDataSetProvider<Serializable> provider) {
			this.categoryDataProvider = provider;
			return this;
		}

		public Builder<T> setFill(FillProperty fill) {
			this.fill = fill;
			return this;
		}

		public Builder<T> setLine(LineProperties line) {
			this.line = line;
			return this;
		}

		public Builder<T> setNumberDataProvider(
				IDataSetProvider<NumberData> provider) {
			this.numDataProvider = provider;
			return this;
		}

		public Builder<T> setSerieDataProvider(
				IDataSetProvider<Serializable> provider) {
			this.serieDataProvider = provider;
			return this;
		}

		public abstract T createSeries(int index, int order);

	}

	/**
	 * Precondition: keys is non-empty, or keys[0] throws; getData checks for an empty array before
	 * calling.
	 */
	private int getMaxKey(int[] keys) {
		int maxindex = keys[0];
		for (int i = 0; i < keys.length; i++) {
			if (maxindex < keys[i]) {
				maxindex = keys[i];
			}
		}
		return maxindex;

	}

	/**
	 * Builds a dense array indexed by data point: its length is the largest index plus one, and
	 * any slot with no value becomes 1. For indexes {0, 3} with values 5 and 7 the result is {5,
	 * 1, 1, 7}. An empty index set gives {1}, and a null provider gives null.
	 */
	public double[] getData() {
		double[] data = null;
		try {
			if (numDataProvider != null) {
				int firstindex = 0;

				final int[] indexs = numDataProvider.getDataSet().getIndexes();
				if (indexs.length == 0) {
					// 无数据时返回默认值
					data = new double[1];
					data[0] = 1;
					return data;
				}
				final int maxindex = getMaxKey(indexs) + 1;
				// 返回多少个数据
				data = new double[maxindex - firstindex];

				for (int i = firstindex; i < maxindex; i++) {
					// getDataSet() is called again for each check and read, so the provider is
					// consulted twice per slot.
					if (numDataProvider.getDataSet().get(i) != null) {
						data[i - firstindex] = (numDataProvider.getDataSet()
								.get(i)).getValue();
					} else {
						data[i - firstindex] = 1;
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 获取当前图表序列的的最大值
	 */
	@Override
	public double getMaxValue() {
		// Starting at 1.0 makes 1.0 the floor: values such as {-3, 0.5} report 1.0, as does a null
		// provider or an empty set.
		double maxvalue = 1.0;
		try {
			// 获取当前序列中最大值
			if (numDataProvider != null) {
				IDataSet<NumberData> ns = numDataProvider.getDataSet();
				for (int j = 0; j < ns.getCount(); j++) {
					NumberData data = ns.get(j);
					if (data == null) {
						continue;
					}
					if (maxvalue < data.getValue()) {
						maxvalue = data.getValue();
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return maxvalue;

	}

	/**
	 * 获取当前图表序列的的最小值
	 */
	@Override
	public double getMinValue() {
		// The found flag lets the first non-null value replace the 100.0 start, so {150, 200}
		// yields 150; only when no non-null value exists, or the provider is null, is 100.0
		// returned.
		double minvalue = 100.0;
		boolean found = false;
		try {
			// 获取当前序列中最小值
			if (numDataProvider != null) {
				IDataSet<NumberData> ns = numDataProvider.getDataSet();
				for (int j = 0; j < ns.getCount(); j++) {
					NumberData data = ns.get(j);
					if (data == null) {
						continue;
					}
					if (!found || minvalue > data.getValue()) {
						minvalue = data.getValue();
						found = true;
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return minvalue;

	}

	/**
	 * The array is sized to the data set's count. A NumberData value becomes its double in text
	 * form, so 5 becomes "5.0", and TextData is used as is. Any other value, including null,
	 * leaves its slot null.
	 */
	public String[] getCategoryData() {
		String[] data = null;
		try {
			if (categoryDataProvider != null) {

				data = new String[categoryDataProvider.getDataSet().getCount()];
				for (int i = 0; i < categoryDataProvider.getDataSet().getCount(); i++) {
					Serializable num = categoryDataProvider.getDataSet().get(i);
					if (num instanceof NumberData) {
						data[i] = ""
								+ ((NumberData) categoryDataProvider.getDataSet().get(i))
										.getValue();
					} else if (num instanceof TextData) {
						data[i] = ((TextData) categoryDataProvider.getDataSet().get(i))
								.getValue();
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	public String[] getSerieData() {
		String[] name = null;
		try {
			if (serieDataProvider != null) {
				name = new String[serieDataProvider.getDataSet().getCount()];
				for (int i = 0; i < serieDataProvider.getDataSet().getCount(); i++) {
					// Each element is cast to TextData; any other type throws, and the catch then
					// returns the array with only the earlier slots filled.
					name[i] = ((TextData) serieDataProvider.getDataSet().get(i)).getValue();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	public int getOrder() {
		return order;
	}

	public FillProperty getSeriesFill() {
		return fill;
	}

	/**
	 * With no line set, the shared LineProperties.DEFAULT_GETTER is returned; otherwise a new
	 * getter wraps the result of PropertyCopies.copyOf(line).
	 */
	public LinePropertiesGetter getSeriesLineStyle() {
		return line == null ? LineProperties.DEFAULT_GETTER
				: new LinePropertiesGetter(PropertyCopies
						.copyOf(line));

	}

	@Override
	@Nullable
	public FillProperty getSeriesFill(@Nullable ChartStyle chartStyle, int colorIndexForPureColor,
			Theme theme) {
		// An explicit fill wins. Without one, the chart style's 2D data-point fill for this
		// series' index and the given color index is resolved against theme. With neither, the
		// result is null.
		if (fill != null) {
			return fill;
		} else {
			if (chartStyle != null) {
				return chartStyle.get2DFillDataPointFillStyle(getIndex(),
						colorIndexForPureColor).getFillProperty(theme);
			}
		}
		return null;
	}

}
