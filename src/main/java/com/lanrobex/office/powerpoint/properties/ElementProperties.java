/*
 * Base of the property sets attached to document elements. It declares integer keys shared by all
 * sets, registers readable names for some of them with the PropertyNames singleton when the class
 * loads, and provides a cloning hook. Subclasses decide what counts as empty and how their values
 * are copied into a HashMapElementProperties. The group keys are spaced in hundreds, from 100 up
 * to 3400, which leaves room between bases.
 */
package com.lanrobex.office.powerpoint.properties;

import java.io.Serializable;

public abstract class ElementProperties extends ElementPropertiesBase implements Cloneable, Serializable {

	public static final long serialVersionUID = 1L;

	/**
	 * 样式 ID
	 */
	public static final int StyleId = 0;

	/**
	 * SimpleUnknownData and UnknownDataProperties take keys 1 and 2, next to StyleId 0. Key 0 is
	 * also the value of CommonProperties, so those two constants share one number.
	 */
	public static final int SimpleUnknownData = 1;

	public static final int UnknownDataProperties = 2;

	/**
	 * 普通属性
	 */
	public static final int CommonProperties = 0;

	/**
	 * 文本片段（span）属性
	 */
	public static final int Text_SpanProperties = 100;

	/**
	 * 段属性
	 */
	public static final int Text_ParagraphProperties = 200;

	/**
	 * 节属性
	 */
	public static final int SectionProperties = 300;

	/**
	 * 书签属性
	 */
	public static final int BookmarkProperties = 400;

	/**
	 * 文档属性
	 */
	public static final int DocumentProperties = 600;

	/**
	 * 域属性
	 */
	public static final int FieldProperties = 700;

	/**
	 * 列表属性
	 */
	public static final int List_ListProperties = 800;

	/**
	 * 列表层级属性
	 */
	public static final int LvlProperties = 900;

	/**
	 * 表格属性
	 */
	public static final int Table_TableProperties = 1000;

	/**
	 * 单元格属性
	 */
	public static final int Table_CellProperties = 500;

	/**
	 * 表格行属性
	 */
	public static final int Table_TableRowProperties = 1100;

	/**
	 * 样式属性
	 */
	public static final int StyleProperties = 1200;

	/**
	 * 注释属性
	 */
	public static final int CommentProperties = 1300;

	/**
	 * 注释文档属性
	 */
	public static final int CommentDocumentProperties = 1400;

	/**
	 * 备注属性
	 */
	public static final int NoteProperties = 1500;

	/**
	 * 页眉页脚属性
	 */
	public static final int HeaderFooterProperties = 1600;

	/**
	 * 字体属性
	 */
	public static final int Text_FontProperties = 1700;

	/**
	 * 线条属性
	 */
	public static final int Line_LineProperies = 1800;

	/**
	 * 文本体属性
	 */
	public static final int Text_TextBodyProperies = 1900;

	/**
	 * 形状变换属性
	 */
	public static final int Shape_TransformProperties = 2000;

	/**
	 * 形状占位符属性
	 */
	public static final int Shape_PlaceHolderProperties = 2100;

	/**
	 * 上下文属性
	 */
	public static final int Context_PresentationProperties = 2200;

	/**
	 * 表格样式属性
	 */
	public static final int Table_TableStyleProperties = 2400;

	/**
	 * 表格部件属性
	 */
	public static final int Table_TablePartProperties = 2500;

	/**
	 * 图表空间属性
	 */
	public static final int ChartSpaceProperties = 2600;

	/**
	 * 图表保护属性
	 */
	public static final int ChartProtectionProperties = 2700;

	/**
	 * 图表属性
	 */
	public static final int ChartProperties = 2800;

	/**
	 * 图表标题属性
	 */
	public static final int ChartTitleProperties = 2900;

	/**
	 * 图表人工布局属性
	 */
	public static final int ChartManualLayout = 3000;

	/**
	 * 图表布局属性
	 */
	public static final int ChartLayout = 3100;

	/**
	 * 图表绘图区属性
	 */
	public static final int ChartPlotArea = 3200;

	/**
	 * 轴线缩放定位属性
	 */
	public static final int AxisScalingProperties = 3300;

	/**
	 * 三维属性
	 */
	public static final int View3DProperties = 3400;

	static {

		// add names
		PropertyNames names = PropertyNames.getInstance();
		// Runs once, when the class is initialized. Only these three keys get names here; the
		// group base constants are not registered in this block.
		names.addField(StyleId, "StyleId");
		names.addField(SimpleUnknownData, "SimpleUnknownData");
		names.addField(UnknownDataProperties, "UnknownDataProperties");
	}

	@Override
	public ElementProperties clone() {
		// Returns the superclass copy cast to this type. If any exception is raised, it prints the
		// stack trace and returns null, so callers receive null rather than an exception.
		try {
			return (ElementProperties) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Each subclass defines what empty means for its own storage.
	 */
	public abstract boolean isEmpty();
	
	/**
	 * 将属性复制到 target 中
	 * @param target
	 */
	public abstract void copyPropertiesTo(HashMapElementProperties target);

}
