/*
 * Holds defined-name pairs, name1 to name2, sorted by DefName.compare so that GetVal can
 * binary-search by name1. Each pair is built in two calls: addName1 stores the key in a pending
 * DefName, and addName2 sets the value and, once a key is present, inserts the pair and clears the
 * pending one.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.util.ArrayList;

public class XlsxDefinedNames {
	public ArrayList<DefName> m_arrTmp;
	public DefName m_tmp;

	public XlsxDefinedNames() {
	}

	/**
	 * Binary search on name1 that narrows lo and hi until they are adjacent, then tests both;
	 * returns null when the key is absent or nothing has been added.
	 */
	public String GetVal(String key) {
		String val = null;
		if (key != null && m_arrTmp != null) {
			int sz = m_arrTmp.size();
			if (sz > 0) {
				int mi;
				int lo = 0;
				int hi = sz - 1;
				boolean b = false;
				do {
					int cmp;

					mi = (lo + hi) / 2;
					DefName name = m_arrTmp.get(mi);
					cmp = name.name1.compareTo(key);
					if (cmp < 0) {
						lo = mi;
					} else if (cmp > 0) {
						hi = mi;
					} else {
						b = true;
						break;
					}
				} while ((hi - lo) > 1);

				if (!b) {
					DefName name = m_arrTmp.get(lo);
					if (name.name1.compareTo(key) == 0) {
						val = name.name2;
					} else {
						name = m_arrTmp.get(hi);
						if (name.name1.compareTo(key) == 0) {
							val = name.name2;
						}
					}
				} else {
					DefName name = m_arrTmp.get(mi);
					val = name.name2;
				}
			}
		}
		return val;
	}

	public void addName1(String s) {
		if (s != null) {
			if (m_tmp == null) {
				m_tmp = new DefName();
			}
			m_tmp.setName1(s);
		}
	}

	public void addName2(String s) {
		if (s != null) {
			if (m_tmp == null) {
				m_tmp = new DefName();
			}
			m_tmp.setName2(s);
			if (m_tmp.name1 != null) {
				addToList(m_tmp);
				m_tmp = null;
			}
		}
	}

	/**
	 * Insertion sort: index counts the entries not greater than item, so equal entries keep their
	 * insertion order.
	 */
	public void addToList(DefName item) {
		if (item != null) {
			if (m_arrTmp == null) {
				m_arrTmp = new ArrayList<DefName>();
			}

			int index = 0;
			int res;
			int cnt = m_arrTmp.size();

			for (int i = 0; i < cnt; i++) {
				DefName e = m_arrTmp.get(i);
				res = item.compare(e);
				if (res < 0) {
					break;
				}
				index++;
			}
			m_arrTmp.add(index, item);
		}
	}
}
