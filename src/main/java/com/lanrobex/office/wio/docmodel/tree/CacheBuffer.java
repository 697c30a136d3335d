/*
 * Holds a 4096-char buffer with a window position starting at -1 and a used size of 0.
 */
package com.lanrobex.office.wio.docmodel.tree;

import java.io.Serializable;

public class CacheBuffer implements Serializable {
	public CacheBuffer() {
	}

	public static final int CACHE_BUFFER_SIZE = 4096;
	public char[] _cacheBuffer = new char[CACHE_BUFFER_SIZE];
	public int _cacheWindowPos = -1;
	public int _cacheBufferSize = 0;
}
