/*
 * Collects the document-wide default run and paragraph properties from a docDefaults element and
 * hands them to the document loader when the element ends. The rPrDefault and pPrDefault children
 * are each parsed by a single-child wrapper around a run or paragraph properties handler. Those
 * handlers call back through the observer methods, which only store what they receive. OnTagEnd
 * then replaces any side that never arrived with a fresh empty properties object and sets both as
 * the loader's defaults.
 */
package com.lanrobex.office.wio.convert.docx.styles;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.OOXMLSingleChildHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxPPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxRPrHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

import java.lang.ref.WeakReference;

public class DocxDocDefaultsHandler extends OOXMLSequenceHandler implements DocxRPrHandler.IDocxRPrObserver, DocxPPrHandler.IDocxPPrObserver{
	
	public ParagraphProperties _paraSettings;
	public SpanProperties _characterSettings;
	public WeakReference<IDocumentLoader> _loader;
	
	public DocxDocDefaultsHandler(IDocxDocument docx) {
		super("docDefaults");
		if (docx != null)
		{
			_loader = new WeakReference<IDocumentLoader>(docx.getLoader());
			_sequenceDescription = new OOXMLSequenceDescriptor[]
			{
				new DocxSequenceDescriptor("rPrDefault", 
						new OOXMLSingleChildHandler("rPrDefault", new DocxRPrHandler(this, docx))),
				new DocxSequenceDescriptor("pPrDefault",
						new OOXMLSingleChildHandler("pPrDefault", new DocxPPrHandler(this, docx)))
			};
		}
	}
	
	@Override
	public void OnPPrFinished(ParagraphProperties pProps,
			SpanProperties characterProps, SectionProperties sectionProps){
		// Only the paragraph part is kept here. The span and section properties passed alongside
		// are ignored, because run defaults arrive separately through OnRPrFinished from
		// rPrDefault.
		this._paraSettings = pProps;
	}

	@Override
	public void OnRPrFinished(SpanProperties sProps) throws OOXMLException {
		this._characterSettings = sProps;
	}
	
	@Override
	public void OnTagEnd(OOXMLParser parser)
			throws OOXMLException {
		// The base class finishes the sequence first, so neither side can still be filled
		// afterwards. A missing rPrDefault or pPrDefault therefore reaches the loader as an empty
		// properties object, not as null.
		super.OnTagEnd(parser);
		if (_characterSettings == null)
			_characterSettings = new SpanProperties();
		if (_paraSettings == null)
			_paraSettings = new ParagraphProperties();
		_loader.get().setDefaultSpanProperties(_characterSettings);
		_loader.get().setDefaultParagraphProperties(_paraSettings);
	}

}
