/*
 * Models the package-level relationships part and exposes the targets of its officeDocument and
 * core-properties relationships. One constructor builds a new package by registering both
 * relationships and reading their targets back. The other parses an existing zip and throws
 * OOXMLException if either target cannot be found.
 */
package com.lanrobex.office.OOXML;

import com.lanrobex.zip.IZipFile;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * Content of _rels/.rels
 */
public class OODocumentRels extends OOXMLRelations implements Serializable
{
	public static final long serialVersionUID = 1889303611232588297L;

	public String document;
	
	public String properties;

	@Nonnull
	public String getCoreProperties()
	{
		return properties;
	}

	@Nonnull
	public String getOfficeDocument()
	{
		return document;
	}

	public OODocumentRels(String docFileName, String coreFileName)
	{
		super();
		createNewRelationship(docFileName, "officeDocument/2006/relationships/officeDocument", null);
		createNewRelationship(coreFileName, "package/2006/relationships/metadata/core-properties", null);
		// The fields are filled from the relationship table, so they hold whatever
		// getTargetByStandardType resolves for the types just added.
		this.document = getTargetByStandardType("officeDocument/2006/relationships/officeDocument");
		this.properties = getTargetByStandardType("package/2006/relationships/metadata/core-properties");
	}

	public OODocumentRels(IZipFile zip) throws Exception
	{
		super(zip);
		document = getTargetByStandardType("officeDocument/2006/relationships/officeDocument");
		properties = getTargetByStandardType("package/2006/relationships/metadata/core-properties");

		if (document == null)
		{
			throw new OOXMLException("Missing main document.");
		}
		if (properties == null)
		{
			throw new OOXMLException("Missing core properties.");
		}
	}
}
