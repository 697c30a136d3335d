/*
 * Groups fifteen outline settings into one Property with field-by-field equality, a text form and
 * a deep clone. A new LineProperty and a new Builder start from the same defaults, and both leave
 * borderStyle, lineJoin, lineJoinMiterLimit and cap null. Builder takes values through chained
 * setters, and build() copies each field reference onto a fresh LineProperty. clone() clones each
 * non-null field into a Builder and builds the copy from it, so every copy passes through Builder
 * and its defaults.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.convert.doc.drawing.BrcType;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.geometry.util.LineCompoundType;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

/**
 * Outline style
 */
public class LineProperty extends Property {
	public static final long serialVersionUID = 4193084120729840743L;
	
	/**
	 * Points by default at the shared WidthProperty.ZERO_EMU, the same instance in every default
	 * line and every Builder. Assigning a new object here changes only this line.
	 */
	public WidthProperty width;
	/**
	 * initDefault leaves this null. clone skips it while it is null.
	 */
	public EnumProperty<BrcType> borderStyle;
	public EnumProperty<LineCompoundType> compoundType;
	/**
	 * Defaults to the shared LineDashProperty.SOLID instance, the same way width shares its
	 * default.
	 */
	public LineDashProperty dash;
	/**
	 * Defaults to a new solid fill of ColorPropertyExt.TRANSPARENT made for each instance, so a
	 * default line is a zero-width outline with a transparent solid fill.
	 */
	public FillProperty fill;// - Line Fill Properties
	public EnumProperty<LineStyle.EndType> headLineEndType;
	public EnumProperty<LineStyle.EndWidth> headLineEndWidth;
	public EnumProperty<LineStyle.EndLength> headLineEndLength;
	public EnumProperty<LineStyle.EndType> tailLineEndType;
	public EnumProperty<LineStyle.EndWidth> tailLineEndWidth;
	public EnumProperty<LineStyle.EndLength> tailLineEndLength;
	/**
	 * lineJoin, lineJoinMiterLimit and cap get no default and stay null unless assigned, while
	 * strokeAlignment does get one.
	 */
	public EnumProperty<LineStyle.LineJoin> lineJoin;
	/**
	 * Holds a PercentageProperty, where 100000 means 100%. For example, a value of 800000 gives
	 * getPercentage() 800.0.
	 */
	public PercentageProperty lineJoinMiterLimit;
	public EnumProperty<LineStyle.LineCap> cap;
	public EnumProperty<LineStyle.LineStrokeAlignment> strokeAlignment;

	/**
	 * A plain new LineProperty() already carries every default. Builder.build starts from such an
	 * instance and then overwrites each field.
	 */
	public LineProperty() {
		initDefault();
	}

	/**
	 * Each call returns a separate instance, though its width and dash still point at the shared
	 * default objects.
	 */
	public static LineProperty createDefault() {
		return new LineProperty();
	}
	
	/**
	 * Matches Builder.initDefault line for line. A default changed here must also be changed
	 * there, or built and cloned lines will differ from constructed ones.
	 */
	private void initDefault() {
		width = WidthProperty.ZERO_EMU;
		compoundType = EnumProperty.create(LineCompoundType.SINGLE_LINE);
		dash = LineDashProperty.SOLID;
		fill = new FillProperty.SolidFill(ColorPropertyExt.TRANSPARENT);
		headLineEndType = EnumProperty.create(LineStyle.EndType.NONE);
		headLineEndWidth = EnumProperty.create(LineStyle.EndWidth.Medium);
		headLineEndLength = EnumProperty.create(LineStyle.EndLength.Medium);
		tailLineEndType = EnumProperty.create(LineStyle.EndType.NONE);
		tailLineEndWidth = EnumProperty.create(LineStyle.EndWidth.Medium);
		tailLineEndLength = EnumProperty.create(LineStyle.EndLength.Medium);
		strokeAlignment = EnumProperty.create(LineStyle.LineStrokeAlignment.CENTER);
	}

