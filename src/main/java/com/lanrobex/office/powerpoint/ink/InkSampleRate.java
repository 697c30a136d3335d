package com.lanrobex.office.powerpoint.ink;

/**
 * 采样率参数信息类
 */
public class InkSampleRate {

	public boolean uniform;
	/**
	 * Stored unchecked; zero or negative rates are accepted.
	 */
	public double value;
	
	/**
	 * 构返方法
	 * @param uniform
	 * @param value
	 */
	public InkSampleRate(boolean uniform, double value){
		this.uniform = uniform;
		this.value = value;
	}

	/**
	 * 制定采样频是否已知和恒定 isUniform=false不保证和用于未采样的设备
	 * @return uniform
	 */
	public boolean IsUniform(){
		return this.uniform;
	}
	
	/**
	 * 设置是否采用固定频率
	 * @param uniform
	 */
	public void Uniform(boolean uniform){
		this.uniform = uniform;
	}
	
	/**
	 * 采样频率
	 * @return
	 */
	public double Value(){
		return this.value;
	}
	
	/**
	 * 设置采样频率
	 * @param value
	 */
	public void Value(double value){
		this.value = value;
	}
}
