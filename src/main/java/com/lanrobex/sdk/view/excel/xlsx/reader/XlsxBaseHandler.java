/*
 * Base SAX content handler for one XML part inside an MSZipFile; subclasses choose the entry in
 * openZipEntry and react to tags in HandleElementStart and HandleElementEnd. parse resets state,
 * opens the entry, builds a namespace-aware parser with external entities switched off, and feeds
 * the zip itself as the input stream. startElement and endElement keep a stack of open tag names
 * so that endElement can check nesting. Character data is gathered into m_value only while
 * m_addValue is set. The handler also serves as the zip's progress handler, mapping progress into
 * the range m_pStart..m_pEnd of the parent XlsxParser, capped at 10000.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XlsxBaseHandler implements ContentHandler, MSZipFile.ProgressHandler {
	/**
	 * Stack of open elements, with the innermost at the end.
	 */
	public ArrayList<TagElement> m_tags = new ArrayList<TagElement>();
	public String m_value = null;
	public boolean m_addValue = false;
	public boolean m_bEnd = false;
	/**
	 * Callbacks set this to EBadTag or EBadXml without stopping the parse; parse returns false
	 * unless it is still ErrNone.
	 */
	public EParseErr m_err = EParseErr.ErrNone;
	public SAXParser m_saxParser = null;
	public XMLReader m_parser = null;
	public MSZipFile m_zip = null;
	public XlsxTagNameHash m_hash = null;
	
	public WeakReference<XlsxParser> m_parent = null;
	
	public int m_pStart = 0;
	public int m_pEnd = 0;
	
	/**
	 * SAX may split one text node into several characters calls, so the chunks are concatenated.
	 */
	public void addToValue(char[] ch, int start, int length) {
		String s = new String(ch, start, length);
		if (m_value != null)
			m_value = m_value.concat(s);
		else
			m_value = new String(s);
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (m_addValue)
			addToValue(ch, start, length);
	}

	public void endDocument() throws SAXException {
		m_bEnd = true;
	}
	
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// The local name is preferred; qName is the fallback when no local name is given.
		String s = localName;
		if (s == null)
			s = qName;
		TagElement e = getLastTag();
		if ((e != null) && (e.sameAs(s))) {
			if (!HandleElementEnd(uri, s))
				m_err = EParseErr.EBadTag;
			popName();
		} else {
			// A closing tag that does not match the top of the stack leaves the stack unpopped.
			m_err = EParseErr.EBadXml;
		}
	}

	/**
	 * Default hooks accept everything; an override that returns false marks the parse as EBadTag.
	 */
	public boolean HandleElementEnd(String uri, String name) {
		return true;
	}

	public boolean HandleElementStart(String uri, String ln,
			Attributes list) {
		return true;
	}
	
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
		String s = localName;
		if (s == null)
			s = qName;
		
		// The name is pushed before the hook runs, so subclasses can read the current element
		// through getLastTag.
		pushName(s);
		
		if (!HandleElementStart(uri, s, attributes))
			m_err = EParseErr.EBadTag;
	}

	public void resetValue() {
		m_value = null;
	}

	public void endPrefixMapping(String prefix) throws SAXException {
	}

	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {
	}

	/**
	 * With the default false, parse returns false without reading anything.
	 */
	public boolean openZipEntry() {
		return false;
	}

	public boolean popName() {
		boolean res = true;
		int index = m_tags.size() - 1;
		if (index >= 0)
			m_tags.remove(index); 
		else
			res = false;
		return res;
	}

	public TagElement getLastTag() {
		TagElement lastTag = null;
		int index = m_tags.size() - 1;
		if (index >= 0)
			lastTag = m_tags.get(index);
		return lastTag;
	}

	public void pushName(String s) {
		if (s != null) {
			// Names go through m_hash, which parse creates, so pushName is usable only during
			// parse.
			TagElement t = m_hash.save(s);
			m_tags.add(t);
		}
	}

	/**
	 * Returns true only when the entry opened, the parse finished without exception, and no hook
	 * reported an error.
	 */
	public boolean parse(MSZipFile zip) {
		m_value = null;
		m_addValue = false;
		m_bEnd = false;
		m_err = EParseErr.ErrNone;

		m_zip = zip;
		if (openZipEntry()) {
			// A fresh name hash is built for each parse.
			m_hash = new XlsxTagNameHash();
			m_hash.init();
			
		    SAXParserFactory spf = SAXParserFactory.newInstance();
		    spf.setNamespaceAware(true);
		    
		    try {
				m_saxParser = spf.newSAXParser();
			} catch (ParserConfigurationException e1) {
				e1.printStackTrace();
				return false;
			} catch (SAXException e1) {
				e1.printStackTrace();
				return false;
			}
			
			try {
				m_parser = m_saxParser.getXMLReader();
			} catch (SAXException e1) {
				e1.printStackTrace();
				return false;
			}
			
			// do not resolve external entities
			try {
				m_parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
				m_parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e1) {
				// the parser does not support these features
			}
		    
	        m_parser.setContentHandler(this);
	        
	        // The progress link lasts only for this parse and is cleared on both the failure and
	        // the success path.
	        m_zip.setProgressHandler(this);
	        InputSource inputSource = new InputSource(m_zip);

	        try {
				m_parser.parse(inputSource);
			} catch (IOException | SAXException e) {
				e.printStackTrace();
				m_zip.closeStream();
				m_zip.setProgressHandler(null);
				return false;
			}
			m_zip.closeStream();
			m_zip.setProgressHandler(null);
			return (m_err == EParseErr.ErrNone);
		}
		return false;
	}

	@Override
	public void processingInstruction(String target, String data)
			throws SAXException {
	}

	@Override
	public void setDocumentLocator(Locator locator) {
	}

	@Override
	public void skippedEntity(String name) throws SAXException {
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {
	}

	/**
	 * Keeps the current range length but moves its start to the parent's present progress.
	 * Example: range 0..500 with the parent at 2000 becomes 2000..2500. parent must not be null,
	 * because get() is dereferenced.
	 */
	public void setParent(XlsxParser parent) {
		m_parent = new WeakReference<XlsxParser>(parent);
		if (m_parent != null) {
			int len = m_pEnd - m_pStart;
			m_pStart = m_parent.get().getProgress();
			setRange(len);
		}
	}
	
	public int getProgress() {
		return (m_parent != null) ? m_parent.get().getProgress() : 0;
	}

	public int getRangeStart() {
		return m_pStart;
	}

	public int getRangeEnd() {
		return m_pEnd;
	}

	public void setProgress(int val) {
		if (m_parent != null)
			m_parent.get().setProgress(val);
	}

	/**
	 * A non-positive length gives an empty range, which updateProgress ignores. The end is capped
	 * at 10000; for example, start 9800 with length 500 gives end 10000.
	 */
	public void setRange(int len) {

		if (len <= 0)
			m_pEnd = m_pStart;
		else
			m_pEnd = m_pStart + len;
		if (m_pEnd > 10000)
			m_pEnd = 10000;
	}
}