	/**
	 * Checks the fields in declaration order and stops at the first mismatch. Any object that is
	 * not a LineProperty, null included, gives false.
	 */
	@Override
	public boolean equals(Property obj) {
		// This line's fields are dereferenced without null checks, except borderStyle, lineJoin,
		// lineJoinMiterLimit and cap. A default line has those four null.
		if (obj instanceof LineProperty) {
			final LineProperty anotherLine = (LineProperty) obj;
			// Two lines with no borderStyle match on that field; one with and one without do not.
			return width.equals(anotherLine.width) 
					&& Property.equal(borderStyle, anotherLine.borderStyle)
					&& compoundType.equals(anotherLine.compoundType)
					&& dash.equals(anotherLine.dash) 
					&& fill.equals(anotherLine.fill) 
					&& headLineEndType.equals(anotherLine.headLineEndType)
					&& headLineEndWidth.equals(anotherLine.headLineEndWidth)
					&& headLineEndLength.equals(anotherLine.headLineEndLength)
					&& tailLineEndType.equals(anotherLine.tailLineEndType)
					&& tailLineEndWidth.equals(anotherLine.tailLineEndWidth)
					&& tailLineEndLength.equals(anotherLine.tailLineEndLength)
					&& Property.equal(lineJoin, anotherLine.lineJoin)
					&& Property.equal(lineJoinMiterLimit, anotherLine.lineJoinMiterLimit)
					&& Property.equal(cap, anotherLine.cap) 
					&& strokeAlignment.equals(anotherLine.strokeAlignment);
		}
		return false;
	}

	/**
	 * Returns null unless a border style was assigned, because no default sets one.
	 */
	public EnumProperty<BrcType> getBorderStyle() {
		return borderStyle;
	}

	/**
	 * Returns null unless assigned, as getLineJoin and getLineJoinMiterLimit do.
	 */
	public EnumProperty<LineStyle.LineCap> getCap() {
		return cap;
	}

	public EnumProperty<LineCompoundType> getCompoundType() {
		return compoundType;
	}

	public LineDashProperty getDash() {
		return dash;
	}

	public FillProperty getFill() {
		return fill;
	}

	public EnumProperty<LineStyle.EndLength> getHeadLineEndLength() {
		return headLineEndLength;
	}

	public EnumProperty<LineStyle.EndType> getHeadLineEndType() {
		return headLineEndType;
	}

	public EnumProperty<LineStyle.EndWidth> getHeadLineEndWidth() {
		return headLineEndWidth;
	}

	public EnumProperty<LineStyle.LineJoin> getLineJoin() {
		return lineJoin;
	}

	public PercentageProperty getLineJoinMiterLimit() {
		return lineJoinMiterLimit;
	}

	public EnumProperty<LineStyle.LineStrokeAlignment> getStrokeAlignment() {
		return strokeAlignment;
	}

	public EnumProperty<LineStyle.EndLength> getTailLineEndLength() {
		return tailLineEndLength;
	}

	public EnumProperty<LineStyle.EndType> getTailLineEndType() {
		return tailLineEndType;
	}

	public EnumProperty<LineStyle.EndWidth> getTailLineEndWidth() {
		return tailLineEndWidth;
	}

	public WidthProperty getWidth() {
		return width;
	}

	/**
	 * String concatenation prints null fields as "null", so a default line shows borderStyle=null,
	 * lineJoin=null, lineJoinMiterLimit=null and cap=null.
	 */
	@Override
	public String toString() {
		return "LineProperty: [width=" 
				+ width + ", borderStyle=" + borderStyle + ", compoundType="
				+ compoundType + ", dash=" + dash + ", fill=" + fill + ", headLineEndType="
				+ headLineEndType + ", headLineEndWidth=" + headLineEndWidth + ", headLineEndLength="
				+ headLineEndLength + ", tailLineEndType=" + tailLineEndType + ", tailLineEndWidth="
				+ tailLineEndWidth + ", tailLineEndLength=" + tailLineEndLength + ", lineJoin="
				+ lineJoin + ", lineJoinMiterLimit=" + lineJoinMiterLimit + ", cap=" + cap
				+ ", strokeAlignment=" + strokeAlignment + "]";
	}
	
