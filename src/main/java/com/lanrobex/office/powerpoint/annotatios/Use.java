package com.lanrobex.office.powerpoint.annotatios;

/**
 * Marks whether a member is used now, kept only to hold data, or planned.
 */
public enum Use {
	INUSE,
	/** 不使用但不会改变，所写只为保存数据，以后还出现 注意：现在没用不一定今后没用 */
	UNUSE,
	/** 将来使用 */
	FUTRUE,
}
