/*
 * Builds a CellProperties object from a table-cell properties element and hands it to a consumer
 * when the element closes. StartParsingTag creates a fresh CellProperties. The child handlers
 * listed in the sequence descriptor then call back into this handler, or into small nested
 * consumers that hold a weak reference to it, and each callback writes one property into that
 * shared object. OnTagEnd passes the finished object on. Every callback depends on StartParsingTag
 * having run first, because _cellProps is only created there.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.IntegerValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxTcPrHandler extends OOXMLSequenceHandler implements
		DocxTblWHandler.ITblWObserver,
		DocxBorderHandler.IDocxBorderObserver,
		DocxShadeHandler.IDocxShadeObserver,
		CnfStyleHandler.IDocxCnfStylebserver {
    /**
     * Weak reference, so this handler does not keep the consumer alive; get() returns null once
     * the consumer has been collected.
     */
    public WeakReference<IDocxTcPrConsumer> _consumer;
	/**
	 * Replaced with a new object at each element start, so the consumer can keep the instance it
	 * receives without later cells changing it.
	 */
	public CellProperties _cellProps;
	public WeakReference<IDocxDocument> _docx;
	public CellMarginHandler _cellMarginHandler;
    
    
    public interface IDocxTcPrConsumer
    {
    	public void setTcProperties(CellProperties tcProperties);
    }
    

    
	public DocxTcPrHandler(IDocxTcPrConsumer consumer, IDocxDocument document)
	{
		super("tcPr");
        if (document != null) _docx = new WeakReference<IDocxDocument>(document);
        if (consumer != document) _consumer = new WeakReference<IDocxTcPrConsumer>(consumer);
        // Created before the descriptor array because the tcMar child handler reports its side
        // widths to this object rather than to the outer handler.
        _cellMarginHandler = new CellMarginHandler(this);

		
		// Maps each child tag name to the handler that parses it. The tcBorders and shd handlers
		// receive the document's theme, so document is dereferenced here.
		_sequenceDescription = new OOXMLSequenceDescriptor[]{
           new DocxSequenceDescriptor("cnfStyle", new CnfStyleHandler(this)),
           new DocxSequenceDescriptor("tcW", new DocxTblWHandler(this, "tcW")),
           new DocxSequenceDescriptor("gridSpan", new IntegerValueHandler("gridSpan", new GridSpanValueConsumer(this))),
           new DocxSequenceDescriptor("vMerge", new StringValueHandler("vMerge", new VMergeValueConsumer(this))),
           new DocxSequenceDescriptor("tcBorders", new DocxTblBorderHandler(this, document.getTheme())),
           new DocxSequenceDescriptor("shd", new DocxShadeHandler(this, document.getTheme())),
           new DocxSequenceDescriptor("tcMar", new DocxTblCellMarginsHandler(_cellMarginHandler, "tcMar")),
           new DocxSequenceDescriptor("vAlign", new StringValueHandler("vAlign", new VAlignValueConsumer(this))),
           new DocxSequenceDescriptor("hMerge", new StringValueHandler("hMerge", new HMergeValueConsumer(this))),
       };

	}

	/**
	 * Reached after all children of the element have been parsed, so the object passed on holds
	 * every property reported since StartParsingTag.
	 */
	@Override
	public void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		_consumer.get().setTcProperties(_cellProps);
	}


	@Override
	public void SetTblWidth(WidthProperty width, String tag) {
		// cell width (tcW)
		_cellProps.setProperty(CellProperties.Width, width);
	}

	/**
	 * The superclass start runs first; after that, _cellProps is reset so no property from a
	 * previous cell carries over.
	 */
	@Override
	public void StartParsingTag(String tag, Attributes atts, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tag, atts, parser);
		_cellProps = new CellProperties();
	}

	
	/**
	 * Translates a border side name into its numeric property ID; for example, "insideV" gives 513
	 * and "tl2br" gives 520. An unrecognised name leaves propID at 0 and throws AssertionError,
	 * which is thrown even when Java assertions are disabled.
	 */
	@Override
	public void setBorder(String borderName, BorderProperty borderProperty) {
		int propID =0;
		
		if(borderName.compareTo("top")==0)
			propID = 508;
		else if(borderName.compareTo("bottom")==0)
			propID = 509;
		else if(borderName.compareTo("left")==0)
			propID = 510;
		else if(borderName.compareTo("right")==0)
			propID = 511;
		else if(borderName.compareTo("insideH")==0)
			propID = 512;
		else if(borderName.compareTo("insideV")==0)
			propID = 513;
		else if(borderName.compareTo("tl2br")==0)
			propID = 520;
		else if(borderName.compareTo("tr2bl")==0)
			propID = 521;
		
		if (propID == 0)
			throw new AssertionError();
		
		_cellProps.setProperty(propID, borderProperty );
		
		
	}

	
	@Override
	public void setCnfStyle(int val) {
		// The cnfStyle value is stored unchanged under CNFStyle.
		_cellProps.setProperty(CellProperties.CNFStyle, IntProperty.create(val));
	}



	@Override
	public void setShadeColor(ColorProperty color) {
		_cellProps.setProperty(CellProperties.ShadeForegroundColor, color);
	}


	@Override
	public void setShadeFill(ColorProperty color) {
		_cellProps.setProperty(CellProperties.ShadeBackgroundColor, color);
	}


	@Override
	public void setShadePattern(IntProperty pattern) {
		_cellProps.setProperty(CellProperties.ShadePattern,pattern);
	}


    
    /**
     * Nested consumers hold the handler weakly and write straight into its current _cellProps.
     */
    public static class GridSpanValueConsumer extends WeakConsumer<DocxTcPrHandler> implements
        IntegerValueHandler.IIntegerValueConsumer
    {
        public GridSpanValueConsumer(DocxTcPrHandler parent)
        {
            super(parent);
        }

        @Override
        public void consumeValue(OOXMLIntegerValue val) throws OOXMLException
        {
            // gridSpan is stored unchanged, so gridSpan 3 gives IntProperty 3 under GridSpan.
            _consumer.get()._cellProps.setProperty(CellProperties.GridSpan, IntProperty.create(val.GetValue()));
        }
    }

    public static class VMergeValueConsumer extends WeakConsumer<DocxTcPrHandler> implements
        StringValueHandler.IStringValueConsumer
    {
        public VMergeValueConsumer(DocxTcPrHandler parent)
        {
            super(parent);
        }

		/**
		 * When there is no explicit value (IsDefault) or the value is "continue", 1 is stored. Any
		 * other value, such as "restart", stores 0.
		 */
		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException {
        	if(val.IsDefault() || val.GetValue().compareTo("continue") == 0){
        		_consumer.get()._cellProps.setProperty(CellProperties.VMerge, IntProperty.create(1));
            } else {
            	_consumer.get()._cellProps.setProperty(CellProperties.VMerge, IntProperty.create(0));
            }
		}
    }
	public static class HMergeValueConsumer extends WeakConsumer<DocxTcPrHandler> implements
        StringValueHandler.IStringValueConsumer
    {
        public HMergeValueConsumer(DocxTcPrHandler parent)
        {
            super(parent);
        }

		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException {
			// Same rule as vMerge, stored under HMerge.
			if(val.IsDefault() || "continue".compareTo(val.GetValue()) == 0){
        		_consumer.get()._cellProps.setProperty(CellProperties.HMerge, IntProperty.create(1));
        			
            } else {
            	_consumer.get()._cellProps.setProperty(CellProperties.HMerge, IntProperty.create(0));
            }
		}
    }

	
	
	/**
	 * A separate observer is needed because DocxTcPrHandler already implements ITblWObserver for
	 * tcW. Here the type argument carries the margin side name instead.
	 */
	public static class CellMarginHandler extends WeakConsumer<DocxTcPrHandler> 
    implements DocxTblWHandler.ITblWObserver
{

		public CellMarginHandler(DocxTcPrHandler parent) {
			super(parent);
		}

		/**
		 * Maps top, bottom, left and right to the property IDs 504 to 507 and stores the width
		 * under that ID; for example, "left" gives 506. Any other side name throws AssertionError.
		 */
		@Override
		public void SetTblWidth(WidthProperty tblWidth, String type) {
			int id = -1;
			if (type.compareTo("top") == 0)
				id = 504;
			else if (type.compareTo("bottom") == 0)
				id = 505;
			else if (type.compareTo("left") == 0)
				id = 506;
			else if (type.compareTo("right") == 0)
				id = 507;

			if (id == -1)
				throw new AssertionError();

			_consumer.get()._cellProps.setProperty(id, tblWidth);

		}
    
}
    
    public static class VAlignValueConsumer extends WeakConsumer<DocxTcPrHandler> implements
    StringValueHandler.IStringValueConsumer
{
    public VAlignValueConsumer(DocxTcPrHandler parent)
    {
        super(parent);
    }

	/**
	 * A vAlign with no value throws OOXMLException. Otherwise top gives 0, center 1, both 2 and
	 * bottom 3, and any other string throws AssertionError.
	 */
	@Override
	public void consumeValue(OOXMLStringValue val) throws OOXMLException {
        if (val.IsDefault()) throw new OOXMLException();
        String valStr= val.GetValue();
        int row = -1;
        if (valStr.compareTo("top") == 0)
        {
            row = 0;
        }
        else if (valStr.compareTo("center") == 0)
        {
           row = 1;
        }
        else if (valStr.compareTo("bottom") == 0)
        {
        	row = 3;
        }
        else if (valStr.compareTo("both") == 0)
        {
        	row = 2;
        }
        if (row == -1)
        	throw new AssertionError();
        
        _consumer.get()._cellProps.setProperty(CellProperties.VAlignment, IntProperty.create(row));
	}
}
    
	
}
