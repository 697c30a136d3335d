/*
 * Models a numbering definition level: a required ilvl number, optional tplc and tentative
 * strings, and an ordered list of child elements that serialize writes out. isValidateMember lists
 * the child element classes this level accepts. appendMember stores any element in call order, and
 * serialize writes the members in that same order.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Numbering Definition Level.
 * 
 */
@NotThreadSafe
public class CT_Lvl extends OfficeElement {

	public static final long serialVersionUID = -1;

	/**
	 * Corresponding Level for Numbering Definition.
	 */
	@Nonnull
	public BigInteger ilvl;

	/**
	 * Template Code.
	 */
	@Nullable
	public String tplc;

	/**
	 * Tentative Numbering.
	 */
	@Nullable
	public String tentative;

	@Nonnull
	public List<OfficeElement> members;

	public CT_Lvl() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Walks a chain of isAssignableFrom checks and returns true at the first listed class that the
	 * argument's class is or extends. For example, a CT_Jc instance matches at the CT_Jc check,
	 * while a CT_Lock instance fails every check and reaches the final false.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		Class <? extends OfficeElement> elementClass = obj.getClass();
		if (CT_DecimalNumber.class.isAssignableFrom(elementClass)) {
			return true;
		} else if (CT_NumFmt.class.isAssignableFrom(elementClass)) {
			return true;
		} else if (CT_DecimalNumber.class.isAssignableFrom(elementClass)) {
			return true;
		} else if (CT_String.class.isAssignableFrom(elementClass)) {
			return true;
		} else if (CT_OnOff.class.isAssignableFrom(elementClass)) {
			return true;
		} else if (CT_LevelSuffix.class.isAssignableFrom(elementClass)) {
			return true;
		} else if (CT_LevelText.class.isAssignableFrom(elementClass)) {
			return true;
		} else if (CT_DecimalNumber.class.isAssignableFrom(elementClass)) {
			return true;
		} else if (CT_LvlLegacy.class.isAssignableFrom(elementClass)) {
			return true;
		} else if (CT_Jc.class.isAssignableFrom(elementClass)) {
			return true;
		} else if (CT_PPrGeneral.class.isAssignableFrom(elementClass)) {
			return true;
		} else if (CT_RPr.class.isAssignableFrom(elementClass)) {
			return true;
		}
		return false;
	}

	@Override
    public void serialize(OfficeElement element, XmlSerializer s, String tagName) {
		try {
			CT_Lvl o = (CT_Lvl) element;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// ilvl is written as its decimal string, so level 0 gives ilvl="0". If ilvl is null,
			// toString throws and the catch wraps the NullPointerException.
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ilvl", o.ilvl.toString() );
			if (o.tplc != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tplc", o.tplc.toString() );
			}
			if (o.tentative != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tentative", o.tentative.toString() );
			}

			// Children come after all three attributes, since the serializer allows attributes
			// only before the first child. They are written in append order, so callers must
			// append them in the order the output should have.
			Iterator<OfficeElement> iterator = o.getMembers();
		    while (iterator.hasNext()) {
		    	OfficeElement e = iterator.next();
		    	e.serialize(e, s, e.getTagName());
		    }
		    s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Errors are printed with the class name and rethrown, leaving any partial output in
			// the serializer.
			System.err.println("CT_Lvl");
		  	System.err.println(e);
		  	throw new RuntimeException(e);
		}
	}
}
