package com.lanrobex.office.opc;

/**
 * Office文档中用到的命名空间。
 */
public enum OfficeNamespace {

	/**
	 * W3C XML Schema 
	 */
	XMLSchema("http://www.w3.org/2001/XMLSchema"),

	/**
	 * Content Type Schema
	 */
	Package2006ContentTypes("http://schemas.openxmlformats.org/package/2006/content-types"),
	
	/**
	 * Relationships Schema
	 */
	Package2006Relationships("http://schemas.openxmlformats.org/package/2006/relationships"),
	
	/**
	 * Schema for Core Properties Part
	 */
	Package2006MetadataCoreProperties("http://schemas.openxmlformats.org/package/2006/metadata/core-properties"),

	/**
	 * Library Schema
	 */
	SchemaLibrary2006Main("http://schemas.openxmlformats.org/schemaLibrary/2006/main"), 

	/**
	 * Custom Properties Schema
	 */
	OfficeDocument2006CustomProperties("http://schemas.openxmlformats.org/officeDocument/2006/custom-properties"),

	/**
	 * Extended-Properties Schema
	 */
	OfficeDocument2006ExtendedProperties("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"),
	
	/**
	 * Shared Types Schema
	 */
	OfficeDocument2006SharedTypes("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes"),
	/**
	 * Document Property Variant Types Schema
	 */
	OfficeDocument2006DocPropsVTypes("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes"),
	
	/**
	 * Office Math Schema
	 */
	OfficeDocument2006Math("http://schemas.openxmlformats.org/officeDocument/2006/math"),
	
	/**
	 * Bibliography Schema
	 */
	OfficeDocument2006Bibliography("http://schemas.openxmlformats.org/officeDocument/2006/bibliography"),
	
	/**
	 * Shared Document Properties Formats Schema
	 */
	OfficeDocument2006Characteristics("http://schemas.openxmlformats.org/officeDocument/2006/characteristics"),

	/**
	 * Custom Xml Data Properties Part Schema
	 */
	OfficeDocument2006CustomXml("http://schemas.openxmlformats.org/officeDocument/2006/customXml"),

	/**
	 * DrawingML - Main Schema
	 */
	DrawingML2006Main("http://schemas.openxmlformats.org/drawingml/2006/main"),
	
	/**
	 * DrawingML -  Chart Schema
	 */
	DrawingML2006Chart("http://schemas.openxmlformats.org/drawingml/2006/chart"),
	
	/**
	 * DrawingML - Diagram Schema
	 */
	DrawingML2006Diagram("http://schemas.openxmlformats.org/drawingml/2006/diagram"), 
	
	/**
	 * DrawingML - Picture Schema
	 */
	DrawingML2006Picture("http://schemas.openxmlformats.org/drawingml/2006/picture"), 
	
	/**
	 * DrawingML - Locked Canvas - Schema
	 */
	DrawingML2006LockedCanvas("http://schemas.openxmlformats.org/drawingml/2006/lockedCanvas"),
	
	/**
	 * DrawingML for Charts Schema
	 */
	DrawingML2006ChartDrawing("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"),

	/**
	 * WordprocessingML Drawing Wrapper Schema
	 */
	DrawingML2006WordProcessingDrawing("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"),
	
	/**
	 * DrawingML for Spread Sheets Wrapper Schema
	 */
	DrawingML2006SpreadsheetDrawing("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"),
	
	/**
	 * 不属于官方规格，在DrawingML 2006/main 下扩展的namespace
	 */
	OfficeDrawing2010Main("http://schemas.microsoft.com/office/drawing/2010/main"),
	
	/**
	 * 不属于官方规格，powerpoint中参考的 office 的namespace
	 */
	OfficePowerpoint2010Main("http://schemas.microsoft.com/office/powerpoint/2010/main"),
	
	/**
	 * WordprocessingML - Main Schema
	 */
	WordProcessingML2006Main("http://schemas.openxmlformats.org/wordprocessingml/2006/main"), 
	
	/**
	 * SpreadSheetML - Main Schema
	 */
	SpreadsheetML2006Main("http://schemas.openxmlformats.org/spreadsheetml/2006/main"),
	
	/**
	 * PresentationML - Main Schema
	 */
	PresentationML2006Main("http://schemas.openxmlformats.org/presentationml/2006/main"), 
	
	/**
	 * VML - microsoft
	 */
	VML("urn:schemas-microsoft-com:vml"),
	
	/**
	 * VML extension namespace for Office-wide elements, written as a URN rather than an http URI
	 * like the OOXML entries.
	 */
	VMLOffice("urn:schemas-microsoft-com:office:office"),
	
	/**
	 * VML extension namespace for Word-specific elements.
	 */
	VMLWord("urn:schemas-microsoft-com:office:word"),
	
	/**
	 * VML extension namespace for Excel-specific elements.
	 */
	VMLExcel("urn:schemas-microsoft-com:office:excel"),
	
	/**
	 * VML extension namespace for PowerPoint-specific elements.
	 */
	VMLPowerpoint("urn:schemas-microsoft-com:office:powerpoint"),
	
	/**
	 * MathML
	 */
	MathML("http://www.w3.org/1998/Math/MathML"),
	
	/**
	 * InkML
	 */
	InkML("http://www.w3.org/2003/InkML")
	;

	/**
	 * Namespace names compare as exact strings in XML, so case and a trailing slash both count as
	 * differences.
	 */
	public String uri;

	/**
	 * Each constant is created once, so the string set here is the one every caller sees for that
	 * namespace.
	 */
	private OfficeNamespace(String uri) {
		this.uri = uri;
	}

	/**
	 * Returns the same string as the uri field, with nothing added or normalized.
	 */
	public String getURI() {
		return uri;
	}

	
}
