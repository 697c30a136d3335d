/*
 * Abstract SAX content handler that sends each element to a stack of OOXMLTagHandlers and resolves
 * prefixes itself through a stack of namespace declaration nodes. Subclasses supply the main
 * namespace and the root handler. An element that no handler claims is passed to UnknownHandler,
 * which consumes its whole subtree and then gives control back. An optional ISaver receives every
 * start tag, end tag and text event. PosInputStream counts the bytes read so a progress bar can
 * follow the parse.
 */
package com.lanrobex.office.OOXML;

import com.lanrobex.office.OOXML.writers.XMLNamespace;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import javax.annotation.Nullable;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

@SuppressWarnings("unused")
public abstract class OOXMLParser extends DefaultHandler {

	/**
	 * Wraps the input stream and keeps pos equal to the number of bytes consumed. The count
	 * follows skip and mark/reset, and it is reported to the progress bar on every read.
	 */
	public class PosInputStream extends InputStream {
		public InputStream is;

		public PosInputStream(InputStream is) {
			this.is = is;
		}

		@Override
		public int available() throws IOException {
			return is.available();
		}

		@Override
		public void close() throws IOException {
			is.close();
		}

		public void notifyProgressBar() {
			if (progressBar != null) {
				progressBar.notifyObserver(pos, _streamSize);
			}
		}

		@Override
		public void mark(int readLimit) {
			is.mark(readLimit);

			if (is.markSupported()) {
				// markedPos is recorded only when the wrapped stream can actually reset, so a
				// later reset restores a real position.
				markedPos = pos;
			}
		}

		@Override
		public boolean markSupported() {
			return is.markSupported();
		}

		@Override
		public int read() throws IOException {
			int ch = is.read();
			if (ch != -1) {
				// End of stream (-1) adds nothing to the count, but the observer is still
				// notified.
				pos++;
			}
			notifyProgressBar();
			return ch;
		}

		@Override
		public synchronized void reset() throws IOException {
			is.reset();
			pos = markedPos;
		}

		@Override
		public long skip(long byteCount) throws IOException {
			long skipped = is.skip(byteCount);
			pos += skipped;
			return skipped;
		}

		@Override
		public int read(byte[] buffer) throws IOException {
			return read(buffer, 0, buffer.length);
		}

		@Override
		public int read(byte[] buffer, int offset, int byteCount) throws IOException {
			int length = is.read(buffer, offset, byteCount);
			if (length != -1) {
				pos += length;
			}
			notifyProgressBar();
			return length;
		}

		public long pos;

		public long markedPos;

	}

	/**
	 * Takes over as content handler for an unknown element and skips its subtree, still forwarding
	 * events to the saver. _level starts at 1 for the unknown element itself, whose start the
	 * parser's startElement already handled.
	 */
	public class UnknownHandler extends DefaultHandler {

		public void characters(char[] ch, int start, int length) throws SAXException {
			if (_saver != null) {
				try {
					_saver.saveText(ch, start, length);
				} catch (IOException e) {
					throw new SAXException(e);
				}
			}
		}

		public void endElement(String uri, String localName, String qName) throws SAXException {
			if (_saver != null) {
				try {
					_saver.saveEndTag(qName);
				} catch (IOException e) {
					throw new SAXException(e);
				}
			}
			_level--;
			// Level 0 means the unknown element's own end tag. Nested elements inside it never
			// called addNameSpaces, so only this end undoes the namespace level that the parser's
			// startElement added for the unknown element.
			if (_level == 0) {
				// 未知标签结束后，把解析交还给自己
				parser.setContentHandler(OOXMLParser.this);
				removeNameSpaces();
			}
		}

		public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {

			if (_saver != null) {
				try {
					_saver.saveStartTag(qName, atts);
				} catch (IOException e) {
					throw new SAXException(e);
				}
			}

			_level++;

			if (progressBar != null) {
				progressBar.cancelIfNeeded();
			}
		}

