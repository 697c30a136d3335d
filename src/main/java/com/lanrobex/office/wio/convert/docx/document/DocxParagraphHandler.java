/*
 * Turns a p element into calls on the document's current text loader. StartParsingTag resets the
 * per-paragraph state and installs a ParagraphHandler. That handler sends pPr to a DocxPPrHandler
 * and passes every other child to PContentHandler. PContentHandler tries runs, revisions, wrappers
 * and range markers first, then simple fields and hyperlinks, and hands anything else to
 * StartUnknownTag. Wrappers, fields and hyperlinks swap in their own end handler, which later pops
 * the saved one from m_EndHandlersStack. OnPPrFinished stores the mark's character and section
 * properties, and OnTagEnd uses them to emit the paragraph mark and, when present, close a
 * section.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.IEndElementHandler;
import com.lanrobex.office.OOXML.IStartElementHandler;
import com.lanrobex.office.OOXML.OOXMLAdvancedTagHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesBase;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
 * Handles a paragraph (p) element: its paragraph properties, runs, fields,
 * hyperlinks and range markers.
 */
public class DocxParagraphHandler extends OOXMLAdvancedTagHandler implements DocxPPrHandler.IDocxPPrObserver {
	/**
	 * Weak reference to the owning document; every step calls get() on it at the moment it needs
	 * the document.
	 */
	public WeakReference<IDocxDocument> _docx;
	
	/**
	 * Character properties of the paragraph mark, as received in OnPPrFinished; OnTagEnd applies
	 * them to the closing "\n" span and isParagraphDeleted reads them. Null when no pPr reported
	 * them in this paragraph.
	 */
	public SpanProperties _currentParagraphCharacterProperties;
	/**
	 * Section properties carried by this paragraph; when non-null, OnTagEnd ends the section right
	 * after this paragraph.
	 */
	public SectionProperties _currentSectionProperties;
	
	/**
	 * Built lazily by ParagraphHandler and reset to null in StartParsingTag, so each paragraph
	 * gets its own properties handler.
	 */
	public DocxPPrHandler m_pPr;
		
	/**
	 * End handlers installed with setEndTagHandler when a wrapper, field or hyperlink opens; they
	 * are built once here and reused for every paragraph this handler parses.
	 */
	public IEndElementHandler _endSmartTagHandler;
	public IEndElementHandler _endCustomXmlHandler;
	public IEndElementHandler _endSdtContentHandler;
	public IEndElementHandler _endSdtHandler;
	public IEndElementHandler _endFldSimpleHandler;
	public EndHyperlinkHandler _endHyperlinkHandler;
	public IEndElementHandler _endMoveToTagHandler;

	public IStartElementHandler _SdtContentHandler;
	public PContentHandler _PContentHandler;
		
	/**
	 * The run and revision handlers are reused for every r, del and ins child; StartAndPushHandler
	 * starts each one again for the new element.
	 */
	public DocxRunHandler _runHandler;
	public DocxDelForTextHandler delForTextHandler;
	public DocxInsForTextHandler insForTextHandler;
		
	public DocxParagraphHandler(IDocxDocument docx)
	{
		super("p");
		_docx = new WeakReference<IDocxDocument>(docx);
		_endSmartTagHandler = new EndTagHandler(this, "smartTag");	// We don't use smart tags for the moment, we append the content instead
		_endCustomXmlHandler = new EndTagHandler(this, "customXml");
		_endSdtContentHandler = new EndTagHandler2(this, "sdtContent");
		_endSdtHandler = new EndTagHandler2(this, "sdt");
	
		_endFldSimpleHandler = new EndFldSimpleHandler(this); 
		_SdtContentHandler = new SdtContentHandler(this);
		_PContentHandler = new PContentHandler(this);
		_endHyperlinkHandler = new EndHyperlinkHandler(this);
		
		// Child handlers receive the document directly rather than through the weak reference.
		_runHandler = new DocxRunHandler(docx);
		delForTextHandler = new DocxDelForTextHandler(docx);
		insForTextHandler = new DocxInsForTextHandler(docx);
	}
		
