/*
 * Parses a sectPrChange revision element inside a section's properties. The id, author and date
 * attributes are pushed to the observer as string properties as soon as the tag starts. The single
 * nested sectPr child is then parsed by a DocxRevisionsSectPrHandler, which reports back through
 * SectPrFinished. That callback wraps the earlier section settings in a ContainerProperty under
 * the sectPrChange key of a RevisionsProperties. When the element ends, the collected
 * RevisionsProperties is handed to the observer through setSectPrChangeEnd.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.RevisionsChange.DocxRevisionsSectPrHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxSectPrChangHandler extends OOXMLSequenceHandler implements DocxRevisionsSectPrHandler.IDocxSectPrObserver {
	/**
	 * Held weakly, so whoever owns the observer must keep it alive for the whole parse.
	 */
	public WeakReference<ISectPrChangeObserver> _observer;
	/**
	 * Accumulates the revision data for the element being parsed. It is set to null once delivered
	 * and recreated by SectPrFinished when the next nested sectPr finishes.
	 */
	public RevisionsProperties _currentRevisionsProperties;

	public interface ISectPrChangeObserver {

		void setSectPrChangeIDObserver(StringProperty observer);

		void setSectPrChangeDateObserver(StringProperty observer);

		void setSectPrChangeAuthorObserver(StringProperty observer);

		void setSectPrChangeEnd(RevisionsProperties observer);

	}

	public DocxSectPrChangHandler(IDocxDocument docx, ISectPrChangeObserver observer) {
		super("sectPrChange");
		_observer = new WeakReference<ISectPrChangeObserver>(observer);
		// This handler is the observer of the nested sectPr, so the settings parsed inside the
		// change element come back here instead of becoming a real section.
		DocxRevisionsSectPrHandler handler = new DocxRevisionsSectPrHandler(docx, this);
		_sequenceDescription = new OOXMLSequenceDescriptor[] { new DocxSequenceDescriptor("sectPr", handler) };
		_currentRevisionsProperties= new RevisionsProperties();
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attributes, OOXMLParser refParser) throws OOXMLException {
		super.StartParsingTag(tagName, attributes, refParser);
		
		String id = getAttribute(attributes, "id", refParser);
		String author = getAttribute(attributes, "author", refParser);
		String date = getAttribute(attributes, "date", refParser);
		
		// Pushed at tag start, before any nested sectPr is parsed, so the observer's target object
		// must already exist when this element begins.
		_observer.get().setSectPrChangeIDObserver(new StringProperty(id));
		_observer.get().setSectPrChangeDateObserver(new StringProperty(date));
		_observer.get().setSectPrChangeAuthorObserver(new StringProperty(author));
	}

	@Override
	public void OnTagEnd(OOXMLParser refParser) throws OOXMLException {
		super.OnTagEnd(refParser);
		// Hands the accumulated object over and then drops this handler's reference, so a later
		// sectPrChange starts from a new RevisionsProperties instead of writing into one the
		// observer now owns.
		_observer.get().setSectPrChangeEnd(_currentRevisionsProperties);
		_currentRevisionsProperties=null;
	}

	@Override
	public void SectPrFinished(OOXMLParser parser, SectionProperties sectionSettings) throws OOXMLException {
		if (_currentRevisionsProperties == null) {
			_currentRevisionsProperties= new RevisionsProperties();
		}
		// The previous section layout is stored as a container value rather than merged, so it
		// stays separate from the current section's own properties.
		_currentRevisionsProperties.setProperty(RevisionsProperties.sectPrChange, new ContainerProperty(sectionSettings));
	}

}
