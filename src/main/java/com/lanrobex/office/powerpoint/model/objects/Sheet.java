/*
 * Base for slide-like sheets: holds an optional name, a shape tree, a background and a lazily
 * built colour scheme override, and leaves theme, placeholder styles and the colour scheme
 * reference to subclasses. Shape lookup walks the tree by key, descending into groups.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeOverride;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.model.shape.GroupShape;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.ListIterator;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * HandoutMaster、NoteMaster、Note之类的对象<br>
 * <br>
 * 包含shapes、背景等信息。
 */
public abstract class Sheet extends PresentationObject implements ColorScheme.ColorSchemeReference {

	public String name;

	public ColorSchemeOverride colorScheme;
	
	public RootShape shapeTree;
	public Background background;
	
	public Sheet(@Nonnull PPTContext context,@Nonnull RootShape shapeTree) {
		this(null,context,shapeTree);
	}

	public Sheet(@Nullable String name,@Nonnull PPTContext context,@Nonnull RootShape shapeTree) {
		super(context);
		this.name = name;
		this.shapeTree = shapeTree;
	}
	
	@CheckForNull
	public Background getBackground() {
		
		return background;
	}

	@Nonnull
	@Override
	public ColorScheme getColorScheme() {
		// Built on first call from the subclass's getColorSchemeReference and cached, so later
		// calls and getColorSchemeOverrideMap share the same override object.
		if (colorScheme == null){
			colorScheme = new ColorSchemeOverride(getColorSchemeReference());
		}

		return colorScheme;
	}

	public ColorSchemeOverride getColorSchemeOverrideMap() {
		if (colorScheme == null){
			colorScheme = new ColorSchemeOverride(getColorSchemeReference());
		}

		return colorScheme;
	}

	public abstract ListProperties getBodyPlaceHolderStyle();
	public abstract ListProperties getTitlePlaceHolderStyle();
	public abstract ListProperties getOtherPlaceHolderStyle();
	
	@CheckForNull
	public String getName() {
		
		return name;
	}
	
	public RootShape getRootShape(){
		return shapeTree;
	}
	
	@CheckForNull
	public Shape getShapeByID(Key shapeID){
		// Starts from a fresh child iterator on each call; shapeID must be non-null because equals
		// is called on it.
		return findShape(shapeTree.getChildIterator(),shapeID);
	}
	
	// Searches depth-first, descending into group shapes.
	@CheckForNull
	private Shape findShape(ListIterator<Shape> iterator,Key shapeID){
		// Pre-order: a group is matched on its own ID before its children are searched, and the
		// first match ends the walk. For example, with children A, group G holding B, and C,
		// looking for B checks A, then G, then B, and never reaches C.
		while (iterator.hasNext()) {
			Shape shape = (Shape) iterator.next();
			if(shapeID.equals(shape.getID())){
				return shape;
			}else{
				if(shape instanceof GroupShape){
					Shape target = findShape(((GroupShape) shape).getChildIterator(),shapeID);
					if(target != null){
						return target;
					}
				}
			}
		}
		return null;
	}

	@Nonnull
	public abstract Theme getTheme();
	
	@Nonnull
	public abstract ColorScheme.ColorSchemeReference getColorSchemeReference();
	
	@Nonnull
	public ListIterator<Shape> listShapeTree() {
		return shapeTree.getChildIterator();
	}

	
	public void setBackground(Background background) {
		this.background = background;
	}
}
