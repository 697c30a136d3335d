/*
 * Holds one parsed persist record with its offset and persist type, keyed by a resource path
 * through the base class. The record is held by a strong reference, so getResource returns
 * whatever setEntity last stored, and null before setEntity is called.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.parser.PersistType;

public class PersistResourceEntity extends ResourceEntity<Record> {
	public static final long serialVersionUID = 1057246664952964503L;

	/**
	 * 持久对象的偏移
	 */
	public int m_offset;
	
	/**
	 * 持久对象类型
	 */
	public PersistType m_type;
	
	/**
	 * 持久对象实体
	 */
	public Record m_entity;

	public PersistResourceEntity(ResourcePath path) {
		super(path);
	}

	public int getOffset() {
		return m_offset;
	}

	public PersistType getType() {
		return m_type;
	}

	public void setEntity(Record entity) {
		this.m_entity = entity;
	}

	public void setOffset(int offset) {
		this.m_offset = offset;
	}

	public void setType(PersistType type) {
		this.m_type = type;
	}

	@Override
	public Record getResource() {
		return m_entity;
	}

}
