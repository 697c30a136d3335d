package com.lanrobex.office.OOXML;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * XMLRelationship stores an xml relationship of an OOXML package.
 */
public class XMLRelationship implements Serializable
{
	public static final long serialVersionUID = 1L;

	public static final String RELATIONSHIP_SCHEMAS_PREFIX = "http://schemas.openxmlformats.org/";
	public static final String TAG_NAME = "Relationship";
	public static final String ATTR_ID = "Id";
	public static final String ATTR_TYPE = "Type";
	public static final String ATTR_TARGET = "Target";
	public static final String ATTR_TARGET_MODE = "TargetMode";

	// -----------------------------------------------------------------------------
	/**
	 * Relationship types: Use them to check a relationship for valid content,
	 * for example
	 */
	public static final String TYPE_OFFICE_DOCUMENT = "officeDocument/2006/relationships/officeDocument";
	/**
	 * Type constants are relative to RELATIONSHIP_SCHEMAS_PREFIX; compare them with
	 * _Type.hasStandardSuffix.
	 */
	public static final String TYPE_OFFICE_IMAGE = "officeDocument/2006/relationships/image";
	public static final String TYPE_CORE_PROPERTIES = "package/2006/relationships/metadata/core-properties";

	@Nonnull
	public String _Id;
	@Nonnull
	public String _Target;
	@Nullable
	public XMLPrefixedString _Type;
	@Nonnull
	public String _TargetMode;

	/**
	 * pass the predefined type as a String - this will move the string to an
	 * instance of XMLPrefixed String
	 * 
	 * the type string that is passed - see constants for standard
	 */
	public XMLRelationship(String Id, String Target, String Type,
			String TargetMode)
	{
		super();
		_Id = Id;
		_Target = Target;
		// If Type does not start with the schemas prefix, the prefix stays null and the whole
		// string becomes the suffix.
		_Type = new XMLPrefixedString(
				RELATIONSHIP_SCHEMAS_PREFIX, Type);
		_TargetMode = TargetMode;
	}

	public XMLRelationship(String Id, String Target, XMLPrefixedString Type,
			String TargetMode)
	{
		super();
		_Id = Id;
		_Target = Target;
		_Type = Type;
		_TargetMode = TargetMode;
	}

	public XMLRelationship(Attributes attrs) throws SAXException 
	{
		super();
		Init(attrs);
	}

	private void Init(Attributes attrs) throws SAXException 
	{
	
		// Target, Type and Id are mandatory; each missing one throws, checked in this order.
		String v = attrs.getValue(ATTR_TARGET);
		if (v != null)
		{
			_Target = v;
		} else
		{
			throw new OOXMLException();
		}
		v = attrs.getValue(ATTR_TYPE);
		if (v != null)
		{
			// split off the schemas prefix from the type
			String s = RELATIONSHIP_SCHEMAS_PREFIX;
			// The Type is split against the schemas prefix, so _Type's suffix can be compared with
			// the TYPE_ constants.
			_Type = new XMLPrefixedString(s, v);
		} else
		{
			throw new OOXMLException();
		}
		v = attrs.getValue(ATTR_ID);
		if (v != null)
		{
			_Id = v;
		} else
		{
			throw new OOXMLException();
		}
		// now, check for external definition:
		v = attrs.getValue(ATTR_TARGET_MODE);
		// TargetMode is optional and stays null when the attribute is absent.
		_TargetMode = v;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append('<').append(TAG_NAME);

		// write known properties first

		// Id
		sb.append(' ').append(ATTR_ID).append('=');
		// Values are written without quotes, so this text is meant for reading, not for valid XML
		// output.
		sb.append(_Id);

		// type
		sb.append(' ').append(ATTR_TYPE).append('=');
		sb.append(_Type);

		// target
		sb.append(' ').append(ATTR_TARGET).append('=');
		sb.append(_Target);

		// TargetMode is written only when present.
		if (_TargetMode != null)
		{
			// target-mode
			sb.append(' ').append(ATTR_TARGET_MODE).append('=');
			sb.append(_TargetMode);
		}
		sb.append('/').append('>');

		return sb.toString();
	}

}
