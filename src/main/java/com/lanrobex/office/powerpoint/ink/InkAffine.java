package com.lanrobex.office.powerpoint.ink;

/**
 * 计算出从源通道到目标通道的值
 */
public class InkAffine {

	public String id;

	/**
	 * Holds only the identifier; no coefficients are stored here.
	 */
	public InkAffine(String id) {
		this.id = id;
	}
	
	/**
	 * 获取标识符
	 * @return
	 */
	public String	ID()	{	return this.id;	}

	/**
	 * 设置标识符
	 * @param ID
	 */
	public void		ID(String ID)	{	this.id = ID;	}
}