	/**
	 * A null field is skipped, so the Builder's default stays in place. A line whose width was set
	 * to null comes back with WidthProperty.ZERO_EMU, while the four fields that have no default
	 * stay null. A CloneNotSupportedException from any field's clone propagates and no copy is
	 * returned.
	 */
	@Override
	public LineProperty clone() throws CloneNotSupportedException{
		Builder builder = new Builder();
		if(this.width != null)
			builder.setWidth(this.width.clone());
		if(this.borderStyle != null)
			builder.setBorderStyle(this.borderStyle.clone());
		if(this.compoundType != null)
			builder.setCompoundType(this.compoundType.clone());
		if(this.dash != null)
			builder.setDash(this.dash.clone());
		if(this.fill != null)
			builder.setFill(this.fill.clone());
		if(this.headLineEndType != null)
			builder.setHeadLineEndType(this.headLineEndType.clone());
		if(this.headLineEndWidth != null)
			builder.setHeadLineEndWidth(this.headLineEndWidth.clone());
		if(this.headLineEndLength != null)
			builder.setHeadLineEndLength(this.headLineEndLength.clone());
		if(this.tailLineEndType != null)
			builder.setTailLineEndType(this.tailLineEndType.clone());
		if(this.tailLineEndWidth != null)
			builder.setTailLineEndWidth(this.tailLineEndWidth.clone());
		if(this.tailLineEndLength != null)
			builder.setTailLineEndLength(this.tailLineEndLength.clone());
		if(this.lineJoin != null)
			builder.setLineJoin(this.lineJoin.clone());
		if(this.lineJoinMiterLimit != null)
			builder.setLineJoinMiterLimit(this.lineJoinMiterLimit.clone());
		if(this.cap != null)
			builder.setCap(this.cap.clone());
		if(this.strokeAlignment != null)
			builder.setStrokeAlignment(this.strokeAlignment.clone());
		return builder.build();
	}
	
	/**
	 * Collects the same fifteen fields as LineProperty, either through its public fields or
	 * through setters that each return this. Its constructor applies the same defaults, so any
	 * field left unset is built with its default. It performs no validation and accepts null.
	 */
	public static class Builder{
		public WidthProperty width;
		public EnumProperty<BrcType> borderStyle;
		public EnumProperty<LineCompoundType> compoundType;
		public LineDashProperty dash;
		public FillProperty fill;// - Line Fill Properties
		public EnumProperty<LineStyle.EndType> headLineEndType;
		public EnumProperty<LineStyle.EndWidth> headLineEndWidth;
		public EnumProperty<LineStyle.EndLength> headLineEndLength;
		public EnumProperty<LineStyle.EndType> tailLineEndType;
		public EnumProperty<LineStyle.EndWidth> tailLineEndWidth;
		public EnumProperty<LineStyle.EndLength> tailLineEndLength;
		public EnumProperty<LineStyle.LineJoin> lineJoin;
		public PercentageProperty lineJoinMiterLimit;
		public EnumProperty<LineStyle.LineCap> cap;
		public EnumProperty<LineStyle.LineStrokeAlignment> strokeAlignment;
		
		public Builder() {
			initDefault();
		}
		
