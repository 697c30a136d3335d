/*
 * Concrete timestamp that keeps its moment as a Date in representTime, built from either
 * milliseconds or a Date, and answers both accessors from that one field.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.util.Key;

import java.util.Date;

import javax.annotation.Nonnull;

/** 墨迹时间戳 */
public class InkTimeStamp extends InkTimestampBase {
	public InkTimeStamp(@Nonnull Key id, long time) {
		super(id);
		millisecondsTime = time;
		representTime = new Date(time);
	}

	public InkTimeStamp(@Nonnull Key id, Date time) {
		super(id);
		stringTime = time;
		representTime = time;
	}

	/** 返回日期对象 */
	@Override
	public Date getTime() {
		return representTime;
	}

	/** 返回长时间戳 ms */
	@Override
	public long getTimeMilliseconds() {
		// Reads representTime rather than millisecondsTime, which the Date constructor leaves
		// null, so it works for both constructors.
		return representTime.getTime();
	}

	public static final long serialVersionUID = 6507496739948011107L;
	public Date stringTime;
	public Long millisecondsTime;
	public Date representTime;
}
