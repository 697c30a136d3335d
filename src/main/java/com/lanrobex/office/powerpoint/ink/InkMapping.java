/*
 * Models one channel mapping that may carry a linear affine part, a list of binds, a lookup table,
 * a math object and nested mappings. The constructor gives every mapping empty bind and mapping
 * lists and a placeholder math object, while affine and table stay null until set. Binds are
 * appended as given, but nested mappings are deduplicated by id, so the order of adds decides
 * which of two same-id mappings is kept.
 */
package com.lanrobex.office.powerpoint.ink;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * 用于完全定义任何通道的映射，提供所有的功能从通道仿射之间的通道表和指向ink自定义映射
 */
public class InkMapping {
	public String type;
	public String id;
	public String mappingRef;
	public InkAffine affine;
	public List<InkBind> binds;
	public InkTable table;
	public Object math;
	public List<InkMapping> mappings;

	public InkMapping(String id, @Nullable String type, @Nullable String mappingRef) {
		this.type = "unknown";
		this.binds = new ArrayList<InkBind>();
		this.math = new Object();
		this.mappings = new ArrayList<InkMapping>();
		this.id = id;
		// A null type keeps the unknown default, so Type() does not return null straight after
		// construction; e.g. new InkMapping("m1", null, null).Type() is unknown.
		if (type != null) {
			this.type = type;
		}
		this.mappingRef = mappingRef;
	}

	/**
	 * 线性仿射参数
	 * @return
	 */
	public InkAffine Affine() {
		return this.affine;
	}

	/**
	 * 绑定参数
	 * @return
	 */
	public List<InkBind> Binds() {
		return this.binds;
	}

	/**
	 * 标识符
	 * @return
	 */
	public String ID() {
		return this.id;
	}

	/**
	 * 映射引用
	 * @return
	 */
	public String MappingRef() {
		return this.mappingRef;
	}

	/**
	 * 得到映射元素集合
	 * @return
	 */
	public List<InkMapping> Mappings() {
		return this.mappings;
	}

	/**
	 * 默认对象
	 * @return
	 */
	public Object Math() {
		return this.math;
	}

	/**
	 * 映射表
	 * @return
	 */
	public InkTable Table() {
		return this.table;
	}

	/**
	 * 映射类型
	 * @return
	 */
	public String Type() {
		return this.type;
	}

	/**
	 * 添加绑定元素
	 * @param bind 绑定元素
	 */
	public void addBind(InkBind bind) {
		// No duplicate check here, unlike addMapping; the same bind added twice appears twice.
		this.binds.add(bind);
	}

	/**
	 * 添加通道映射对象，已有相同ID的映射时忽略
	 * @param mapping 通道映射对象
	 */
	public void addMapping(InkMapping mapping) {
		boolean result = false;
		// Objects.equals makes two null ids match; the first mapping added with a given id wins.
		for (InkMapping v : this.mappings) {
			if (Objects.equals(v.ID(), mapping.ID())) {
				result = true;
				break;
			}
		}
		if (!result) {
			this.mappings.add(mapping);
		}
	}

	/**
	 * 设置线性仿射参数
	 * @param Affine 线性仿射参数
	 */
	public void Affine(InkAffine Affine) {
		this.affine = Affine;
	}

	/**
	 * 设置绑定集合
	 * @param Binds 绑定集合
	 */
	public void Binds(List<InkBind> Binds) {
		this.binds = Binds;
	}

	public void ID(String ID) {
		this.id = ID;
	}

	public void MappingRef(String MappingRef) {
		this.mappingRef = MappingRef;
	}

	public void Mappings(List<InkMapping> mappings) {
		this.mappings = mappings;
	}

	public void Math(Object Math) {
		this.math = Math;
	}

	public void Table(InkTable table) {
		this.table = table;
	}

	public void Type(String type) {
		this.type = type;
	}
}
