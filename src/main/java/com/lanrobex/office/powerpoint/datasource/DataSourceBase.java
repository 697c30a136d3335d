/*
 * Stores a nullable value alongside a default; get() returns the value when it is set and
 * otherwise the default. Subclasses supply the default through getDefault() unless a constructor
 * is given one explicitly.
 */
package com.lanrobex.office.powerpoint.datasource;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class DataSourceBase<T extends Serializable> implements DataSource<T> {

	public static final long serialVersionUID = 1L;

	public T defaultData;
	public T data;
	
	/**
	 * Calls the overridable getDefault() during construction, before subclass fields are set; the
	 * shown subclasses return static constants, which are already initialized by then.
	 */
	public DataSourceBase() {
		defaultData = getDefault();
	}
	
	/**
	 * 获得默认数据。当读取的数据不存在（getData == null）时，使用该默认值。
	 */
	public abstract T getDefault();
	
	public DataSourceBase(T data) {
		super();
		this.data = data;
		this.defaultData = getDefault();
	}
	
	/**
	 * Takes the default directly and never calls getDefault(), the path EnumData relies on.
	 */
	public DataSourceBase(T data, T defaultData) {
		super();
		this.data = data;
		this.defaultData = defaultData;
	}

	@Override
	public @Nullable T getData() {
		return data;
	}
	
	/**
	 * 如果当前 Data 为空，则获得默认值
	 */
	@Override
	public @Nonnull T get() {
		return data != null ? data : defaultData;
	}
	
	@Override
	public void setData(T data) {
		this.data = data;
	}
	
	@Override
	public void setDefault(@Nonnull T data) {
		this.defaultData = data;
	}
}
