/*
 * Turns a style element into a DocxStyle. StartParsingTag creates the style from the type and
 * styleId attributes. The child handlers listed in the constructor then feed names, flags and
 * property sets back into it through the small consumer classes and the observer callbacks. One
 * instance serves every style element of the styles part, so _DocxStyle holds the style of the
 * element being parsed and is replaced at each start tag. Property sets are routed by the concrete
 * Style subclass, and sets the style kind has no place for are dropped. The parent handler reads
 * the finished style from _DocxStyle once the element ends.
 */
package com.lanrobex.office.wio.convert.docx.styles;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.OOXML.values.OOXMLIntegerValue;
import com.lanrobex.office.OOXML.values.OOXMLStringValue;
import com.lanrobex.office.wio.convert.docx.DocxStyle;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxNumPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxPPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxRPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxTblPrExHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxTblPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxTblTrPrHandler;
import com.lanrobex.office.wio.convert.docx.document.DocxTcPrHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;
import com.lanrobex.office.wio.convert.docx.valueHandlers.BooleanValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.IntegerValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.StringValueHandler;
import com.lanrobex.office.wio.convert.docx.valueHandlers.WeakConsumer;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.style.NumberingStyle;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.wio.docmodel.style.StyleProperties;
import com.lanrobex.office.wio.docmodel.style.TableStyle;

import org.xml.sax.Attributes;

