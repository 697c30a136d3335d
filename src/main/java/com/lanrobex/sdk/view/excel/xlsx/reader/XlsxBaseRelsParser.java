/*
 * Collects Relationship elements, each with an Id and a Target, from a relationships part into a
 * temporary list kept sorted by RelsWorkbook.cmp. At document end prepareRels copies ids and
 * targets into the parallel lists m_arrID and m_arrStr, and getByRef looks targets up there.
 * Targets are resolved against m_basePath by RelsWorkbook.setRef as each element is seen, so
 * setBasePath must be called before parse for it to take effect.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XlsxBaseRelsParser extends XlsxBaseHandler {
	public ArrayList<String> m_arrID = null;
	public ArrayList<String> m_arrStr = null;
	public ArrayList<RelsWorkbook> m_arrTmp = null;
	public String m_basePath;

	@Override
	public boolean HandleElementStart(String uri, String ln,
			Attributes list) {
		if ((list != null)) {
			TagElement t = getLastTag();
			// t is the element just pushed by startElement; a relationship is stored only when
			// both Id and Target are present.
			int res = t.name.compareTo("Relationship");
			if (res == 0) {
				int index = list.getIndex("Id");
				if (-1 != index) {
					String id = list.getValue(index);
					index = list.getIndex("Target");
					if (-1 != index) {
						String ref = list.getValue(index);
						if ((id != null) && (ref != null)) {
							RelsWorkbook rel = new RelsWorkbook();
							rel.setId(id);
							rel.setRef(ref, m_basePath);
							add(rel);
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Insertion sort by cmp; an item equal to existing ones goes after them.
	 */
	public void add(RelsWorkbook item) {
		if (m_arrTmp == null)
			m_arrTmp = new ArrayList<RelsWorkbook>();
		int index = 0;
		int res;
		int cnt = m_arrTmp.size();
		for (; index < cnt; index++) {
			RelsWorkbook i = m_arrTmp.get(index);
			res = item.cmp(i);
			if (res < 0) {
				break;
			}
		}
		m_arrTmp.add(index, item);
	}

	public void endDocument() throws SAXException {
		m_bEnd = true;
		prepareRels();
	}

	public void freeRels() {
		if (m_arrTmp != null) {
			m_arrTmp.clear();
			m_arrTmp = null;
		}
	}
	
	/**
	 * Binary-searches m_arrID for the given id and returns the target at the same index. Returns
	 * null when the id is absent, the argument is null, or no relationships were read.
	 */
	public String getByRef(String ref) {
		String s = null;
		if (ref != null) {
			if (m_count > 0) {
				int lo = 0;
				int hi = m_count - 1;
				boolean b = false;
				int mi;
				do {
					int cmp;
					mi = (lo+hi) / 2;
					s = m_arrID.get(mi);
					cmp = s.compareTo(ref);
					if (cmp < 0)
						lo = mi;
					else if (cmp > 0)
						hi = mi;
					else {
						b = true;
						break;
					}
				} while ((hi-lo) > 1);
				if (!b) {
					s = m_arrID.get(lo);
					if (s.compareTo(ref) == 0)
						mi = lo;
					else {
						s = m_arrID.get(hi);
						if (s.compareTo(ref) == 0)
							mi = hi;
						else
							return null;
					}
				}
				return m_arrStr.get(mi);
			}
		}
		return s;
	}

	/**
	 * Number of id/target pairs; it stays zero until prepareRels has run with at least one
	 * relationship.
	 */
	public int m_count;
	
	/**
	 * With no relationships, the parallel lists are left as they were and m_count becomes 0; the
	 * temporary list is always freed.
	 */
	public void prepareRels() {
		int cnt = ((m_arrTmp == null) || (m_arrTmp.size() == 0)) ? 0 : m_arrTmp.size();
		if (cnt != 0) {
			m_arrID = new ArrayList<String>();
			m_arrStr = new ArrayList<String>();
			cnt = m_arrTmp.size();
		}
		for (int i = 0; i < cnt; i++) {
			RelsWorkbook rel = m_arrTmp.get(i);
			m_arrID.add(rel.id);
			m_arrStr.add(rel.ref);
		}

		m_count = cnt;
		freeRels();
	}
	
	public void setBasePath(String path) {
		m_basePath = null;
		if (path != null)
			m_basePath = new String(path);
	}

	public boolean HandleElementEnd(String uri, String name) {
		return true;
	}
}
