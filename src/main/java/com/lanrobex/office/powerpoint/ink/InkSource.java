/*
 * Describes an input device that produced ink: its id, optional text fields for description,
 * manufacturer, model, serial number and specification reference, nested objects for active area,
 * latency, sample rate and trace format, and two property lists. The constructor creates both
 * lists empty and sets the id; every other field stays null until its setter is called. Properties
 * are added one at a time through the add methods, which append without checking for duplicates,
 * or a whole list is swapped in with the list setters.
 */
package com.lanrobex.office.powerpoint.ink;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class InkSource {
	/**
	 * Starts as an empty list and stays non-null unless replaced by ChannelProperties(null).
	 */
	public List<InkChannelProperty> channelProperties;
	@Nullable
	public String description;
	public String id;
	@Nullable
	public String manufacturer;
	@Nullable
	public String model;
	public List<InkSourceProperty> sourceProperties;
	@Nullable
	public String serialNo;
	@Nullable
	public String specificationRef;
	public InkActiveArea activeArea;
	public InkLatency latency;
	public InkSampleRate sampleRate;
	public InkTraceFormat traceFormat;

	public InkSource(String id) {
		this.sourceProperties = new ArrayList<InkSourceProperty>();
		this.channelProperties = new ArrayList<InkChannelProperty>();
		this.id = id;
	}

	/** 获取活动区域参数 */
	public InkActiveArea ActiveArea() {
		return this.activeArea;
	}

	/** 获取通道属性集合 */
	public List<InkChannelProperty> ChannelProperties() {
		// Returns the live list, so changes made by the caller are seen by this source.
		return this.channelProperties;
	}

	/** 获取输入设备的描述 */
	public String Description() {
		return this.description;
	}

	/** 获取这台设备标识符 */
	public String ID() {
		return this.id;
	}

	/** 获取延迟信息 */
	public InkLatency Latency() {
		return this.latency;
	}

	/** 获取制造商的名字 */
	public String Manufacturer() {
		return this.manufacturer;
	}

	/** 获取输入设备的制造商型号 */
	public String Model() {
		return this.model;
	}

	/** 获取采样速率 */
	public InkSampleRate SampleRate() {
		return this.sampleRate;
	}

	/** 获取输入设备的制造商序列号 */
	public String SerialNo() {
		return this.serialNo;
	}

	/** 源属性元素集合 */
	public List<InkSourceProperty> SourceProperties() {
		return this.sourceProperties;
	}

	/** 获取输入设备所符合的标准组织和版本引用 */
	public String SpecificationRef() {
		return this.specificationRef;
	}

	/** 获取跟踪格式 */
	public InkTraceFormat TraceFormat() {
		return this.traceFormat;
	}
 	/**
 	 * Appends to the current list, which after ChannelProperties(list) is the caller's list
 	 * itself.
 	 */
 	public void addChannelProperty(InkChannelProperty channelProperty) {
		this.channelProperties.add(channelProperty);
	}

	public void addSourceProperty(InkSourceProperty sourceProperty) {
		this.sourceProperties.add(sourceProperty);
	}

 	/** 设置活动区域参数 */
	public void ActiveArea(InkActiveArea activeArea) {
		this.activeArea = activeArea;
	}

	/** 通道属性集合 */
	public void ChannelProperties(List<InkChannelProperty> channelProperties) {
		this.channelProperties = channelProperties;
	}

	/** 设置输入设备描述 */
	public void Description(String description) {
		this.description = description;
	}

	/** 设置设备ID */
	public void ID(String id) {
		this.id = id;
	}

	/** 设置延迟 */
	public void Latency(InkLatency latency) {
		this.latency = latency;
	}

	/** 设置制造商名字 */
	public void Manufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	/** 设置输入设备制造商型号 */
	public void Model(String model) {
		this.model = model;
	}

	/** 设置采样率参数 */
	public void SampleRate(InkSampleRate sampleRate) {
		this.sampleRate = sampleRate;
	}

	/** 设置设备序列号 */
	public void SerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	/** 设置源属性集合 */
	public void SourceProperties(List<InkSourceProperty> sourceProperties) {
		this.sourceProperties = sourceProperties;
	}

	/** 设置设备所符合标准组织和版本的标识 */
	public void SpecificationRef(String specificationRef) {
		this.specificationRef = specificationRef;
	}

	/** 设置追踪格式 */
	public void TraceFormat(InkTraceFormat traceFormat) {
		this.traceFormat = traceFormat;
	}

}
