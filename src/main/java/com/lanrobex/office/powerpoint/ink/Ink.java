package com.lanrobex.office.powerpoint.ink;

import java.util.List;

/** 墨迹 */
public class Ink {
	/** 上下文对象集合 */
	public List<InkContext> rootContexts;
	/** 独立出来的墨迹元素列表 */
	public List<InkTraceElement> traces;
}