	/**
	 * Start handler that is active inside an sdt: only sdtContent is entered, so sdtPr and any
	 * other child goes to the parser's unknown-tag handling.
	 */
	public static class SdtContentHandler implements IStartElementHandler{
		public WeakReference<DocxParagraphHandler> _parent;
		
		public SdtContentHandler(DocxParagraphHandler parent)
		{
			this._parent = new WeakReference<DocxParagraphHandler>(parent);			
		}
		@Override
		public void handleStartElement(OOXMLParser parser, String localName,
				Attributes attributes) throws SAXException {
			DocxParagraphHandler grandParent = _parent.get();
			String strippedTagName = grandParent.StripTagName(localName, parser);
			if(strippedTagName.compareTo("sdtContent") == 0)
			{
				// Both handlers are swapped so that the children of sdtContent are read as
				// ordinary paragraph content and its closing tag reaches _endSdtContentHandler.
				grandParent.setEndTagHandler(grandParent._endSdtContentHandler);
				grandParent.setStartTagHandler(grandParent._PContentHandler);
			}else{
				parser.StartUnknownTag();
			}
		}
	}
	
	/**
	 * Closes a fldSimple opened by HandlePContentSecondPart; any other closing tag while it is
	 * active means the nesting is broken and raises OOXMLException.
	 */
	public static class EndFldSimpleHandler implements IEndElementHandler{
		public WeakReference<DocxParagraphHandler> _parent;
		
		public EndFldSimpleHandler (DocxParagraphHandler parent){
			this._parent = new WeakReference<DocxParagraphHandler>(parent);	
		}
		@Override
		public void handleEndElement(OOXMLParser parser, String localName)
				throws SAXException {
			DocxParagraphHandler parent = this._parent.get();
			String strippedName = parent.StripTagName(localName, parser);
			if(strippedName.compareTo("fldSimple") != 0)
			{
				throw new OOXMLException();
			}
			
			// Restores the end handler that was active before fldSimple and only then ends the
			// field, so later closing tags go to the outer handler.
			parent.m_EndHandler = (IEndElementHandler) parent.m_EndHandlersStack.pop();
			parent._docx.get().endField();
		}
	}
	
	/**
	 * Dispatcher for paragraph content: run-level and range elements are tried first, then fields,
	 * hyperlinks and unknown tags.
	 */
	public static class PContentHandler implements IStartElementHandler{
		public  WeakReference<DocxParagraphHandler> _parent;

		public PContentHandler(DocxParagraphHandler parent)
		{
			this._parent = new WeakReference<DocxParagraphHandler>(parent);	
		}
		@Override
		public void handleStartElement(OOXMLParser parser, String localName,
				Attributes attributes) throws SAXException {
			if(_parent.get().HandleContentRunContent(parser, localName, attributes) )
				return;
			
			
			_parent.get().HandlePContentSecondPart(parser, localName, attributes);
		}
		
	}


	/**
	 * Returns true when the element was recognised and taken over, false to leave it to the
	 * caller. For example, bookmarkStart fails the first part and is then taken by
	 * HandleRunLevelElts.
	 */
	public boolean HandleContentRunContent(OOXMLParser parser,
			String localName, Attributes attributes) throws SAXException {
		
		if(HandleContentRunContentFirstpart(parser, localName, attributes))
			return true;
		
		
		return HandleRunLevelElts(parser, localName, attributes);
		
	}

	/**
	 * r, del and ins get their own pushed handlers. smartTag and customXml only set an end handler
	 * and leave the start handler as it is, so their children are dispatched like the paragraph's
	 * own content. sdt also switches the start handler to SdtContentHandler.
	 */
	public boolean HandleContentRunContentFirstpart(OOXMLParser parser,
			String localName, Attributes attributes) throws SAXException {
		String strippedName = StripTagName(localName, parser);
		if(strippedName.compareTo("r") == 0){
			StartAndPushHandler(_runHandler, parser, localName, attributes);
		}else if(strippedName.compareTo("del") == 0){
			StartAndPushHandler(delForTextHandler, parser, localName, attributes);
		}else if(strippedName.compareTo("ins") == 0){
			StartAndPushHandler(insForTextHandler, parser, localName, attributes);
		}else if(strippedName.compareTo("smartTag") == 0){
			this.setEndTagHandler(_endSmartTagHandler);
		}else if(strippedName.compareTo("customXml") == 0){
			this.setEndTagHandler(_endCustomXmlHandler);
		}else if(strippedName.compareTo("sdt") == 0){
			this.setEndTagHandler(_endSdtHandler);
			this.setStartTagHandler(_SdtContentHandler);
		}else{
			return false;
		}
		return true;
	}

