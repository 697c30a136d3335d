/*
 * Reads and writes typed properties on the component held by a SoftConnection. A read that finds
 * no value walks up the parent connections and inherits from the nearest ancestor that has one,
 * while a write touches only the connected component.
 */
package com.lanrobex.office.powerpoint.component.visitor;

import com.lanrobex.office.powerpoint.component.Component;
import com.lanrobex.office.powerpoint.component.PropertyKey;
import com.lanrobex.office.powerpoint.connection.SoftConnection;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class ComponentVisitor<E extends Component<E>> {
	public SoftConnection<E> component;

	public ComponentVisitor(SoftConnection<E> componentConnection) {
		this.component = componentConnection;
	}

	public SoftConnection<E> getConnection() {
		return this.component;
	}

	@Nullable
	@SuppressWarnings("unchecked")
	public <T extends Serializable> T getProperty(@Nonnull PropertyKey<E, T> key) {
		SoftConnection<? extends E> ptr = component;
		Serializable ret;
		do {
			E c = ptr.getElement();
			ret = c.getProperty(key);
			if (ret == null) {
				ptr = ptr.getParent();
			}
		} while (ret == null && ptr != null);
		// Reached when no component in the chain holds the key, e.g. it is unset on the element
		// and all its parents, so the key's default is returned.
		if (ret == null) {
			return key.getDefault();
		} else {
			return (T) ret;
		}
	}

	public <T extends Serializable> void setProperty(@Nonnull PropertyKey<E, T> key, @Nullable T value) {
		E c = component.getElement();
		c.setProperty(key, value);
	}
}
