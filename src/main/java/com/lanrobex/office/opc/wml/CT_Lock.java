/*
 * Models a locking setting with a single optional val string and a list of child elements, and
 * writes them as one XML element. Callers fill val and append members. serialize then emits the
 * start tag, val if it is non-null, each member through its own serialize, and the end tag.
 */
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
 * Locking Setting.
 * 
 */
@NotThreadSafe
public class CT_Lock extends OfficeElement {

	public static final long serialVersionUID = -1;

	/**
	 * Locking Type.
	 */
	@Nullable
	public String val;

	@Nonnull
	public List<OfficeElement> members;

	public CT_Lock() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Always returns false, whatever the argument; appendMember adds elements without consulting
	 * it.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		Class <? extends OfficeElement> elementClass = obj.getClass();
		return false;
	}

	/**
	 * Writes val, when set, as the only attribute, then the members in append order, then the end tag.
	 */
	@Override
    public void serialize(OfficeElement element, XmlSerializer s, String tagName) {
		try {
			// The cast throws ClassCastException when the element is not a CT_Lock. The catch
			// below turns it into a RuntimeException, and nothing has been written yet at that
			// point.
			CT_Lock o = (CT_Lock) element;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			if (o.val != null) {
				s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", o.val.toString() );
			}

			Iterator<OfficeElement> iterator = o.getMembers();
		    while (iterator.hasNext()) {
		    	OfficeElement e = iterator.next();
		    	e.serialize(e, s, e.getTagName());
		    }
		    s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Errors are printed to standard error and rethrown to the caller.
			System.err.println("CT_Lock");
		  	System.err.println(e);
		  	throw new RuntimeException(e);
		}
	}
}
