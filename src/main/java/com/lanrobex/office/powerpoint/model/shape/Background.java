/*
 * Describes a slide background as a fill reference and an optional effect reference, both resolved
 * against a Theme when read. Each property has two setters: one wraps a concrete value in a direct
 * reference, the other installs a ready-made reference as given.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EffectProperties;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.ReferenceProperty;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public class Background implements Serializable {
	public static final long serialVersionUID = -5110954044530101000L;

	public ReferenceProperty<FillProperty> bgFillRef;

	public ReferenceProperty<ContainerProperty<EffectProperties>> effectPropertiesRef;

	public boolean shapeToTitle;

	public PPTContext context;
	
	public Background(PPTContext context, boolean shapeToTitle) {
		this.context = context;
		// Starts as a direct reference to null, so getFillProperty yields NoFill until a fill is
		// set.
		this.bgFillRef = ReferenceProperty.<FillProperty> createDirectRef(null);
		this.shapeToTitle = shapeToTitle;
	}

	@CheckForNull
	public EffectProperties getEffectProperties(Theme theme) {
		// Only the setters assign effectPropertiesRef, so before either is called this returns
		// null.
		if (this.effectPropertiesRef != null) {
			return this.effectPropertiesRef.getProperty(theme).getProperties();
		}
		return null;
	}

	@Nonnull
	public FillProperty getFillProperty(Theme theme) {
		FillProperty fill = this.bgFillRef.getProperty(theme);
		// Covers both the starting null and any reference that resolves to null, so callers never
		// receive null.
		if (fill == null) {
			fill = FillProperty.NoFill.getInstance();
		}
		return fill;
	}

	@CheckForNull
	public ColorProperty getFillStyleColor() {
		return this.bgFillRef.getStyleColor();
	}

	public boolean isShapeToTitle() {
		return shapeToTitle;
	}

	public void setEffectProperties(EffectProperties pro) {
		this.effectPropertiesRef = ReferenceProperty
				.createDirectRef(ContainerProperty.create(pro));
	}

	public void setFillProperty(FillProperty pro) {
		this.bgFillRef = ReferenceProperty.<FillProperty> createDirectRef(pro);
	}

	public void setShapeToTitle(boolean shapeToTitle) {
		this.shapeToTitle = shapeToTitle;
	}

	public void setFillProperty(ReferenceProperty<FillProperty> ref) {
		this.bgFillRef = ref;
	}

	public void setEffectProperties(
			ReferenceProperty<ContainerProperty<EffectProperties>> ref) {
		this.effectPropertiesRef = ref;
	}

}
