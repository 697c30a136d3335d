/*
 * Copies the text of the subject, description, title and creator elements found under
 * coreProperties into the document's properties. Each is handled by a small text-only handler.
 * These handlers sit in one choice map registered under the key -4. Each handler reaches the
 * document through its parent's weak reference to it.
 */
package com.lanrobex.office.wio.convert.docx.docProps;

import com.lanrobex.office.OOXML.OOXMLChoiceHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.OOXML.OOXMLTextOnlyHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.docmodel.properties.DocumentProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DocxCorePropsHandler extends OOXMLChoiceHandler {
	/**
	 * Shared base for the four text handlers; it keeps only a weak link back to the choice handler
	 * that owns the document reference.
	 */
	public static abstract class PropertiesHandler extends OOXMLTextOnlyHandler {

		public WeakReference<DocxCorePropsHandler> _parent;

		public PropertiesHandler(int partID, String name, DocxCorePropsHandler parent) {
			super(partID, name);
			if (parent != null) {
				_parent = new WeakReference<DocxCorePropsHandler>(parent);
			}
		}
	}

	public static class SubjectHandler extends PropertiesHandler {
		public SubjectHandler(DocxCorePropsHandler parent) {
			// The -4 part id matches the key under which the constructor registers these handlers.
			super(-4, "subject", parent);
		}

		@Override
		public void onText(String val, OOXMLParser parser) {
			// The element text is stored unchanged as a StringProperty; a later subject element
			// overwrites an earlier one.
			_parent.get()._docx.get().setDocumentProperty(DocumentProperties.Subject, new StringProperty(val));
		}
	}

	public static class DescriptionHandler extends PropertiesHandler {
		public DescriptionHandler(DocxCorePropsHandler parent) {
			super(-4, "description", parent);
		}

		@Override
		public void onText(String val, OOXMLParser parser) {
			_parent.get()._docx.get().setDocumentProperty(DocumentProperties.Description, new StringProperty(val));
		}
	}

	public static class TitleHandler extends PropertiesHandler {
		public TitleHandler(DocxCorePropsHandler parent) {
			super(-4, "title", parent);
		}

		@Override
		public void onText(String val, OOXMLParser parser) {
			_parent.get()._docx.get().setDocumentProperty(DocumentProperties.Title, new StringProperty(val));
		}
	}

	public static class CreatorHandler extends PropertiesHandler {
		public CreatorHandler(DocxCorePropsHandler parent) {
			super(-4, "creator", parent);
		}

		@Override
		public void onText(String val, OOXMLParser parser) {
			// The creator element fills the Author property.
			_parent.get()._docx.get().setDocumentProperty(DocumentProperties.Author, new StringProperty(val));
		}
	}

	public WeakReference<IDocxDocument> _docx;

	public DocxCorePropsHandler(IDocxDocument docx) {
		super("coreProperties");
		// With a null document, no choices are registered, so the four child elements have no
		// handlers.
		if (docx != null) {
			_docx = new WeakReference<IDocxDocument>(docx);
			HashMap<String, OOXMLTagHandler> choices = new HashMap<String, OOXMLTagHandler>();
			choices.put("subject", new SubjectHandler(this));
			choices.put("description", new DescriptionHandler(this));
			choices.put("title", new TitleHandler(this));
			choices.put("creator", new CreatorHandler(this));
			_map.put(-4, choices);
		}
	}
}
