package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Numbering Level Text.
 * 
 */
@NotThreadSafe
public class CT_LevelText extends OfficeElement {

	public static final long serialVersionUID = -1;

	/**
	 * Level Text.
	 */
	@Nullable
	public String val;

	/**
	 * Null Lvl Text Indicator.
	 */
	@Nullable
	public String null2;

	@Nonnull
	public List<OfficeElement> members;

	public CT_LevelText() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for every element, so no child type is accepted.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		Class <? extends OfficeElement> elementClass = obj.getClass();
		return false;
	}

	/**
	 * Writes val and null (the null2 field) as attributes, in that order, before any member
	 * content. XmlSerializer accepts attributes only between startTag and the first child.
	 */
	@Override
    public void serialize(OfficeElement element, XmlSerializer s, String tagName) {
		try {
			CT_LevelText o = (CT_LevelText) element;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			if (o.val != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", o.val.toString() );
			if (o.null2 != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "null", o.null2.toString() );

			Iterator<OfficeElement> iterator = o.getMembers();
		    while (iterator.hasNext()) {
		    	OfficeElement e = iterator.next();
		    	// Each child is written under its own getTagName(), not under the tag name passed
		    	// in here.
		    	e.serialize(e, s, e.getTagName());
		    }
		    s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Errors go to standard error and are rethrown.
			System.err.println("CT_LevelText");
		  	System.err.println(e);
		  	throw new RuntimeException(e);
		}
	}
}
