/*
 * Parses an rPrChange element in three steps. StartParsingTag reports its author and date
 * attributes to the observer as string properties. Each nested rPr is parsed by
 * DocxRevisionsRPrHandler, which calls OnRPrFinished to store its span properties under rPrChange.
 * OnTagEnd then hands the collected RevisionsProperties to the observer.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.RevisionsChange.DocxRevisionsRPrHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxRPrChangeHandler extends OOXMLSequenceHandler implements DocxRevisionsRPrHandler.IDocxRPrObserver{
	public interface IRPrChangeObserver{
		public void setRPrChangeDateObserver(StringProperty ob);
		public void setRPrChangeAuthorObserver(StringProperty ob);
		public void setRPrChangeEnd(RevisionsProperties ob);
	}
	
	public DocxRPrChangeHandler(IDocxDocument document, IRPrChangeObserver observer){
		super("rPrChange");
		// Held weakly, so the caller must keep the observer reachable for the whole parse.
		_observer = new WeakReference<IRPrChangeObserver>(observer);
		_sequenceDescription = new OOXMLSequenceDescriptor[]{
				new DocxSequenceDescriptor("rPr", new DocxRevisionsRPrHandler(this, document))
		};
		// Gives the first rPrChange element a ready container; later elements get theirs in
		// OnRPrFinished after OnTagEnd clears this field.
		this._currentRevisionsProperties = new RevisionsProperties();
	}
	
	@Override
	public void StartParsingTag(String strName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(strName, attrs, parser);
		String author = getAttribute(attrs, "author", parser);
		String date = getAttribute(attrs, "date", parser);
		if (author != null){
			_observer.get().setRPrChangeAuthorObserver(new StringProperty(author));
		}
		if (date != null){
			_observer.get().setRPrChangeDateObserver(new StringProperty(date));
		}
	}
	
	@Override
	public void OnRPrFinished(SpanProperties sp) throws OOXMLException {
		// Null only after an earlier OnTagEnd, so a reused handler starts a fresh container here.
		if (_currentRevisionsProperties == null){
			_currentRevisionsProperties = new RevisionsProperties();
		}
		// A second rPr inside the same tag overwrites the value stored under rPrChange.
		this._currentRevisionsProperties.setProperty(RevisionsProperties.rPrChange, new ContainerProperty(sp));
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// If this handler already finished an element and the current one had no rPr child, the
		// observer receives null.
		_observer.get().setRPrChangeEnd(_currentRevisionsProperties);
		// Clearing keeps the next element from adding to the object already handed to the
		// observer.
		_currentRevisionsProperties = null;
	}
	
	public WeakReference<IRPrChangeObserver> _observer;
	public RevisionsProperties _currentRevisionsProperties;
}