	/**
	 * A fldSimple is opened, given its instr text as the formula if present, and separated at
	 * once, so the runs nested inside it arrive after the separator. For instr " PAGE " the calls
	 * are startField, appendFieldFormulaText(" PAGE ") and separateField; EndFldSimpleHandler
	 * later calls endField.
	 */
	public void HandlePContentSecondPart(OOXMLParser parser,
			String localName, Attributes attributes) throws SAXException {
		String strippedName = StripTagName(localName, parser);
		if(strippedName.compareTo("fldSimple") == 0){
			String instructions = getAttribute(attributes, "instr", parser);
			_docx.get().startField();
			if(instructions != null){
				_docx.get().appendFieldFormulaText(instructions);
			}			
			_docx.get().separateField();
			
			this.setEndTagHandler(_endFldSimpleHandler);
		}else if (strippedName.compareTo("hyperlink") == 0) {
			HandleHyperlink(parser, localName, attributes);
		}else{
			// Any element not matched here or in HandleContentRunContent goes to the parser's
			// unknown-tag handling.
			parser.StartUnknownTag();
		}

	}

	/**
	 * The relationship id is read with the relationships namespace prefix (ID -200), while anchor
	 * goes through getAttribute; either may be null, and both are passed to startHyperlink as they
	 * are.
	 */
	public void HandleHyperlink(OOXMLParser parser, String localName,
			Attributes attributes) throws SAXException {
		// The end handler is set before the hyperlink is started so that the matching closing tag
		// reaches EndHyperlinkHandler.
		this.setEndTagHandler(_endHyperlinkHandler);
		
		// namespace of the office document relationships
		String officeDocNameSpacePrefix = parser.GetNameSpaceByID(-200).getPrefix();
		String relationId = attributes.getValue(officeDocNameSpacePrefix + "id");
		String anchor = getAttribute(attributes, "anchor", parser);
		_docx.get().startHyperlink(relationId, anchor);
		
	}
	
	/**
	 * Closing counterpart of HandleHyperlink; a mismatched closing tag raises OOXMLException.
	 */
	public static class EndHyperlinkHandler implements IEndElementHandler{
		public WeakReference<DocxParagraphHandler> _parent;
		
		public EndHyperlinkHandler(DocxParagraphHandler parent){
			this._parent = new WeakReference<DocxParagraphHandler>(parent);
		}
		
		@Override
		public void handleEndElement(OOXMLParser parser, String localName)
				throws SAXException {
			DocxParagraphHandler parent = this._parent.get();
			String strippedName = parent.StripTagName(localName, parser);
			if(strippedName.compareTo("hyperlink") != 0)
			{
				throw new OOXMLException();
			}
			
			// Restores the previous end handler before ending the hyperlink on the document.
			parent.m_EndHandler = (IEndElementHandler) parent.m_EndHandlersStack.pop();
			parent._docx.get().endHyperlink();
		}
	}
	

	/**
	 * A fresh attribute-only handler is created for each marker. out stays null only when handled
	 * is false, so StartAndPushHandler is never given null.
	 */
	public boolean HandleRunLevelElts(OOXMLParser parser, String localName,
			Attributes attributes) throws SAXException {
		boolean handled = true;
		String strippedName = StripTagName(localName, parser);
		
		OOXMLFixedTagAttrOnlyHandler out = null;
		if(strippedName.compareTo("bookmarkStart") == 0){
			out = new DocxBookmarkStartHandler(_docx.get());
		}else if(strippedName.compareTo("bookmarkEnd") == 0){
			out = new DocxBookmarkEndHandler(_docx.get());
		}else if(strippedName.compareTo("commentRangeStart") == 0){
			out = new DocxCommentStartHandler(_docx.get());
		}else if(strippedName.compareTo("commentRangeEnd") == 0){
			out = new DocxCommentEndHandler(_docx.get());
		}else if(strippedName.compareTo("moveFromRangeStart") == 0){
			out = new DocxMoveFromRangeStartHandler(_docx.get());
		}else if(strippedName.compareTo("moveFromRangeEnd") == 0){
			out = new DocxMoveFromRangeEndHandler(_docx.get());
		}else if(strippedName.compareTo("moveToRangeStart") == 0){
			out = new DocxMoveToRangeStartHandler(_docx.get());
		}else if(strippedName.compareTo("moveToRangeEnd") == 0){
			out = new DocxMoveToRangeEndHandler(_docx.get());
		}else{
			handled = false;
		}
		
		if(handled){
			StartAndPushHandler(out, parser, localName, attributes);
		}
		
		return handled;
		
	}

