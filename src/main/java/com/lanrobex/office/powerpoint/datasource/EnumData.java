/*
 * Holds an optional enum value whose default is passed in by the caller rather than fixed by the
 * type.
 */
package com.lanrobex.office.powerpoint.datasource;

import javax.annotation.Nullable;

public class EnumData<T extends Enum<T>> extends DataSourceBase<T> {

	public static final long serialVersionUID = 1L;

	public EnumData(@Nullable T data, T defaultData) {
		super(data, defaultData);
	}
	
	public static <T extends Enum<T>> EnumData<T> create(@Nullable T data, T defaultData) {
		return new EnumData<T>(data, defaultData);
	}

	/**
	 * Throws because the only constructor supplies the default explicitly and so never calls this.
	 */
	@Override
	public T getDefault() {
		throw new IllegalStateException();
	}
}
