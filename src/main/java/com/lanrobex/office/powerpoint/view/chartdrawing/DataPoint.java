/*
 * Holds the per-point overrides for one chart data point, identified by idx. Every property is
 * optional. The getters turn a missing invertIfNegative or bubble3D into true and a missing
 * explosion into 0, while a missing fill or line style comes back as null. Instances are made
 * either directly with only an index or through Builder, which collects the properties and copies
 * the references into a new DataPoint in build.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;

import javax.annotation.Nullable;

/**
 * 对应 DataPoint 元素。
 */
public class DataPoint {

	/**
	 * 点的索引。
	 */
	public int idx;

	@Nullable
	public BooleanProperty invertIfNegative;

	@Nullable
	public BooleanProperty bubble3D;

	@Nullable
	public IntProperty explosion;

	@Nullable
	public FillProperty fillProperty;

	@Nullable
	public LineProperties lineProperty;


	/**
	 * Only the index is set; all properties start null, so the getters return their defaults.
	 */
	public DataPoint(int index) {
		this.idx = index;
	}


	/**
	 * @return 点的索引。
	 */
	public int getIndex() {
		return idx;
	}

	/**
	 * @return
	 * 是否负数用相反填充。对于 invertIfNegative 对应的元素如果缺失，
	 * 则直接返回 true。
	 */
	public boolean isInvertIfNegative() {
		if (invertIfNegative != null) {
			return invertIfNegative.getBooleanValue();
		} else {
			return true;
		}
	}

	/**
	 * @return 是否 3D 效果。如果缺失，会直接返回 true。
	 */
	public boolean isBubble3D() {
		if (bubble3D != null) {
			return bubble3D.getBooleanValue();
		} else {
			return true;
		}
	}

	/**
	 * @return 扇区从饼图中心扯出来的距离。如果属性缺失，返回 0。
	 */
	public int getExplosion() {
		if (explosion != null) {
			return explosion.getValue();
		} else {
			return 0;
		}
	}

	/**
	 * @return 填充样式。如果属性全部缺失，则返回 null。
	 */
	@Nullable
	public FillProperty getFillStyle() {
		return fillProperty;
	}

	/**
	 * @return 线条样式。如果属性全部缺失，则返回 null。
	 */
	@Nullable
	public LineProperties getLineStyle() {
		return lineProperty;
	}

	/**
	 * Setters return the builder for chaining, and any property never set stays null and falls
	 * back to the getter defaults. build may be called repeatedly; each call produces a separate
	 * DataPoint that shares the same property objects.
	 */
	public static class Builder {

		/**
		 * 点的索引。
		 */
		public int idx;

		public BooleanProperty invertIfNegative;

		public BooleanProperty bubble3D;

		public IntProperty explosion;

		public FillProperty fillProperty;

		public LineProperties lineProperty;

		public Builder(int index) {
			this.idx = index;
		}

		public Builder setInvertIfNegative(BooleanProperty invertIfNegative) {
			this.invertIfNegative = invertIfNegative;
			return this;
		}

		public Builder setBubble3D(BooleanProperty bubble3D) {
			this.bubble3D = bubble3D;
			return this;
		}

		public Builder setExplosion(IntProperty explosion) {
			this.explosion = explosion;
			return this;
		}

		public Builder setFill(FillProperty fillProperty) {
			this.fillProperty = fillProperty;
			return this;
		}

		public Builder setLine(LineProperties lineProperty) {
			this.lineProperty = lineProperty;
			return this;
		}

		public DataPoint build() {
			DataPoint dataPoint = new DataPoint(this.idx);
			dataPoint.invertIfNegative = this.invertIfNegative;
			dataPoint.bubble3D = this.bubble3D;
			dataPoint.explosion = this.explosion;
			dataPoint.fillProperty = this.fillProperty;
			dataPoint.lineProperty = this.lineProperty;
			return dataPoint;
		}
	}
}
