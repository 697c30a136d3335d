/*
 * Exposes a component's transform properties as typed getters and setters built on the inherited
 * property lookup: offset, extents, child offset, child extents, rotation and the two flips. Each
 * getter starts from a zero or false value and replaces it with whatever getProperty yields. It
 * keeps that starting value only when the lookup throws.
 */
package com.lanrobex.office.powerpoint.component.visitor;

import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.component.atom.Coordinate;
import com.lanrobex.office.powerpoint.component.atom.Size;
import com.lanrobex.office.powerpoint.connection.SoftConnection;

public class TransformVisitor extends ComponentVisitor<TransformComponent> {

	public TransformVisitor(SoftConnection<TransformComponent> componentCache) {
		super(componentCache);
	}

	/**
	 * Returns the child extents inherited from the chain or the key's default. If the lookup
	 * throws anything, including an Error, a 0 by 0 Size is returned instead.
	 */
	public Size getChildExtents() {
		Size result = new Size(0, 0);
		try {
			result = getProperty(TransformComponent.ChildExtents);
		} catch (Throwable e) {
		}
		return result;
	}

	public Coordinate getChildOffset() {
		Coordinate result = new Coordinate(0, 0);
		try {
			result = getProperty(TransformComponent.ChildOffset);
		} catch (Throwable e) {
		}
		return result;
	}

	public Size getExtents() {
		Size result = new Size(0, 0);
		try {
			result = getProperty(TransformComponent.Extents);
		} catch (Throwable e) {
		}
		return result;
	}

	public Coordinate getOffset() {
		Coordinate result = new Coordinate(0, 0);
		try {
			result = getProperty(TransformComponent.Offset);
		} catch (Throwable e) {
		}
		return result;
	}

	public Integer getRotation() {
		Integer result = 0;
		try {
			// A null result from getProperty still replaces the initial 0, so callers can receive
			// null rather than 0.
			result = getProperty(TransformComponent.Rotation);
		} catch (Throwable e) {
		}
		return result;
	}

	public Boolean isHorizontalFlip() {
		Boolean result = false;
		try {
			result = getProperty(TransformComponent.HorizontalFlip);
		} catch (Throwable e) {
		}
		return result;
	}

	public Boolean isVerticalFlip() {
		Boolean result = false;
		try {
			result = getProperty(TransformComponent.VerticalFlip);
		} catch (Throwable e) {
		}
		return result;
	}

	/**
	 * Writes go only to this visitor's own component, leaving parents and key defaults unchanged.
	 * A null value is passed straight to the component's setProperty.
	 */
	public void setChildExtents(Size value) {
		setProperty(TransformComponent.ChildExtents, value);
	}

	public void setChildOffset(Coordinate value) {
		setProperty(TransformComponent.ChildOffset, value);
	}

	public void setExtents(Size value) {
		setProperty(TransformComponent.Extents, value);
	}

	public void setHorizontalFlip(Boolean value) {
		setProperty(TransformComponent.HorizontalFlip, value);
	}

	public void setOffset(Coordinate value) {
		setProperty(TransformComponent.Offset, value);
	}

	public void setRotation(Integer value) {
		setProperty(TransformComponent.Rotation, value);
	}

	public void setVerticalFlip(Boolean value) {
		setProperty(TransformComponent.VerticalFlip, value);
	}
}