		public int _level = 1;
	}

	public static final String NS = "http://xml.org/sax/features/namespaces";
	public static final String FEATURES = "http://xml.org/sax/features/";
	public static final String NS_PREFIXES = FEATURES + "namespace-prefixes";

	public interface ISaver {
		/**
		 * Event codes numbered 0 to 4: START_TAG, END_TAG, TEXT, ATT_VALUE, END_ATT_VALUE.
		 */
		public static byte START_TAG = 0;
		public static byte END_TAG = START_TAG + 1;
		public static byte TEXT = END_TAG + 1;
		public static byte ATT_VALUE = TEXT + 1;
		public static byte END_ATT_VALUE = ATT_VALUE + 1;

		public void markCurrentPosition() throws IOException;

		public long getLastMarkedPosition();

		public int getCurrentPosition() throws IOException;

		public void saveStartTag(String name, Attributes attrs)
				throws IOException;

		public void saveEndTag(String name) throws IOException;

		public void saveText(char[] ch, int start, int length)
				throws IOException;
	}

	public ISaver _saver;

	public WeakReference<Object> _consumer;

	/**
	 * Collects declarations from one element's attributes without touching the namespace stack.
	 * "xmlns" gives prefix "" and "xmlns:w" gives "w". A name such as "xmlnsx" leaves prefix null
	 * and is skipped.
	 */
	static public LinkedList<XMLNamespace> extractNamespaces(Attributes attrs) {
		LinkedList<XMLNamespace> namespaces = new LinkedList<XMLNamespace>();
		int count = attrs.getLength();
		for (int i = 0; i < count; i++) {
			String qName = attrs.getQName(i);
			if (qName.startsWith("xmlns")) {
				int end = qName.length();
				String prefix = null;
				if (end <= 5) {
					prefix = "";
				} else if (qName.charAt(5) == ':') {
					prefix = qName.substring(6);
				}
				if (prefix != null) {
					namespaces.add(new XMLNamespace(prefix, attrs.getValue(i)));
				}
			}
		}
		return namespaces;
	}

	/**
	 * 实现用栈来解决命名空间的问题。
	 */
	private void addNameSpaces(Attributes attrs, boolean newLevel) {

		OOXMLStackNode node = null;
		// When newLevel is false, xmlns attributes are ignored and the element only adds a level
		// to the current node.
		if (newLevel) {
			int count = attrs.getLength();
			for (int i = 0; i < count; i++) {
				String atrrName = attrs.getQName(i);
				if (atrrName.startsWith("xmlns")) {

					int end = atrrName.length();
					String shortcut = null;
					if (end <= 5) {
						shortcut = "";
					} else if (atrrName.charAt(5) == ':') {
						shortcut = atrrName.substring(6);
					}
					if (shortcut != null) {
						if (node == null)
							node = new OOXMLStackNode();

						OOXMLNameSpace ns = new OOXMLNameSpace();
						ns.m_fullName = attrs.getValue(i);
						ns.setShortcut(shortcut);
						node.addNameSpace(ns);
						updateNameSpaceID(ns);
					}
				}
			}
		}

		// The cached namespace is cleared whenever a node is pushed or popped, because the cached
		// declaration may no longer be the one in scope.
		if (node != null) {
			nameSpaceStack.push(node);
			m_LastNameSpace = null;
		} else {

			// The first element always gets a node, so removeNameSpaces can later peek without the
			// stack being empty.
			if (nameSpaceStack.isEmpty()) {
				node = new OOXMLStackNode();
				nameSpaceStack.push(node);
				m_LastNameSpace = null;
			} else {
				node = nameSpaceStack.peek();
				node.incrementLevel();
			}
		}
	}

