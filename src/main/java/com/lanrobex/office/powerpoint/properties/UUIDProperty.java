/*
 * Wraps a UUID as a property; two wrappers are equal when their UUIDs are equal, and the other
 * wrapper's UUID must be non-null.
 */
package com.lanrobex.office.powerpoint.properties;

import java.util.UUID;

public class UUIDProperty implements Property {

	public static final long serialVersionUID = -7797034399647712894L;

	public UUID uid;

	public UUIDProperty(UUID uid) {
		this.uid = uid;
	}

	@Override
	public boolean equals(Property p) {
		if (UUIDProperty.class.isInstance(p)) {
			return ((UUIDProperty) p).uid.equals(uid);
		}
		return false;
	}

	public UUID getUUID() {
		return uid;
	}
}
