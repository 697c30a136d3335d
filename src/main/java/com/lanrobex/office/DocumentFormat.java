/*
 * Maps each supported file extension to its document family, used through getDocumentType and
 * getExtension.
 */
package com.lanrobex.office;

public enum DocumentFormat
{
	DOC(DocumentType.WORD, "doc"),
	DOCX(DocumentType.WORD, "docx"),
	XLS(DocumentType.EXCEL, "xls"),
	XLSX(DocumentType.EXCEL, "xlsx"),

	PPT(DocumentType.PPT, "ppt"),
	PPS(DocumentType.PPT, "pps"),
	PPTX(DocumentType.PPT, "pptx"),
	PPSX(DocumentType.PPT, "ppsx"),

	WPS(DocumentType.WORD, "wps"),
	ET(DocumentType.EXCEL, "et"),
	DPS(DocumentType.PPT, "dps"),
            PDF(DocumentType.PDF, "pdf"),
            CHM(DocumentType.CHM, "chm"),
	/**
	 * UNDEFINED has a null type and a null extension, so callers of either getter must handle
	 * null.
	 */
	UNDEFINED(null, null);

	public DocumentType type;
	public String extenson;

	DocumentFormat(DocumentType type, String ext)
	{
		this.type = type;
		this.extenson = ext;
	}

	public DocumentType getDocumentType()
	{
		return type;
	}

	public String getExtension()
	{
		return this.extenson;
	}
}
