/*
 * Wraps a zip archive so that one entry at a time can be read through this object as an
 * InputStream. load opens the archive and fills m_entries in ascending name order, and findEntry
 * binary-searches that order. openStream closes any previous entry, records the new entry's size
 * and opens it. read and skip then forward to that entry's stream and advance m_streamPos. When a
 * ProgressHandler is set, the array read reports progress scaled from m_streamPos and m_streamSize
 * into the handler's range. load must run before openStream, because both m_file and m_entries are
 * set only there.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MSZipFile extends InputStream {
	/**
	 * Describes a progress range from getRangeStart to getRangeEnd and the current value;
	 * updateProgress calls setProgress only with a value larger than getProgress.
	 */
	public interface ProgressHandler {
		public int getRangeStart();
		public int getRangeEnd();
		public int getProgress();
		public void setProgress(int val);
	}
	
	public ZipFile m_file = null;
	public String m_DocName;
	/**
	 * Kept in ascending name order by addEntry; findEntry's binary search depends on that order.
	 */
	public ArrayList<ZipEntry> m_entries;
	public InputStream m_istream = null;
	
	public ProgressHandler m_progressHandler = null;
	
	/**
	 * Uncompressed size of the open entry as given by ZipEntry.getSize(), which is -1 when
	 * unknown; updateProgress does nothing unless it is positive.
	 */
	public long m_streamSize = 0;
	public long m_streamPos = 0;
	
	/**
	 * Insertion sort: the entry goes before the first existing name that is greater, so equal
	 * names land after earlier ones. Example: with "a","c" present, adding "b" stops at i=1,
	 * giving a,b,c.
	 */
	public void addEntry(ZipEntry entry) {
		if (entry != null) {
			int cnt = m_entries.size();
			if (cnt > 0) {
				String name = entry.getName();
				int i;
				for (i = 0; i < cnt; i++) {
					ZipEntry e = m_entries.get(i);
					String s = e.getName();
					int res = name.compareTo(s);
					if (res < 0) {
						break;
					}
				}
				m_entries.add(i, entry);
			} else
				m_entries.add(entry);
		}
	}
	
	public void closeStream() {
		if (m_istream != null) {
			try {
				m_istream.close();
				// A zero size also stops updateProgress from reporting for the closed entry.
				m_streamSize = 0;
			} catch (IOException e) {
				m_istream = null;
			}
		}
	}
	

	@Override
	public void finalize() {
		closeStream();
		try {
			m_file.close();
		} catch (IOException e) {}
	}
	
	/**
	 * Binary search in which lo and hi move to mi itself, not past it, so the loop stops once they
	 * are adjacent. Both ends are then tested. Example: three entries with text equal to the
	 * third: mi=1 gives cmp>0, so lo=1 and the loop exits; lo fails and hi=2 matches.
	 */
	public ZipEntry findEntry(String text) {
		ZipEntry zentry = null;
		
		if ((text != null) && (m_entries.size() > 0)) {
			// binary search over the sorted entries
			int lo = 0;
			int hi = m_entries.size() - 1;
			boolean b = false;
			do {
				int cmp;
				int mi = (lo + hi) / 2;
				zentry = m_entries.get(mi);
				String name = zentry.getName().replace('\\', '/');
				
				cmp = text.compareTo(name);
				if (cmp < 0)
					hi = mi;
				else if (cmp > 0)
					lo = mi;
				else {
					b = true;
					break;
				}
			} while ((hi - lo) > 1);

			if (!b) {
				zentry = m_entries.get(lo);
				String name = zentry.getName().replace('\\', '/');
				if (text.compareTo(name) != 0) {
					zentry = m_entries.get(hi);
					name = zentry.getName().replace('\\', '/');
					if (text.compareTo(name) != 0)
						zentry = null;
				}
			}
		}

		return zentry;
	}
	
	/**
	 * Throws IOException if the archive cannot be opened, and replaces any earlier entry list.
	 */
	public void load(String name) throws IOException
	{
		m_DocName = name;
		m_file = new ZipFile(m_DocName);
		m_entries = new ArrayList<>();
		Enumeration<? extends ZipEntry> ee = m_file.entries();
		
		while (ee.hasMoreElements()) {
			try {
				ZipEntry e = ee.nextElement();
				addEntry(e);
			} catch (RuntimeException e1) {
				// skip entries that cannot be added
				e1.printStackTrace();
			}
		}
	}
	
	@Override
	public void mark(int readlimit) {
		super.mark(readlimit);
	}

	@Override
	public boolean markSupported() {
		// Reports no mark support, so callers such as the SAX parser do not try to rewind this
		// stream.
		return false;
	}

	public boolean openStream(String fName) {
		boolean res = false;
		closeStream();
		ZipEntry entry = findEntry(fName);
		if (entry != null) {
			// Position restarts at zero for each entry so that progress is measured per entry.
			m_streamSize = entry.getSize();
			m_streamPos = 0;
			
			try {
				m_istream = m_file.getInputStream(entry);
				res = true;
			} catch (IOException e) {
				m_istream = null;
			}
		}
		return res;
	}
	
	@Override
	public int read() throws IOException {
		if (m_istream != null) {
			try {
				int val = m_istream.read();
				m_streamPos += 1;
				return val;
			} catch (IOException e) {}
		}
		return -1;
	}
	
	@Override
	public int read(byte[] b) throws IOException {
		return (b != null) ? read(b, b.length) : -1;
	}
	
	/**
	 * Fills b from offset 0 and returns 0, not -1, when no stream is open or buffsize is not
	 * positive; only this read path calls updateProgress.
	 */
	public int read(byte[] b, int buffsize) throws IOException {
		int res = 0;
		if ((b != null) && (buffsize > 0) && (m_istream != null)) {
			res = m_istream.read(b, 0, buffsize);
			m_streamPos += res;
			updateProgress();
		}
		return res;
	}
	
	@Override
	public synchronized void reset() throws IOException {
		super.reset();
	}

	public void setProgressHandler(ProgressHandler progressHandler) {
		m_progressHandler = progressHandler;
	}

	@Override
	public long skip(long byteCount) throws IOException {
		long res = 0;
		if (m_istream != null) {
			res = m_istream.skip(byteCount);
			m_streamPos += res;
		}
		return res;
	}
	
	/**
	 * Maps the byte position linearly into the handler's range. Example: range 0..1000, size 4000,
	 * position 1000 gives 1000*1000/4000 = 250. The product is a long, so large entries do not
	 * overflow. Progress is never moved backwards.
	 */
	public void updateProgress() {
		if (m_progressHandler != null) {
			if (m_streamSize > 0) {
				int pRangeStart = m_progressHandler.getRangeStart();
				int pRangeEnd = m_progressHandler.getRangeEnd();
				if (pRangeEnd > pRangeStart) {
					int pProgress = m_progressHandler.getProgress();
					int progress = pRangeStart;
					
					long n = m_streamPos * (pRangeEnd - pRangeStart);
					n = n / m_streamSize;
					
					progress += n;
					
					if (progress > pProgress)
						m_progressHandler.setProgress(progress);
				}
			}
		}
	}
}