public class DocxStyleHandler extends OOXMLSequenceHandler implements
	DocxPPrHandler.IDocxPPrObserver, DocxTblPrExHandler.IDocxTblPrConsumer, DocxRPrHandler.IDocxRPrObserver, DocxTblTrPrHandler.IDocxTblTrPrConsumer, 
	DocxTcPrHandler.IDocxTcPrConsumer, DocxTblStylePrHandler.IDocxTblStylePrObserver, DocxNumPrHandler.INumPrObserver{
	
	/**
	 * Style being built for the current element. It is null when the element had no styleId, and
	 * then the value consumers and the paragraph and run callbacks skip everything.
	 */
	public DocxStyle _DocxStyle;

	public DocxStyleHandler(IDocxDocument docx) {
		super("style");
		// Each descriptor pairs a child tag with its handler. The five boolean flags share one
		// consumer class and differ only in the style property key it writes.
		_sequenceDescription = new OOXMLSequenceDescriptor[]
				{
			new DocxSequenceDescriptor("name", 
					new StringValueHandler("name", new NameConsumer(this))),
			new DocxSequenceDescriptor("basedOn",
					new StringValueHandler("basedOn", new BasedOnConsumer(this))),
			new DocxSequenceDescriptor("next",
					new StringValueHandler("next", new NextConsumer(this))),
			new DocxSequenceDescriptor("link",
					new StringValueHandler("link", new LinkConsumer(this))),
			new DocxSequenceDescriptor("hidden", 
					new BooleanValueHandler("hidden", new BooleanPropertyConsumer(this, 1204))),
			new DocxSequenceDescriptor("uiPriority",
					new IntegerValueHandler("uiPriority", new UIPriorityConsumer(this))),
			new DocxSequenceDescriptor("semiHidden",
					new BooleanValueHandler("semiHidden", 
							new BooleanPropertyConsumer(this, 1206))),
			new DocxSequenceDescriptor("unhideWhenUsed", 
					new BooleanValueHandler("unhideWhenUsed", 
							new BooleanPropertyConsumer(this, 1202))),
			new DocxSequenceDescriptor("qFormat", 
					new BooleanValueHandler("qFormat", 
							new BooleanPropertyConsumer(this, 1207))),
			new DocxSequenceDescriptor("locked", 
					new BooleanValueHandler("locked", 
							new BooleanPropertyConsumer(this, 1205))),
			new DocxSequenceDescriptor("pPr",
					new DocxPPrHandler(this, docx, this)),
			new DocxSequenceDescriptor("rPr",
					new DocxRPrHandler(this, docx)),
			new DocxSequenceDescriptor("tblPr", new DocxTblPrHandler(this, docx)),
			new DocxSequenceDescriptor("trPr", new DocxTblTrPrHandler(this)),
			new DocxSequenceDescriptor("tcPr", new DocxTcPrHandler(this, docx)),
			new DocxSequenceDescriptor("tblStylePr", new DocxTblStylePrHandler(this, docx))
				};
	}

	/**
	 * Paragraph properties go to the style itself for paragraph and numbering styles, and to the
	 * whole-table format for table styles. Other style kinds keep none.
	 */
	@Override
	public void OnPPrFinished(ParagraphProperties pProps,
			SpanProperties characterProps, SectionProperties sectionProps) {
		
		if (_DocxStyle != null)
		{
			
			Style s = _DocxStyle._style;

			if (s instanceof ParagraphStyle)
			{
				((ParagraphStyle) s).setParagraphProps(pProps);
			}
			else if (s instanceof NumberingStyle)
			{
				((NumberingStyle) s).setParagraphProps(pProps);
			}
			
			s = _DocxStyle._style;
			
			if(s instanceof TableStyle){
				//set paragraph props for whole table
				TableStyle.TableFormat tableStyleFormat = ((TableStyle)s).getWholeTableFormat();
				// getWholeTableFormat may return null, and in that case the paragraph properties
				// are dropped.
				if(tableStyleFormat != null){
					tableStyleFormat.setPragraphProps(pProps);
				}
			}
		}
	}

	/**
	 * Run properties go to a span style directly, or to a table style's whole-table format. Any
	 * other style kind gets none through this path.
	 */
	@Override
	public void OnRPrFinished(SpanProperties properties) throws OOXMLException {
		if (_DocxStyle != null)
		{
			Style s = _DocxStyle._style;
			if (s instanceof SpanStyle){
				((SpanStyle) s).setSpanProps(properties);
			}else if(s instanceof TableStyle){
				//set span properties for whole table
				TableStyle.TableFormat tableStyleFormat = ((TableStyle)s).getWholeTableFormat();
				if(tableStyleFormat != null){
					tableStyleFormat.setSpanProps(properties);
				}
			}
		}
	}
	
	/**
	 * @see com.lanrobex.office.wio.convert.docx.document.DocxNumPrHandler.INumPrObserver#setNumPr(int, int)
	 */
	@Override
	public void setNumPr(int level, int numId) {
		_DocxStyle.setNumPr(numId, level);
	}
	
	@Override
	public void StartParsingTag(String uri, Attributes attr,
			OOXMLParser parser) throws OOXMLException {
		// The attributes are read after the base class has started the tag. styleId decides
		// whether this element produces a style at all.
		super.StartParsingTag(uri, attr, parser);
		String typeAtt = this.getAttribute(attr, "type", parser);
		String styleIdAtt = this.getAttribute(attr, "styleId", parser);
		String isCustomAtt = this.getAttribute(attr, "customStyle", parser);
		// A missing styleId clears _DocxStyle. The previous element's style is therefore not
		// reused, and the consumers skip all of this element's children.
		if (styleIdAtt == null)
			_DocxStyle = null;
		else{
			_DocxStyle = new DocxStyle(typeAtt, styleIdAtt);
			String defaultAtt = this.getAttribute(attr, "default", parser);
			// default and customStyle are each read when present, one without the other.
			if (defaultAtt != null){
				// The attribute text is parsed by OOXMLBooleanValue rather than compared as a
				// string, so the boolean spellings that class accepts all work.
				OOXMLBooleanValue val = new OOXMLBooleanValue();
				val.InitFormString(defaultAtt);
				_DocxStyle._style.setDefault(val.GetValue().booleanValue());
			}
			if (isCustomAtt != null){
				OOXMLBooleanValue val = new OOXMLBooleanValue();
				val.InitFormString(isCustomAtt);
				// customStyle is kept as a style property under StyleProperties.IsCustomStyle,
				// unlike default, which has its own setter.
				this._DocxStyle._style.setProperty(StyleProperties.IsCustomStyle, BooleanProperty.create(val.GetValue().booleanValue()));
			}
		}
	}
	
	/**
	 * Writes the style's display name. A name element without a value throws OOXMLException, while
	 * a name under a style with no styleId is skipped silently.
	 */
	public static class NameConsumer extends WeakConsumer<DocxStyleHandler> implements StringValueHandler.IStringValueConsumer {
		
		public NameConsumer(DocxStyleHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException {
			if (_consumer.get()._DocxStyle == null)
				return;
			if (val.IsDefault())
				throw new OOXMLException();
			_consumer.get()._DocxStyle._style.setName(val.GetValue());
		}
	}
	
	/**
	 * Stores the basedOn value as raw text in _basedOn. It follows the same null and missing-value
	 * rules as NameConsumer.
	 */
	public static class BasedOnConsumer extends WeakConsumer<DocxStyleHandler> implements StringValueHandler.IStringValueConsumer {
		
		public BasedOnConsumer(DocxStyleHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException {
			if (_consumer.get()._DocxStyle == null)
				return;
			if (val.IsDefault())
				throw new OOXMLException();
			_consumer.get()._DocxStyle._basedOn = val.GetValue();
		}
	}
	
	/**
	 * Stores the next element's value as raw text in _next. A missing value throws, as in
	 * NameConsumer.
	 */
	public static class NextConsumer extends WeakConsumer<DocxStyleHandler> implements StringValueHandler.IStringValueConsumer {
		
		public NextConsumer(DocxStyleHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException {
			if (_consumer.get()._DocxStyle == null)
				return;
			if (val.IsDefault())
				throw new OOXMLException();
			_consumer.get()._DocxStyle._next = val.GetValue();
		}
	}
	
	/**
	 * Stores the link element's value as raw text in _link. A missing value throws, as in
	 * NameConsumer.
	 */
	public static class LinkConsumer extends WeakConsumer<DocxStyleHandler> implements StringValueHandler.IStringValueConsumer {
		
		public LinkConsumer(DocxStyleHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLStringValue val) throws OOXMLException {
			if (_consumer.get()._DocxStyle == null)
				return;
			if (val.IsDefault())
				throw new OOXMLException();
			_consumer.get()._DocxStyle._link = val.GetValue();
		}
	}
	
	/**
	 * Unlike the string consumers, this one ignores a uiPriority element without a value instead
	 * of raising an error. A present value is stored as an IntProperty under
	 * StyleProperties.UIPriority.
	 */
	public static class UIPriorityConsumer extends WeakConsumer<DocxStyleHandler> implements IntegerValueHandler.IIntegerValueConsumer {
		
		
		public UIPriorityConsumer(DocxStyleHandler consumer) {
			super(consumer);
		}

		@Override
		public void consumeValue(OOXMLIntegerValue val) throws OOXMLException {
			if (_consumer.get()._DocxStyle == null)
				return;
			if (val.IsDefault())
				return;
			_consumer.get()._DocxStyle._style.setProperty(StyleProperties.UIPriority, IntProperty.create(val.GetValue().intValue()));
		}
	}
	
	/**
	 * Shared by the hidden, semiHidden, unhideWhenUsed, qFormat and locked children. Each instance
	 * writes to the property key given at construction, and a missing value leaves that property
	 * unset.
	 */
	public static class BooleanPropertyConsumer extends WeakConsumer<DocxStyleHandler> implements BooleanValueHandler.IBooleanValueConsumer {
		
		/**
		 * Style property key passed to setProperty, fixed per child element in the constructor's
		 * descriptor table.
		 */
		public int _propertyName;
		
		public BooleanPropertyConsumer(DocxStyleHandler consumer, int propertyName) {
			super(consumer);
			_propertyName = propertyName;
		}

		@Override
		public void consumeValue(OOXMLBooleanValue val) throws OOXMLException {
			if (_consumer.get()._DocxStyle == null)
				return;
			if (val.IsDefault())
				return;
			_consumer.get()._DocxStyle._style.setProperty(_propertyName, BooleanProperty.create(val.GetValue().booleanValue()));
		}
	}

	/**
	 * @see com.lanrobex.office.wio.convert.docx.document.DocxTblPrExHandler.IDocxTblPrConsumer#setTableProperties(com.lanrobex.office.wio.docmodel.properties.TableProperties)
	 */
	@Override
	public void setTableProperties(TableProperties props) {
		// Only table styles take table properties, and they are stored in the whole-table format.
		// For any other style kind the call has no effect.
		Style s = this._DocxStyle._style;
		if(s instanceof TableStyle){
			//set properties for whole table
			TableStyle.TableFormat tableStyleFormat = ((TableStyle)s).getWholeTableFormat();
			if(tableStyleFormat != null){
				tableStyleFormat.setTableProps(props);;
			}
		}
		
	}

	/**
	 * @see com.lanrobex.office.wio.convert.docx.document.DocxTblTrPrHandler.IDocxTblTrPrConsumer#setTableRowProperties(com.lanrobex.office.wio.docmodel.properties.TableRowProperties)
	 */
	@Override
	public void setTableRowProperties(TableRowProperties props) {
		
		// Row properties follow the same rule: they go to a table style's whole-table format, and
		// nowhere otherwise.
		Style s = this._DocxStyle._style;
		if(!(s instanceof TableStyle))
			return;
		
		//set properties for whole table
		TableStyle.TableFormat tableStyleFormat = ((TableStyle)s).getWholeTableFormat();
		if(tableStyleFormat != null){
			tableStyleFormat.setRowProps(props);
		}
	}

	/**
	 * @see com.lanrobex.office.wio.convert.docx.styles.DocxTblStylePrHandler.IDocxTblStylePrObserver#setTblStyleProperties(com.lanrobex.office.wio.docmodel.style.TableStyle.TableFormat, java.lang.String)
	 */
	@Override
	public void setTblStyleProperties(TableStyle.TableFormat props, String type) {
		// Each type value selects one conditional format slot of the table style, and a null or
		// unrecognised type stores nothing. For example, type "band2Horz" stores props as the even
		// row banding format.
		Style s = this._DocxStyle._style;
		if(!(s instanceof TableStyle))
			return;
		if(type != null){
			TableStyle tableStyle = ((TableStyle)s);
			if(type.compareTo("wholeTable") == 0){
				// This wholeTable slot is set through setWholeTableCondFormat. That is a different
				// setter from the one the pPr, rPr, tblPr, trPr and tcPr callbacks reach via
				// getWholeTableFormat.
				tableStyle.setWholeTableCondFormat(props);
			}
			if(type.compareTo("firstRow") == 0){
				tableStyle.setFirstRowFormat(props);;
			}
			if(type.compareTo("lastRow") == 0){
				tableStyle.setLastRowFormat(props);;
			}
			if(type.compareTo("firstCol") == 0){
				tableStyle.setFirstColumnFormat(props);;
			}
			if(type.compareTo("lastCol") == 0){
				tableStyle.setLastColumnFormat(props);;
			}
			if(type.compareTo("band1Vert") == 0){
				tableStyle.setOddColumnBandingFormat(props);
			}
			if(type.compareTo("band2Vert") == 0){
				tableStyle.setEvenColumnBandingFormat(props);;
			}
			if(type.compareTo("band1Horz") == 0){
				tableStyle.setOddRowBandingFormat(props);;
			}
			if(type.compareTo("band2Horz") == 0){
				tableStyle.setEvenRowBandingFormat(props);;
			}
			if(type.compareTo("neCell") == 0){
				// Corner cells use fixed indexes: neCell is 0, nwCell 1, seCell 2 and swCell 3.
				// The index order therefore differs from the order of the checks.
				tableStyle.setCellFormat(0, props);;
			}
			if(type.compareTo("nwCell") == 0){
				tableStyle.setCellFormat(1, props);;
			}
			if(type.compareTo("swCell") == 0){
				tableStyle.setCellFormat(3, props);;
			}
			if(type.compareTo("seCell") == 0){
				tableStyle.setCellFormat(2, props);;
			}
		}
	}
	/**
	 * @see com.lanrobex.office.wio.convert.docx.document.DocxTcPrHandler.IDocxTcPrConsumer#setTcProperties(com.lanrobex.office.wio.docmodel.properties.CellProperties)
	 */
	@Override
	public void setTcProperties(CellProperties props) {
		// Cell properties from a tcPr directly under the style apply to the whole-table format.
		// Conditional cell formatting arrives through setTblStyleProperties instead.
		Style s = this._DocxStyle._style;
		if(!(s instanceof TableStyle))
			return;
		//set properties for whole table
		TableStyle.TableFormat tableStyleFormat = ((TableStyle)s).getWholeTableFormat();
		if(tableStyleFormat != null){
			tableStyleFormat.setCellProps(props);
		}
		
	}

}
