/*
 * Base for resources stored inside the presentation, identified only by a name. Equality needs the
 * same runtime class and equal names, and the hash comes from the name alone, so equal objects
 * always share a hash.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;

import javax.annotation.Nonnull;

public abstract class InternalResource extends PresentationObject {

	public String name;

	public InternalResource(PPTContext context, @Nonnull String name) {
		super(context);
		this.name = name;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		InternalResource other = (InternalResource) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	public String getResourceName() {
		return name;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null name hashes as 0, giving a result of 31.
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

}
