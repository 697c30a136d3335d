/*
 * Abstract base for shapes that carry their own geometry, fill, outline and typeface styling plus
 * a set of lock flags. Direct styles are held as resolved properties, while defaults are kept as
 * reference properties and resolved against a Theme only when a getDefault...Style method is
 * called; the matching color getters read the reference's style color without any theme. Lock
 * flags are public booleans toggled by lock/unlock method pairs, and several is... getters invert
 * them into "allowed" answers. The nested Builder gathers values through chained setters, and
 * build copies them all onto the instance produced by the parent builder.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.geometry.IGeometryProvider;
import com.lanrobex.office.powerpoint.geometry.PresetGeometryProvider;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.ext.BlackWhiteMode;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EffectProperties;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.PresetGeometryProperty;
import com.lanrobex.office.powerpoint.properties.ReferenceProperty;
import com.lanrobex.office.powerpoint.properties.Scene3DProperties;
import com.lanrobex.office.powerpoint.properties.Shape3DProperties;
import com.lanrobex.office.powerpoint.util.Key;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public abstract class SimpleShape extends Shape {

	// internal lock states
	/**
	 * True if rotation of the shape is disabled; otherwise, false.
	 */
	public boolean lockRotation;
	/**
	 * True if edit points of the shape is disabled; otherwise, false.
	 */
	public boolean lockEditPoints;
	/**
	 * True if adjust handles of the shape are disabled; otherwise, false.
	 */
	public boolean lockAdjustHandles;
	/**
	 * True if shape type cannot be changed; otherwise, false.
	 */
	public boolean lockShapeType;
	/**
	 * True if arrowhead properties of this shape cannot be changed; otherwise, false.
	 */
	public boolean lockArrowheads;

	/**
	 * Shape fill style of the SimpleShape.
	 */
    public FillProperty shapeFillStyle = FillProperty.NoFill.getInstance();

	/**
	 * Default fill style.
	 */
    public ReferenceProperty<FillProperty> defaultFillStyle;

	/**
	 * Outline style of the SimpleShape.
	 */
    public LineProperties outlineStyle;

	/**
	 * Default outline style.
	 */
    public ReferenceProperty<ContainerProperty<LineProperties>> defaultOutlineStyle;
	/**
	 * Default typeface.
	 */
	public ReferenceProperty<ContainerProperty< FontProperties>> defualtTypeface;
	/**
	 * Builder.build sets this to BlackWhiteMode.Automatic unless setBWMode was called; a shape
	 * constructed directly leaves it null until assigned.
	 */
	public BlackWhiteMode bwMode;
	/** The geometry used by this simple shape. */
	@CheckForNull
	public IGeometryProvider geometry;
	/**
	 * Read by isUseBackgourdFill; the Builder default is false.
	 */
	public boolean useBackgroudFill;
	/**
	 * defaultEffect, effect, scene3d and sp3d are not assigned by Builder.build, so they stay null
	 * unless set on the shape itself.
	 */
	public ReferenceProperty<ContainerProperty<EffectProperties>> defaultEffect;
	public EffectProperties effect;
	public Scene3DProperties scene3d;
	public Shape3DProperties sp3d;

    /**
     * All lock flags start false and every style field except shapeFillStyle starts null;
     * Builder.build fills them in afterwards.
     */
    public SimpleShape(PPTContext context, Key key, String type) {
		super(context, key, type);
	}
	
	/**
	 * Sets the same flag as Builder.noAdjustHandles(true); isAdjustHandlesEnable then reports
	 * false.
	 */
	public void disableAdjustHandles() {
		this.lockAdjustHandles = true;
	}

	/**
	 * Allow Adjustment handles.
	 */
	public void enableAdjustHandles() {
		this.lockAdjustHandles = false;
	}

	/**
	 * 取得默认背景填充颜色（一般从theme中取得）
	 */
	public ColorProperty getDefaultFillColor() {
		// Takes the color straight from the reference, so no Theme is needed; null when no default
		// fill reference was set.
		if (defaultFillStyle != null) {
			return defaultFillStyle.getStyleColor();
		}
		return null;
	}

	/**
	 * 取得默认填充属性。（一般从theme中取得）
	 * @return 默认填充属性。如果没有设定默认填充属性，返回null。
	 */
	public @CheckForNull FillProperty getDefaultFillStyle(Theme theme) {
		// The theme is only consulted when a reference exists; with no reference, null is returned
		// whatever theme is passed.
		if (defaultFillStyle != null) {
			return defaultFillStyle.getProperty(theme);
		} 
		return null;
	}

	/**
	 * 取得默认线框颜色（一般从theme中取得）
	 */
	public @CheckForNull ColorProperty getDefaultOutlineColor() {
		if (defaultOutlineStyle != null) {
			return defaultOutlineStyle.getStyleColor();
		}
		return null;
	}

	/**
	 * 取得默认的线框属性。（一般从theme中取得）
	 */
	public @CheckForNull LineProperties getDefaultOutlineStyle(Theme theme) {
		if (defaultOutlineStyle != null) {
			// getProperty yields a ContainerProperty wrapper, and getProperties unwraps it to the
			// LineProperties inside.
			return defaultOutlineStyle.getProperty(theme).getProperties();
		}
		return null;
	}

	/**
	 * Mirrors getDefaultOutlineStyle for the typeface reference: resolve against the theme, then
	 * unwrap the container; null when defualtTypeface was never set.
	 */
	public @CheckForNull FontProperties getDefaultTypeface(Theme theme) {
		if (defualtTypeface != null) {
			return defualtTypeface.getProperty(theme).getProperties();
		}
		return null;
	}

	/**
	 * Color comes straight from the typeface reference, with no theme lookup.
	 */
	public @CheckForNull ColorProperty getDefaultTypefaceColor() {
		if (defualtTypeface != null) {
			return defualtTypeface.getStyleColor();
		}
		return null;
	}

	/**
	 * Geometry of the shape.
	 */
	public @CheckForNull IGeometryProvider getGeometry() {
		return geometry;
	}

	/**
	 * Builder seeds outlineStyle with a new LineProperties, so built shapes have one unless
	 * setShapeOutlineStyle(null) was called; shapes made without the Builder start with null here.
	 */
	public @Nonnull LineProperties getOutlineStyle() {
		return outlineStyle;
	}

	/**
	 * 形状的填充属性
	 */
	public @CheckForNull FillProperty getShapeFillStyle() {
		// Starts as the NoFill instance on construction, but Builder.build overwrites it with the
		// builder's shapeFill, which is null unless setShapeFill was called.
		return shapeFillStyle;
	}

	/**
	 * Reports permission, the inverse of lockAdjustHandles: true means handles may be used.
	 */
	public boolean isAdjustHandlesEnable() {
		return !lockAdjustHandles;
	}

	/**
	 * Despite the is prefix this returns the mode itself, which is null on a shape whose bwMode
	 * was never set.
	 */
	public BlackWhiteMode isBWMode() {
		return bwMode;
	}

	/**
	 * True if the arrowhead properties of this shape cannot be changed;
	 * otherwise, false.
	 */
	public boolean isLockArrowheads() {
		return lockArrowheads;
	}

	public boolean isLockShapeType() {
		return lockShapeType;
	}

	/**
	 * Inverse of lockEditPoints: true means points may be edited.
	 */
	public boolean isPointsEditable() {
		return !lockEditPoints;
	}

	/**
	 * True if the shape can be rotated by the end user; otherwise, false.
	 */
	public boolean isRotatable() {
		return !lockRotation;
	}

	/**
	 * True if this shape uses the fill from the background of the slide;
	 * otherwise false.
	 */
	public boolean isUseBackgourdFill() {
		return useBackgroudFill;
	}

	/**
	 * Lock arrowheads
	 */
	public void lockArrowheads() {
		this.lockArrowheads = true;
	}
	
	/**
	 * Lock editpoints
	 */
	public void lockEditPoints() {
		this.lockEditPoints = true;
	}
	
	/**
	 * Lock rotation
	 */
	public void lockRotation() {
		this.lockRotation = true;
	}
	
	/**
	 * Lock shape type  
	 */
	public void lockShapeType() {
		this.lockShapeType = true;
	}

	/**
	 * Unlock arrowheads
	 */
	public void unlockArrowheads() {
		this.lockArrowheads = false;
	}
	
	/**
	 * Unlock editpoints
	 */
	public void unlockEditPoints() {
		this.lockEditPoints = false;
	}
	
	/**
	 * Unlock rotation
	 */
	public void unlockRotation() {
		this.lockRotation = false;
	}

	/**
	 * Unlock shape type
	 */
	public void unlockShapeType() {
		this.lockShapeType = false;
	}
	
	/**
	 * Collects shape settings in public fields through setters that return this for chaining;
	 * nothing reaches the shape until build.
	 */
	public abstract static class Builder<T extends SimpleShape> extends Shape.Builder<T> {
		/**
		 * Spelled lockRoataion here; build copies it into SimpleShape.lockRotation.
		 */
		public boolean lockRoataion = false;
		public boolean lockEditPoints = false;
		public boolean lockAdjustHandles = false;
		public boolean lockShapeType = false;
		public boolean lockArrowheads = false;
		public LineProperties outlineStyle;
		public ReferenceProperty<ContainerProperty<LineProperties>> defOutlineStyle;
		public ReferenceProperty<ContainerProperty< FontProperties>> defaultTypeface;
		public ReferenceProperty<FillProperty> defShapeFill;
		public BlackWhiteMode bwMode = BlackWhiteMode.Automatic;
		public IGeometryProvider geometry;
		public FillProperty shapeFill;
		public boolean useBackgroudFill = false;

		public Builder(Key key, String type) {
			super(key, type);
			// Each builder starts with a fresh LineProperties, so a built shape gets a non-null
			// outline unless it is replaced.
			this.outlineStyle = new LineProperties();
		}

		/**
		 * Passing true locks the handles; the no... setters all take the lock value, not an enable
		 * value.
		 */
		public Builder<T> noAdjustHandles(boolean lockAdjustHandles) {
			this.lockAdjustHandles = lockAdjustHandles;
			return this;
		}

		public Builder<T> noChangeArrowheads(boolean lockArrowheads) {
			this.lockArrowheads = lockArrowheads;
			return this;
		}

		public Builder<T> noChangeShapeType(boolean lockShapeType) {
			this.lockShapeType = lockShapeType;
			return this;
		}

		/**
		 * default - false.
		 */
		public Builder<T> noEditPoints(boolean lockEditPoints) {
			this.lockEditPoints = lockEditPoints;
			return this;
		}

		public Builder<T> noRotation(boolean lockRoataion) {
			this.lockRoataion = lockRoataion;
			return this;
		}

		public Builder<T> setBWMode(BlackWhiteMode bwMode) {
			this.bwMode = bwMode;
			return this;
		}

		public Builder<T> setDefaultOutlineStyle(ReferenceProperty<ContainerProperty<LineProperties>> defOutlineStyle) {
			this.defOutlineStyle = defOutlineStyle;
			return this;
		}

		/**
		 * Set default shape fill style. default - null.
		 */
		public Builder<T> setDefaultShapeFill(ReferenceProperty<FillProperty> defShapeFill) {
			this.defShapeFill = defShapeFill;
			return this;
		}

		public Builder<T> setDefaultTypeface(ReferenceProperty<ContainerProperty<FontProperties>> defaultTypeface) {
			this.defaultTypeface = defaultTypeface;
			return this;
		}

		/**
		 * Geometry of the shape. default - no geom.
		 */
		public Builder<T> setGeometry(IGeometryProvider geometry) {
			this.geometry = geometry;
			return this;
		}

		/**
		 * Wraps the preset in a PresetGeometryProvider and stores it in the same geometry field as
		 * setGeometry, so whichever of the two is called last wins.
		 */
		@Deprecated
		public Builder<T> setPresetGeometry(PresetGeometryProperty presetGeometry) {
			this.geometry = new PresetGeometryProvider(presetGeometry);
			return this;
		}

		public Builder<T> setShapeFill(FillProperty shapeFill) {
			this.shapeFill = shapeFill;
			return this;
		}

		public Builder<T> setShapeOutlineStyle(LineProperties outlineStyle) {
			this.outlineStyle = outlineStyle;
			return this;
		}
		
		public Builder<T> setUseBackgroudFill(boolean useBackgroudFill) {
			this.useBackgroudFill = useBackgroudFill;
			return this;
		}

		@Override
		public T build(PPTContext context) {
			// The parent builder creates the shape and fills the common Shape part; the lines
			// below then overwrite the SimpleShape fields with the builder's values, nulls
			// included, replacing the NoFill fill set at field initialisation.
			T simpleShape = super.build(context);
			simpleShape.lockRotation = lockRoataion;
			simpleShape.lockEditPoints = lockEditPoints;
			simpleShape.lockAdjustHandles = lockAdjustHandles;
			simpleShape.lockShapeType = lockShapeType;
			simpleShape.lockArrowheads = lockArrowheads;
			simpleShape.shapeFillStyle = shapeFill;
			simpleShape.defaultFillStyle = defShapeFill;
			simpleShape.outlineStyle = outlineStyle;
			simpleShape.defaultOutlineStyle = defOutlineStyle;
			simpleShape.defualtTypeface = defaultTypeface;
			simpleShape.bwMode = bwMode;
			simpleShape.geometry = geometry;
			simpleShape.useBackgroudFill = useBackgroudFill;
			simpleShape.bwMode = bwMode;
			return simpleShape;
		}

	}
}
