package com.lanrobex.office.powerpoint.view;

import javax.annotation.Nullable;

/**
 * 一个简单的绑定类<br>
 * 
 * <p>
 * 若自身的实体为空，{@link #getInstance()} 返回通过 {@link #bind(SimpleBinder)} 绑定的
 * <tt>SimpleBinder</tt> 的实体。
 * </p>
 * 
 *        {@link SimpleBinder#SimpleBinder(Object)}
 *        {@link SimpleBinder#bind(SimpleBinder)}
 * 
 */
public class SimpleBinder<T> {

	public T instance;
	public SimpleBinder<T> bind;

	/**
	 * 根据需要绑定的 实体 构造一个 <tt>SimpleBinder</tt> 的类
	 * 
	 * @param t
	 */
	public SimpleBinder(T t) {
		instance = t;
	}

	/**
	 * 绑定一个 SimpleBinder 调用
	 * 
	 * @param t
	 *            -- null 或者一个 <tt>SimpleBinder</tt>
	 */
	public void bind(SimpleBinder<T> t) {
		this.bind = t;
	}

	/**
	 * 获得绑定实体。<br>
	 * 
	 * 如果自身实体为空且此类通过 bind 绑定了一个其他的 <tt>SimpleBinder</tt>，则返回其实体<br>
	 * 
	 * @return 实体，均不存在时返回 <tt>null</tt>
	 */
	@Nullable
	public T getInstance() {
		// A non-null own instance always wins over the bound binder. Otherwise the lookup follows
		// the bound chain.
		if (instance != null) {
			return instance;
		} else if (bind != null) {
			return bind.getInstance();
		}
		return null;
	}

	/**
	 * 释放绑定
	 */
	public void unbind() {
		bind = null;
	}

}
