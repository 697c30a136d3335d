/*
 * Defines the property ids for a line (width, compound type, dash, fill, head and tail ends, join,
 * miter limit, cap, stroke alignment), the class each id must hold, and a fully populated DEFAULT
 * set. The ids run from 1801 to 1814 and are registered with PropertyNames under base 1800.
 * isValidProperty accepts a value only when its id is in ValidPropertyTypes and the value is an
 * instance of the mapped class, except in AUTO_LINE, which follows text and accepts nothing.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.properties.ext.LineCompoundType;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;

public class LineProperties extends HashMapElementProperties implements FollowTextProperty {

	public static final long serialVersionUID = -5464104827360288091L;
	public static final int Width = 1801;
	public static final int CompoundType = 1802;
	public static final int DashProperty = 1803;
	public static final int Fill=1804;
	public static final int HeadLineEndType = 1805;
	public static final int HeadLineEndLength = 1806;
	public static final int HeadLineEndWidth = 1807;
	public static final int TailLineEndType = 1808;
	public static final int TailLineEndLength = 1809;
	public static final int TailLineEndWidth = 1810;
	public static final int LineJoin_2 = 1811;
	public static final int LineJoinMiterLimit = 1812;
	public static final int Cap = 1813;
	public static final int StrokeAlignment = 1814;
	
	/**
	 * AUTO_LINE reports that it follows text, so isValidProperty rejects every id and value for
	 * it.
	 */
	public static final LineProperties AUTO_LINE = new LineProperties() {

		public static final long serialVersionUID = 1L;

		@Override
		public boolean isFollowText() {
			return true;
		}
	};
	
	/**
	 * Static fields and the static block run in textual order, so DEFAULT and DEFAULT_GETTER are
	 * created while DEFAULT is still empty, and DEFAULT only gets its values when the static block
	 * below runs.
	 */
	public static final LineProperties DEFAULT = new LineProperties();
	public static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
	public static final LinePropertiesGetter DEFAULT_GETTER = new LinePropertiesGetter(DEFAULT);
	
	static {
		// 注册属性名
		PropertyNames.getInstance().addFromClass(LineProperties.class, 1800);
		
		// 注册属性类型
		ValidPropertyTypes.append(Width, WidthProperty.class);
		ValidPropertyTypes.append(CompoundType, EnumProperty.class);
		ValidPropertyTypes.append(DashProperty, LineDashProperty.class);
		ValidPropertyTypes.append(Fill, FillProperty.class);
		ValidPropertyTypes.append(HeadLineEndType, EnumProperty.class);
		// HeadLineEndWidth (1807) is appended before HeadLineEndLength (1806); SparseArray.append
		// falls back to an ordinary sorted insert when the key is not larger than the last one, so
		// lookups by either id still work.
		ValidPropertyTypes.append(HeadLineEndWidth, EnumProperty.class);
		ValidPropertyTypes.append(HeadLineEndLength, EnumProperty.class);
		ValidPropertyTypes.append(TailLineEndType, EnumProperty.class);
		ValidPropertyTypes.append(TailLineEndWidth, EnumProperty.class);
		ValidPropertyTypes.append(TailLineEndLength, EnumProperty.class);
		ValidPropertyTypes.append(LineJoin_2, EnumProperty.class);
		ValidPropertyTypes.append(LineJoinMiterLimit, PercentageProperty.class);
		ValidPropertyTypes.append(Cap, EnumProperty.class);
		ValidPropertyTypes.append(StrokeAlignment, EnumProperty.class);
		
		// 注册默认属性值
		DEFAULT.setProperty(Width, WidthProperty.create(2, 9525));
		DEFAULT.setProperty(CompoundType, EnumProperty.create(LineCompoundType.SINGLE_LINE));
		DEFAULT.setProperty(DashProperty, LineDashProperty.NONE);
		DEFAULT.setProperty(Fill, FillProperty.NoFill.getInstance());
		DEFAULT.setProperty(HeadLineEndType, EnumProperty.create(LineStyle.EndType.NONE));
		DEFAULT.setProperty(HeadLineEndLength, EnumProperty.create(LineStyle.EndLength.Small));
		DEFAULT.setProperty(HeadLineEndWidth, EnumProperty.create(LineStyle.EndWidth.Small));
		DEFAULT.setProperty(TailLineEndType, EnumProperty.create(LineStyle.EndType.NONE));
		DEFAULT.setProperty(TailLineEndLength, EnumProperty.create(LineStyle.EndLength.Small));
		DEFAULT.setProperty(TailLineEndWidth, EnumProperty.create(LineStyle.EndWidth.Small));
		DEFAULT.setProperty(LineJoin_2, EnumProperty.create(LineStyle.LineJoin.Round));
		DEFAULT.setProperty(LineJoinMiterLimit, PercentageProperty.create(0));
		DEFAULT.setProperty(Cap, EnumProperty.create(LineStyle.LineCap.Flat));
		DEFAULT.setProperty(StrokeAlignment, EnumProperty.create(LineStyle.LineStrokeAlignment.CENTER));
	}

	/**
	 * The id is looked up first, but in follow-text mode the result is ignored. Example: for
	 * DEFAULT, (DashProperty, LineDashProperty.DASH) is valid, while id 1815 is never valid
	 * because get returns null for it.
	 */
	@Override
	public boolean isValidProperty(int id, Property prop) {
		Class<? extends Property> requiredProp = ValidPropertyTypes.get(id);
		if (isFollowText()) {
			// 以TEXT为参考时，整个属性都是空的。
			return false;
		} else {
			return (requiredProp != null) && (requiredProp.isInstance(prop));
		}
	}

	@Override
	public boolean isFollowText() {
		return false;
	}
}
