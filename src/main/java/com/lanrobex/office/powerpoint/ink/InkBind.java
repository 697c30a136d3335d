/*
 * Holds one bind of a mapping: a source channel name, a target channel name, a column number and a
 * variable name, each kept exactly as passed and read or replaced through paired same-named
 * methods, with no checks in between.
 */
package com.lanrobex.office.powerpoint.ink;

/**
 *  该元素定义一个变量，它的值从一个源通道到一个目标通道。
 */
public class InkBind {

	/** 目标通道 */
	public String target;
	/** 源通道 */
	public String source;
	public int column;
	public String variable;

	/**
	 * 构造方法
	 * @param source
	 *            源通道
	 * @param target
	 *            目标通道
	 */
	public InkBind(String source, String target, int column, String variable) {
		// Arguments arrive source first, then target, which is the reverse of the field order
		// above, so callers must keep that order.
		this.source = source;
		this.target = target;
		this.column = column;
		this.variable = variable;
	}

	/**
	 * 表格单元格读取过程中要处理的列
	 * @return
	 */
	public int Column() {
		return column;
	}

	/**
	 * 源通道
	 * @return
	 */
	public String Source() {
		return source;
	}

	/**
	 * 目标通道
	 * @return
	 */
	public String Target() {
		return target;
	}

	/**
	 * 变量名
	 * @return
	 */
	public String Variable() {
		return variable;
	}
	public void Column(int column) {
		this.column = column;
	}

	public void Source(String source) {
		this.source = source;
	}

	public void Target(String target) {
		this.target = target;
	}

	public void Variable(String variable) {
		this.variable = variable;
	}

}
