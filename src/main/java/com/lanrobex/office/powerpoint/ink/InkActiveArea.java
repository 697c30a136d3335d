package com.lanrobex.office.powerpoint.ink;

/**
 * 活动区域参数信息
 */
public class InkActiveArea {
	/** 默认单位 */
	public String size;
	/** 高 */
	public float height;
	/** 宽 */
	public float width;
	/** 单位 */
	public float units;

	/**
	 * Arguments run height then width. Both are float, so a call with the two swapped still
	 * compiles.
	 */
	public InkActiveArea(String size, float height, float width, float units) {
		this.size = size;
		this.height = height;
		this.width = width;
		this.units = units;
	}

	/**
	 * 获取活动区域高度
	 * @return 高度值
	 */
	public float Height() {
		// Each getter and setter share one name and differ only by argument count.
		return this.height;
	}

	/**
	 * 获取用于测量活动区域的默认单位
	 * @return
	 */
	public String Size() {
		return this.size;
	}

	/**
	 * 单位参数
	 * @return
	 */
	public float Units() {
		return this.units;
	}

	/**
	 * 活动区域的宽度
	 * @return
	 */
	public float Width() {
		return this.width;
	}

	/**
	 * 设置高度
	 * @param height
	 */
	public void Height(float height) {
		this.height = height;
	}

	/**
	 * 设置默认单位
	 * @param size
	 */
	public void Size(String size) {
		this.size = size;
	}

	/**
	 * 设置单位
	 * @param untis
	 */
	public void Units(float untis) {
		this.units = untis;
	}

	/**
	 * 设置宽度
	 * @param width
	 */
	public void Width(float width) {
		this.width = width;
	}

}