	/**
	 * Called back by DocxPPrHandler with the parsed pPr. Paragraph properties go to the loader at
	 * once, while the character and section properties wait for OnTagEnd.
	 */
	@Override
	public void OnPPrFinished(ParagraphProperties pProps,
			SpanProperties characterProperties,
			SectionProperties sectionProperties) throws OOXMLException {
		ITextLoader loader = _docx.get().getCurrentTextLoader();
		loader.setParagraphProperties(pProps);
		_currentParagraphCharacterProperties = characterProperties;
		_currentSectionProperties = sectionProperties;
	}
	
	/**
	 * The paragraph mark is emitted as a "\n" text span carrying the mark's character properties,
	 * and then the paragraph is ended. A paragraph that holds section properties ends its section
	 * only afterwards, so the section includes this paragraph.
	 */
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		
		ITextLoader loader = _docx.get().getCurrentTextLoader();
		isParagraphDeleted();
		loader.text("\n");		
		if(_currentParagraphCharacterProperties != null)
			loader.setSpanProperties(_currentParagraphCharacterProperties);
		loader.endSpan();
		loader.endParagraph();
		
		if(_currentSectionProperties != null){
			loader.setSectionProperties(_currentSectionProperties);
			loader.endSection();
		}
	}


	/**
	 * Runs at each p: a new ParagraphHandler replaces the start handler, which undoes any switch
	 * left by an sdt, and the stored mark and section properties are cleared so they don't leak
	 * from the previous paragraph.
	 */
	@Override
	public void StartParsingTag(String localName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(localName, attributes, parser);
		m_pPr = null;
		m_StartHandler = new ParagraphHandler(this);
		
		_currentParagraphCharacterProperties = null;
		_currentSectionProperties = null;	
	}
	
	/**
	 * Top-level start handler of a paragraph: pPr gets a properties handler and everything else
	 * goes to PContentHandler.
	 */
	public static class ParagraphHandler implements IStartElementHandler{
		public WeakReference<DocxParagraphHandler> _parent;
		public ParagraphHandler(DocxParagraphHandler parent){
			this._parent = new WeakReference<DocxParagraphHandler>(parent);
		}
		@Override
		public void handleStartElement(OOXMLParser parser, String localName,
				Attributes attributes) throws SAXException {
			DocxParagraphHandler grandParent = _parent.get();
			String strippedName = grandParent.StripTagName(localName, parser);
			if(strippedName.compareTo("pPr") == 0)
			{
				// m_pPr is null at the start of each paragraph, so one handler is built per
				// paragraph and reused if pPr appears again.
				if(grandParent.m_pPr == null){
					grandParent.m_pPr = new DocxPPrHandler(grandParent, grandParent._docx.get());
				}
				grandParent.StartAndPushHandler(grandParent.m_pPr, parser, localName, attributes);
			}else{
				grandParent._PContentHandler.handleStartElement(parser, localName, attributes);
			}
			
		}
	};
	
	/**
	 * Returns false when the paragraph mark has no run properties or no Deleted property.
	 */
	public boolean isParagraphDeleted() {
		ElementPropertiesBase paragraphProps = _currentParagraphCharacterProperties;
		if(paragraphProps == null){
			return false;
		}else{
			BooleanProperty prop = (BooleanProperty) paragraphProps.getProperty(SpanProperties.Deleted);
			return prop == null ? false: prop.getBooleanValue();
		}
	}
}
