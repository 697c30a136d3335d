/*
 * Models latent style settings as six optional default attributes plus a list of child elements,
 * which serialize writes as one XML element. defUIPriority and count are BigInteger and are
 * written in decimal form; the other fields are written as their stored strings. isValidateMember
 * accepts only CT_LsdException elements, but appendMember adds whatever it is given.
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
 * Latent Style Information.
 * 
 */
@NotThreadSafe
public class CT_LatentStyles extends OfficeElement {

	public static final long serialVersionUID = -1;

	@Nullable
	public String defLockedState;

	@Nullable
	public BigInteger defUIPriority;

	@Nullable
	public String defSemiHidden;

	@Nullable
	public String defUnhideWhenUsed;

	@Nullable
	public String defQFormat;

	/**
	 * Written as its decimal string, so 12 becomes count="12"; nothing here checks it against the
	 * size of members.
	 */
	@Nullable
	public BigInteger count;

	@Nonnull
	public List<OfficeElement> members;

	public CT_LatentStyles() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);

	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Because of isAssignableFrom, subclasses of CT_LsdException also pass, and any other class
	 * yields false. A null argument throws NullPointerException at getClass.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		Class <? extends OfficeElement> elementClass = obj.getClass();
		if (CT_LsdException.class.isAssignableFrom(elementClass)) {
			return true;
		}
		return false;
	}

	@Override
    public void serialize(OfficeElement element, XmlSerializer s, String tagName) {
		try {
			CT_LatentStyles o = (CT_LatentStyles) element;
			// All attributes are written before the member loop, because the serializer accepts
			// attributes only until the first child content is written.
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			if (o.defLockedState != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "defLockedState", o.defLockedState.toString() );
			if (o.defUIPriority != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "defUIPriority", o.defUIPriority.toString() );
			if (o.defSemiHidden != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "defSemiHidden", o.defSemiHidden.toString() );
			if (o.defUnhideWhenUsed != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "defUnhideWhenUsed", o.defUnhideWhenUsed.toString() );
			if (o.defQFormat != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "defQFormat", o.defQFormat.toString() );
			if (o.count != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "count", o.count.toString() );

			// Each member picks its own tag name, and the output follows the order of the
			// appendMember calls.
			Iterator<OfficeElement> iterator = o.getMembers();
		    while (iterator.hasNext()) {
		    	OfficeElement e = iterator.next();
		    	e.serialize(e, s, e.getTagName());
		    }
		    s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Errors are reported to standard error and rethrown.
			System.err.println("CT_LatentStyles");
		  	System.err.println(e);
		  	throw new RuntimeException(e);
		}
	}
}
