/*
 * A tag handler whose start and end behavior can be swapped while parsing. setStartTagHandler and
 * setEndTagHandler push the current handler onto a stack and install the new one. EndTagHandler
 * restores the previous end handler when its closing tag arrives, and EndTagHandler2 restores both
 * the start and end handlers. While the end stack is empty, end events fall back to the superclass
 * behavior.
 */
package com.lanrobex.office.OOXML;

import com.google.common.base.Preconditions;

import java.lang.ref.WeakReference;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OOXMLAdvancedTagHandler extends OOXMLFixedTagWithChildrenHandler{
	public Stack<IEndElementHandler> m_EndHandlersStack = new Stack<IEndElementHandler>();
	public IStartElementHandler m_StartHandler;
	public Stack<IStartElementHandler> m_StartHandlersStack = new Stack<IStartElementHandler>();
	public IEndElementHandler m_EndHandler;
	public OOXMLAdvancedTagHandler(String name){
		super(name);
	}
	@Override
	public void handleEndElement(OOXMLParser parser, String localName) throws SAXException {
		// The test is on the stack, not on m_EndHandler: one install pushes the old (possibly
		// null) handler, so the stack depth equals the number of installs not yet undone.
		if (m_EndHandlersStack.empty())
			super.handleEndElement(parser, localName);
		else
		{
			m_EndHandler.handleEndElement(parser, localName);
		}
	}
	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes atts) throws SAXException {
		// A start handler must be installed through setStartTagHandler before the first child
		// element arrives, since m_StartHandler is used without a check.
		m_StartHandler.handleStartElement(parser, name, atts);
	}
	public void setEndTagHandler(IEndElementHandler handler){
		// The first push stores null, which is fine because the empty-stack check above, not this
		// value, decides the fallback.
		m_EndHandlersStack.push(m_EndHandler);
		m_EndHandler = handler;
	}
	public void setStartTagHandler(IStartElementHandler handler)
	{
		m_StartHandlersStack.push(m_StartHandler);
		m_StartHandler = handler;
	}
	public static class EndTagHandler implements IEndElementHandler 
	{
		public WeakReference<OOXMLAdvancedTagHandler> _parent;
		public String _tagName;
		public EndTagHandler(OOXMLAdvancedTagHandler parent, String tagName) {
			_parent = new WeakReference<OOXMLAdvancedTagHandler>(Preconditions.checkNotNull(parent));
			_tagName = tagName;
		}
		@Override
		public void handleEndElement(OOXMLParser parser, String name)
				throws SAXException {
			
			OOXMLAdvancedTagHandler pa = _parent.get();

			String strippedName = pa.StripTagName(name, parser);

			// The closing tag must match the tag this handler was created for, compared after the
			// prefix is stripped; otherwise OOXMLException is raised.
			if (_tagName.compareTo(strippedName) != 0)
				throw new OOXMLException();

			// Pops one level: if handlers A then B were installed, B's closing tag brings back A.
			pa.m_EndHandler = pa.m_EndHandlersStack.pop();
		}
	}
	public static class EndTagHandler2  implements IEndElementHandler {
		public WeakReference<OOXMLAdvancedTagHandler> _parent;
		public String _tagName;
		public EndTagHandler2(OOXMLAdvancedTagHandler parent, String tagName) {
			_parent = new WeakReference<OOXMLAdvancedTagHandler>(Preconditions.checkNotNull(parent));
			_tagName = tagName;
		}
		@Override
		public void handleEndElement(OOXMLParser parser,
				String name) throws SAXException {
			OOXMLAdvancedTagHandler pa = _parent.get();

			String strippedName = pa.StripTagName(name, parser);

			if (_tagName.compareTo(strippedName) != 0)
				throw new OOXMLException();

			pa.m_EndHandler = pa.m_EndHandlersStack.pop();
			// Meant for a start and end handler that were installed together, one push each, so
			// both stacks pop in the same step.
			pa.m_StartHandler = pa.m_StartHandlersStack.pop();
		}
	}
}
