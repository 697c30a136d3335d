/*
 * Carries the settings for a text import: prompt, file type, code page, first row, source file,
 * number separators, delimiter flags and text qualifier, most with defaults set at construction
 * through ITypeFormatter. serialize writes them as attributes of one namespaced element and then
 * has each CT_TextFields member write itself. Callers may overwrite any public field before
 * serializing; only characterSet and delimiter may be null.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TextPr extends OfficeElement {

	public static final long serialVersionUID = -1L;

	@Nullable
	public Boolean prompt = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public String fileType = ITypeFormatter.StringFormatter.valueOf("win");

	@Nullable
	public Long codePage = ITypeFormatter.LongFormatter.valueOf("1252");

	/**
	 * No default. serialize omits characterSet when it is null.
	 */
	@Nullable
	public String characterSet;

	@Nullable
	public Long firstRow = ITypeFormatter.LongFormatter.valueOf("1");

	@Nullable
	public String sourceFile = ITypeFormatter.StringFormatter.valueOf("");

	/**
	 * delimited and the tab, space, comma and semicolon flags are independent Booleans; nothing
	 * here checks that they agree with one another or with delimiter.
	 */
	@Nullable
	public Boolean delimited = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public String decimal = ITypeFormatter.StringFormatter.valueOf(".");

	@Nullable
	public String thousands = ITypeFormatter.StringFormatter.valueOf(",");

	/**
	 * No default, unlike the other separator settings; serialize omits it when it is null.
	 */
	@Nullable
	public String delimiter;

	@Nullable
	public Boolean tab = ITypeFormatter.BooleanFormatter.valueOf("true");

	@Nullable
	public Boolean space = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean comma = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean semicolon = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean consecutive = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public String qualifier = ITypeFormatter.StringFormatter.valueOf("doubleQuote");

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement o) {
		members.add(o);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Accepts CT_TextFields and its subclasses, so the only valid child is a field-list element;
	 * appendMember itself adds without this check.
	 */
	public boolean isValidateMember(OfficeElement o) {
		Class<?> clazz = o.getClass();
		if (CT_TextFields.class.isAssignableFrom(clazz))
			return true;
		return false;
	}

	/**
	 * Up to sixteen attributes are written, one for every field of this class; characterSet and
	 * delimiter are omitted when null. Any other null field throws a
	 * NullPointerException, which is caught, printed with the class name and rethrown to the
	 * caller.
	 */
	@Override
	public void serialize(OfficeElement o, XmlSerializer serializer,
			String tagName) {
		try {
			CT_TextPr pthis = (CT_TextPr) o;

			String tableName="http://schemas.openxmlformats.org/spreadsheetml/2006/main";
			serializer.startTag(tableName, tagName);
			// Attribute order follows the statements below, not the field order: characterSet
			// comes right after codePage, and delimiter is written last, after qualifier.
			serializer.attribute("", "prompt", pthis.prompt.toString());
			serializer.attribute("", "fileType", pthis.fileType.toString());
			serializer.attribute("", "codePage", pthis.codePage.toString());
			if (pthis.characterSet != null)
				serializer.attribute("", "characterSet", pthis.characterSet.toString());
			// firstRow, sourceFile and the fields after them have no null check, so clearing any
			// of them throws after earlier attributes have already been emitted.
			serializer.attribute("", "firstRow", pthis.firstRow.toString());
			serializer.attribute("", "sourceFile", pthis.sourceFile.toString());
			serializer.attribute("", "delimited", pthis.delimited.toString());
			serializer.attribute("", "decimal", pthis.decimal.toString());
			serializer.attribute("", "thousands", pthis.thousands.toString());
			serializer.attribute("", "tab", pthis.tab.toString());
			serializer.attribute("", "space", pthis.space.toString());
			serializer.attribute("", "comma", pthis.comma.toString());
			serializer.attribute("", "semicolon", pthis.semicolon.toString());
			serializer.attribute("", "consecutive", pthis.consecutive.toString());
			serializer.attribute("", "qualifier", pthis.qualifier.toString());
			if (pthis.delimiter != null)
				serializer.attribute("", "delimiter", pthis.delimiter.toString());

			// Members come after every attribute because XmlSerializer accepts attributes only
			// before any child content of the start tag.
			Iterator<OfficeElement> elemIter = pthis.getMembers();
			while (elemIter.hasNext()) {
				OfficeElement member = elemIter.next();
				member.serialize(member, serializer, member.getTagName());
			}
			serializer.endTag(tableName, tagName);
		} catch (Exception e) {
			System.err.println("CT_TextPr");
			System.err.println(e);
			// Wrapping in RuntimeException lets the serializer's checked IOException escape a
			// method whose signature declares no exceptions.
			throw new RuntimeException(e);
		}
	}

}