		/**
		 * Each Builder gets its own fill object here but shares ZERO_EMU and SOLID with every
		 * other default.
		 */
		private void initDefault() {
				width = WidthProperty.ZERO_EMU;
				compoundType = EnumProperty.create(LineCompoundType.SINGLE_LINE);
				dash = LineDashProperty.SOLID;
				fill = new FillProperty.SolidFill(ColorPropertyExt.TRANSPARENT);
				headLineEndType = EnumProperty.create(LineStyle.EndType.NONE);
				headLineEndWidth = EnumProperty.create(LineStyle.EndWidth.Medium);
				headLineEndLength = EnumProperty.create(LineStyle.EndLength.Medium);
				tailLineEndType = EnumProperty.create(LineStyle.EndType.NONE);
				tailLineEndWidth = EnumProperty.create(LineStyle.EndWidth.Medium);
				tailLineEndLength = EnumProperty.create(LineStyle.EndLength.Medium);
				strokeAlignment = EnumProperty.create(LineStyle.LineStrokeAlignment.CENTER);
		}
		
		
		/**
		 * Copies each field reference, null included, without copying the objects themselves. Two
		 * lines built from one Builder therefore share field objects, and later setter calls do
		 * not change a line already built.
		 */
		public LineProperty build(){
			// The constructor's defaults are all overwritten just below, so only the type of the
			// instance matters here.
			LineProperty property = createLineProperty();
			property.width = width;
			property.borderStyle = borderStyle;
			property.compoundType = compoundType;
			property.dash = dash;
			property.fill = fill;
			property.headLineEndType = headLineEndType;
			property.headLineEndWidth = headLineEndWidth;
			property.headLineEndLength = headLineEndLength;
			property.tailLineEndType = tailLineEndType;
			property.tailLineEndWidth = tailLineEndWidth;
			property.tailLineEndLength = tailLineEndLength;
			property.lineJoin = lineJoin;
			property.lineJoinMiterLimit = lineJoinMiterLimit;
			property.cap = cap;
			property.strokeAlignment = strokeAlignment;
			return property;
		}
		
		/**
		 * This method is public and non-final, so a Builder subclass can override it to return a
		 * LineProperty subclass for build() to fill in.
		 */
		public LineProperty createLineProperty(){
			return new LineProperty();
		}
		
		/**
		 * Each setter stores the reference as given, null included, and returns this for chaining.
		 * The last call for a field wins.
		 */
		public Builder setBorderStyle(EnumProperty<BrcType> borderStyle) {
			this.borderStyle = borderStyle;
			return this;
		}
		public Builder setCap(EnumProperty<LineStyle.LineCap> cap) {
			this.cap = cap;
			return this;
		}
		public Builder setCompoundType(EnumProperty<LineCompoundType> compoundType) {
			this.compoundType = compoundType;
			return this;
		}
		public Builder setDash(LineDashProperty dash) {
			this.dash = dash;
			return this;
		}
		public Builder setFill(FillProperty fill) {
			this.fill = fill;
			return this;
		}
		public Builder setHeadLineEndLength(EnumProperty<LineStyle.EndLength> headLineEndLength) {
			this.headLineEndLength = headLineEndLength;
			return this;
		}
		public Builder setHeadLineEndType(EnumProperty<LineStyle.EndType> headLineEndType) {
			this.headLineEndType = headLineEndType;
			return this;
		}
		public Builder setHeadLineEndWidth(EnumProperty<LineStyle.EndWidth> headLineEndWidth) {
			this.headLineEndWidth = headLineEndWidth;
			return this;
		}
		public Builder setLineJoin(EnumProperty<LineStyle.LineJoin> lineJoin) {
			this.lineJoin = lineJoin;
			return this;
		}
		public Builder setLineJoinMiterLimit(PercentageProperty lineJoinMiterLimit) {
			this.lineJoinMiterLimit = lineJoinMiterLimit;
			return this;
		}
		public Builder setStrokeAlignment(
				EnumProperty<LineStyle.LineStrokeAlignment> strokeAlignment) {
			this.strokeAlignment = strokeAlignment;
			return this;
		}
		public Builder setTailLineEndLength(EnumProperty<LineStyle.EndLength> tailLineEndLength) {
			this.tailLineEndLength = tailLineEndLength;
			return this;
		}
		public Builder setTailLineEndType(EnumProperty<LineStyle.EndType> tailLineEndType) {
			this.tailLineEndType = tailLineEndType;
			return this;
		}
		public Builder setTailLineEndWidth(EnumProperty<LineStyle.EndWidth> tailLineEndWidth) {
			this.tailLineEndWidth = tailLineEndWidth;
			return this;
		}
		public Builder setWidth(WidthProperty width) {
			this.width = width;
			return this;
		}
		
	}
}
