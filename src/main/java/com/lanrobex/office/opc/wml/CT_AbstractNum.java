/*
 * Holds one element with a required abstractNumId attribute and an ordered list of child elements,
 * and writes it as XML through an XmlPull serializer. Children are added with appendMember and are
 * written back in the order they were added. isValidateMember is a separate type check that
 * appendMember does not call. serialize writes the start tag, then the attribute, then each child
 * through its own serialize and tag name, then the end tag.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_AbstractNum extends OfficeElement {
	public static final long serialVersionUID = -1L;
	
	/**
	 * Written as the abstractNumId attribute; if left null, serialize fails with a
	 * NullPointerException wrapped in a RuntimeException.
	 */
	@Nonnull
	public java.math.BigInteger abstractNumId;

	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();
	

	public void appendMember(OfficeElement element) {
		members.add(element);
	}
	

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	

	/**
	 * Returns true when o is an instance of any listed class, so subclasses pass too; a null
	 * argument matches none and gives false.
	 */
	public boolean isValidateMember(OfficeElement o) {
		Class<CT_LongHexNumber> longHexNumberClass = CT_LongHexNumber.class;
		if (longHexNumberClass.isInstance(o)) {
			return true;
		}
		if (CT_MultiLevelType.class.isInstance(o)) {
			return true;
		}
		if (CT_LongHexNumber.class.isInstance(o)) {
			return true;
		}
		if (CT_String.class.isInstance(o)) {
			return true;
		}
		if (CT_String.class.isInstance(o)) {
			return true;
		}
		if (CT_String.class.isInstance(o)) {
			return true;
		}
		if (CT_Lvl.class.isInstance(o)) {
			return true;
		}
		return false;
	}
	

	@Override
	public void serialize(OfficeElement object, XmlSerializer serializer,
			String tagName) {
		try {
			CT_AbstractNum o = (CT_AbstractNum) object;
    		serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",tagName);
    		// Attributes must be written right after startTag and before any child, since the
    		// XmlPull serializer rejects attributes once content has started.
    		serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "abstractNumId","" + o.abstractNumId.toString());

    		Iterator<OfficeElement> i = o.getMembers();
	    	while( i.hasNext() ) {
				OfficeElement item = i.next();
				item.serialize(item, serializer, item.getTagName());
			}
	    	
	    	serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
	    	
		}catch (Exception e) {
			System.err.println("CT_AbstractNum");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
	

}
