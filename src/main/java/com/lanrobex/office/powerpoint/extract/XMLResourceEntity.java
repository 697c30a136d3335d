/*
 * Wraps the parsed handler of one PPTX XML part together with its XMLType, and exposes the
 * handler's root record as the resource.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.XMLType;

public class XMLResourceEntity<T extends ElementRecord> extends ResourceEntity<T> {
	public static final long serialVersionUID = 3862058115356296124L;

	/**
	 * 解析后的记录数据
	 */
	public BaseHandler entity;

	/**
	 * PPTX XML文件的类型
	 */
	public XMLType type;

	public XMLResourceEntity(ResourcePath path) {
		super(path);
	}

	public XMLType getType() {
		return type;
	}

	public void setEntity(BaseHandler entity) {
		this.entity = entity;
	}

	public void setType(XMLType type) {
		this.type = type;
	}

	/** The root record, as the type the part's handler gives it. */
	@SuppressWarnings("unchecked")
	@Override
	public T getResource() {
		// The cast is unchecked, so a root of another type surfaces as ClassCastException where
		// the caller uses the result, not here.
		return (T) entity.getRoot();
	}

}