	/**
	 * 去掉TOP或者减去TOP的level。
	 */
	private void removeNameSpaces() {
		// Every element start adds exactly one level through addNameSpaces, and each element end
		// removes one here. A node that has no extra levels left is popped.
		OOXMLStackNode node = nameSpaceStack.peek();
		if (node.getLevel() == 0) {
			nameSpaceStack.pop();
			m_LastNameSpace = null;
		} else {
			node.decrementLevel();
		}
	}

	private void updateNameSpaceID(OOXMLNameSpace ns) {
		InterestingNameSpaces i[] = getInterestingNameSpaces();
		// The interesting array must end with an entry whose m_NameSpace is null. That entry stops
		// the loop, and the default array holds only that entry.
		for (int ii = 0; i[ii].m_NameSpace != null; ii++) {
			if (ns.m_fullName.compareTo(i[ii].m_NameSpace) == 0) {
				ns.m_InternalID = i[ii].m_ID;
				return;
			}
		}

		// A URI that is not listed gets a fresh ID. The counter starts at 1, so the first such URI
		// gets 2 and the next gets 3.
		ns.m_InternalID = ++nameSpaceBaseIndex;
	}

	public OOXMLParser() {
	}

	public OOXMLParser(Object consumer) {
		this();
		_consumer = new WeakReference<Object>(consumer);
	}

	public OOXMLNameSpace m_LastNameSpace;

	public OOXMLNameSpace GetNameSpaceByID(int id) {
		if (m_LastNameSpace != null && m_LastNameSpace.m_InternalID == id) {
			return m_LastNameSpace;
		}

		// Stack iteration runs from bottom to top, so the outermost declaration with this ID is
		// returned and cached.
		for (OOXMLStackNode i : nameSpaceStack) {
			OOXMLNameSpace ns = i.getNameSpaceByID(id);
			if (ns != null) {
				return (m_LastNameSpace = ns);
			}
		}

		return null; // 没找到
	}

	@Nullable
	public OOXMLNameSpace GetDefaultNameSpace() {
		// Walks from the top of the stack, so the innermost default namespace wins. Returns null
		// when no element in scope declares one.
		for (int k = nameSpaceStack.size() - 1; k >= 0; k--) {
			OOXMLStackNode i = nameSpaceStack.get(k);
			OOXMLNameSpace ns = i.getDefaultNameSpace();
			if (ns != null) {
				return ns;
			}
		}
		return null;
	}

	public abstract OOXMLNameSpace GetMainNameSpace();

	public Stack<OOXMLStackNode> nameSpaceStack = new Stack<OOXMLStackNode>();
	public int nameSpaceBaseIndex = 1;

	public XMLReader parser;

	public Stack<ContentHandler> _stack = new Stack<ContentHandler>();
	
	public Stack<OOXMLTagHandler> handlersStack = new Stack<OOXMLTagHandler>();
	
	public static final InterestingNameSpaces DEFAULT_INTERSTING_NS[] = { 
		new InterestingNameSpaces(null, 0) };

	public InterestingNameSpaces m_InterestingSpaces[] = DEFAULT_INTERSTING_NS;

	public void SetInterestingNameSpaces(
			InterestingNameSpaces[] interestingSpaces) {
		this.m_InterestingSpaces = interestingSpaces;
	}

	public InterestingNameSpaces[] getInterestingNameSpaces() {
		return m_InterestingSpaces;
	}

	public int m_UnknownLevel = 0;

	public long _streamSize;

	public IProgressBarInterface progressBar;

	public static final boolean DEBUG_PARSER = false;

	public void Parse(InputStream inputStream, IProgressBarInterface progressBar) throws Exception {
		// A null stream leaves the parser untouched and parses nothing.
		if (inputStream != null) {
			
			this.progressBar = progressBar;

			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			parser = sp.getXMLReader();
			// With namespace processing off, the reader reports raw qualified names and keeps
			// xmlns declarations as attributes. addNameSpaces and getNameSpace depend on this.
			parser.setFeature(NS, false);

			parser.setFeature(NS_PREFIXES, true);

			// 不解析外部实体
			try {
				parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持这些特性
			}

			parser.setContentHandler(this);
			InputStream is = inputStream;
			
			InputSource ip = new InputSource(new PosInputStream(is));
			parser.parse(ip);
		}
	}

