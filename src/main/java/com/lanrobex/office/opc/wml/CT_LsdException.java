/*
 * Models one latent style exception entry as a required name, five optional attributes and child
 * elements, written as a single XML element. It is the only child type that CT_LatentStyles
 * accepts in its isValidateMember. serialize writes name first, then each non-null optional
 * attribute in declared order, then the members, then the end tag.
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
 * Whether a Latent Style should be Defined.
 * 
 */
@NotThreadSafe
public class CT_LsdException extends OfficeElement {

	public static final long serialVersionUID = -1;

	/**
	 * Latent Style Name.
	 */
	@Nonnull
	public String name;

	/**
	 * Latent Style Locked Property.
	 */
	@Nullable
	public String locked;

	/**
	 * Latent Style UI Priority.
	 */
	@Nullable
	public BigInteger uiPriority;

	/**
	 * Applying Semi-Hidden Property to Style.
	 */
	@Nullable
	public String semiHidden;

	/**
	 * Applying Unhide When Used Property to Style.
	 */
	@Nullable
	public String unhideWhenUsed;

	/**
	 * Applying Quick Format Property to Style.
	 */
	@Nullable
	public String qFormat;

	@Nonnull
	public List<OfficeElement> members;

	/**
	 * Creates an empty member list. The required name is left null and must be assigned before
	 * serialize.
	 */
	public CT_LsdException() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for every element, so this type lists no child classes of its own.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		Class <? extends OfficeElement> elementClass = obj.getClass();
		return false;
	}

	@Override
    public void serialize(OfficeElement element, XmlSerializer s, String tagName) {
		try {
			CT_LsdException o = (CT_LsdException) element;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			// name has no null check. If it is unset, the NullPointerException is caught below and
			// rethrown wrapped, with only the start tag written.
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name", o.name.toString() );
			if (o.locked != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "locked", o.locked.toString() );
			// uiPriority is a BigInteger written in decimal, so a value of 99 gives
			// uiPriority="99".
			if (o.uiPriority != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "uiPriority", o.uiPriority.toString() );
			if (o.semiHidden != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "semiHidden", o.semiHidden.toString() );
			if (o.unhideWhenUsed != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "unhideWhenUsed", o.unhideWhenUsed.toString() );
			if (o.qFormat != null)
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "qFormat", o.qFormat.toString() );

			// Members follow the attributes because the serializer rejects attributes once child
			// content has started.
			Iterator<OfficeElement> iterator = o.getMembers();
		    while (iterator.hasNext()) {
		    	OfficeElement e = iterator.next();
		    	e.serialize(e, s, e.getTagName());
		    }
		    s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Any exception, including a failed cast of the element argument, is printed to
			// standard error and rethrown.
			System.err.println("CT_LsdException");
		  	System.err.println(e);
		  	throw new RuntimeException(e);
		}
	}
}
