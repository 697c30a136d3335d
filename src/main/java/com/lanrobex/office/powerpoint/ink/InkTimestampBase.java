/*
 * Abstract, serializable timestamp identified by a Key; subclasses decide how the time is stored
 * and must supply it both as milliseconds and as a Date.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.util.Key;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.Nonnull;

/** 墨迹时间戳 */
public abstract class InkTimestampBase implements Serializable {

	public InkTimestampBase(@Nonnull Key id) {
		this.id = id;
	}

	@Nonnull
	public abstract long getTimeMilliseconds();

	@Nonnull
	public abstract Date getTime();

	@Nonnull
	public final Key getId() {
		return id;
	}

	public static final long serialVersionUID = -3769841494394163133L;
	public Key id;

}