	public void StartUnknownTag() {
		// Must be called from inside startElement dispatch for the element being skipped, because
		// UnknownHandler assumes its start has already been counted.
		parser.setContentHandler(new UnknownHandler());
	}

	public OOXMLTagHandler Pop() {
		return handlersStack.pop();
	}

	public void Push(OOXMLTagHandler h) {
		handlersStack.push(h);
	}

	public OOXMLTagHandler getHandler() {
		if (handlersStack.isEmpty())
			return null;
		return handlersStack.peek();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (_saver != null) {
			try {
				_saver.saveText(ch, start, length);
			} catch (IOException e) {
				throw new SAXException(e);
			}
		}

		// Text is always handled by the innermost active tag handler.
		handlersStack.peek().CharactersHandler(this, ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// The handler runs before its element's namespaces are removed, so prefixes declared on
		// the closing element still resolve inside handleEndElement.
		handlersStack.peek().handleEndElement(this, name);
		removeNameSpaces();

		if (_saver != null) {
			try {
				_saver.saveEndTag(name);
			} catch (IOException e) {
				throw new SAXException(e);
			}
		}
	}

	public void endElement2(String uri, String localName, String qName)
			throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String tagName,
			Attributes atts) throws SAXException {
		if (progressBar != null) {
			progressBar.cancelIfNeeded();
		}

		
		if (_saver != null) {
			try {
				_saver.saveStartTag(tagName, atts);
			} catch (IOException e) {
				throw new SAXException(e);
			}
		}
		
		// An empty handler stack means this is the root element. The root's declarations are
		// always recorded, and its tag must pass the base handler's check or the parse throws.
		if (handlersStack.isEmpty()) {

			addNameSpaces(atts, true);

			OOXMLTagHandler h = createBaseHandler();
			if (!h.checkTag(tagName, this))
				throw new OOXMLException();

			h.StartParsingTag(tagName, atts, this);
			Push(h);
		} else {
			OOXMLTagHandler h = getHandler();
			// The current handler decides whether a child's xmlns attributes open a new namespace
			// level. The namespaces are registered before dispatch, so the child's own prefixes
			// resolve during handleStartElement.
			addNameSpaces(atts, h.expectNameSpaces());

			getHandler().handleStartElement(this, tagName, atts);
		}
	}

	public Object getConsumer() {
		// The consumer is held weakly and returns null once it has been garbage-collected.
		if (_consumer != null)
			return _consumer.get();
		else
			return null;
	}

	public abstract OOXMLTagHandler createBaseHandler();

	public void startSaving(ISaver saver) throws IOException {
		if (saver != null) {
			_saver = saver;
			// The saver's current position is marked before any event is recorded.
			_saver.markCurrentPosition();
		}
	}

	public void stopSaving() {
		_saver = null;
	}

	public OOXMLNameSpace getNameSpace(String fullName) {
		int pos = fullName.lastIndexOf(':');
		// A name with no colon uses the default namespace. "w:p" yields the shortcut "w:", which
		// matches the colon-suffixed prefix form.
		if (pos == -1) {
			return GetDefaultNameSpace();
		} else {
			String shortcut = fullName.substring(0, pos + 1);
			// The search starts at the top of the stack, so an inner declaration of a prefix is
			// found before an outer one. No cache here: GetNameSpaceByID may have cached an outer
			// declaration of a prefix that an inner one rebinds.
			for (int k = nameSpaceStack.size() - 1; k >= 0; k--) {
				OOXMLStackNode i = nameSpaceStack.get(k);
				for (OOXMLNameSpace j : i.nameSpaces) {
					if (j.getPrefix().compareTo(shortcut) == 0)
						return (m_LastNameSpace = j);
				}
			}
			return null;
		}
	}
}
