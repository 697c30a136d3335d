/*
 * Holds a DrawingML table's seven boolean flags and its child elements, and writes them as one
 * start tag with those attributes followed by each child in insertion order. The flags are
 * initialised through the shared Boolean formatter, members grow through appendMember, and
 * isValidateMember tests an element against eleven accepted types. serialize writes every
 * attribute before any child, because XmlSerializer only accepts attributes directly after
 * startTag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_GuidType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_TableProperties extends OfficeElement {

	public static final long serialVersionUID = -1L;

	/*************************
	 * Attributes
	 *************************/
	@Nullable
	public Boolean rtl = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	@Nullable
	public Boolean firstRow = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	@Nullable
	public Boolean firstCol = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	@Nullable
	public Boolean lastRow = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	@Nullable
	public Boolean lastCol = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	@Nullable
	public Boolean bandRow = ITypeFormatter.BooleanFormatter.valueOf("false");
	
	@Nullable
	public Boolean bandCol = ITypeFormatter.BooleanFormatter.valueOf("false");
	

	/*************************
	 * Members
	 *************************/
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Adds to the end of members without checking isValidateMember, so the order of appends is the
	 * order in which children are written.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/*************************
	 * Elements
	 *************************/

	public boolean isValidateMember(OfficeElement element) {
		// Matches by isInstance, so subclasses of any listed type are accepted too, and a null
		// element fails every test and yields false.
		if (CT_NoFillProperties.class.isInstance(element)) {
			return true;
		}
		if (CT_SolidColorFillProperties.class.isInstance(element)) {
			return true;
		}
		if (CT_GradientFillProperties.class.isInstance(element)) {
			return true;
		}
		if (CT_BlipFillProperties.class.isInstance(element)) {
			return true;
		}
		if (CT_PatternFillProperties.class.isInstance(element)) {
			return true;
		}
		if (CT_GroupFillProperties.class.isInstance(element)) {
			return true;
		}
		if (CT_EffectList.class.isInstance(element)) {
			return true;
		}
		if (CT_EffectContainer.class.isInstance(element)) {
			return true;
		}
		if (CT_TableStyle.class.isInstance(element)) {
			return true;
		}
		if (ST_GuidType.class.isInstance(element)) {
			return true;
		}
		if (CT_OfficeArtExtensionList.class.isInstance(element)) {
			return true;
		}
		return false;

	}

	/**
	 * The argument is cast to CT_TableProperties. Passing any other type throws inside the try, so
	 * the error is printed and rethrown, and nothing is written.
	 */
	@Override
	public void serialize(OfficeElement officeElement, XmlSerializer out, String tag) {
		try {
			CT_TableProperties thisItem = (CT_TableProperties) officeElement;
			out.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
			
			// Each of the seven flags is written with no null check, so each must be non-null
			// here; Boolean.toString yields "true" or "false", so an rtl set to Boolean.TRUE is
			// written as rtl="true".
			out.attribute("","rtl",thisItem.rtl.toString());
			
			out.attribute("","firstRow",thisItem.firstRow.toString());
			
			out.attribute("","firstCol",thisItem.firstCol.toString());
			
			out.attribute("","lastRow",thisItem.lastRow.toString());
			
			out.attribute("","lastCol",thisItem.lastCol.toString());
			
			out.attribute("","bandRow",thisItem.bandRow.toString());
			
			out.attribute("","bandCol",thisItem.bandCol.toString());
			
			// Children follow the attributes, and each is written by its own serialize under its
			// own tag name.
			Iterator<OfficeElement> membersIte = thisItem.getMembers();
			while (membersIte.hasNext()) {
				OfficeElement c = membersIte.next();
				c.serialize(c, out, c.getTagName());
			}
			out.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		} catch (Exception e) {
			// The class name goes to stderr first, so when nested serialize calls each catch and
			// rethrow, the output names every element on the failing path.
			System.err.println("CT_TableProperties");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	
}
