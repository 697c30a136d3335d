/*
 * Holds child elements in append order and writes them back out as one XML element. appendMember
 * adds to the list without any check, and isValidateMember reports that only CT_RPr instances
 * belong here, so a caller that wants that rule must ask before appending. serialize opens the tag
 * in the WordprocessingML namespace, lets each child write itself under its own tag name, and then
 * closes the tag.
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
public class CT_RPrDefault
        extends OfficeElement {

    public static final long serialVersionUID = -1L;

	/**
	 * Children in insertion order. serialize walks this list, so its order is the output order.
	 * Being public, it can also be changed directly.
	 */
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * True only when e is a CT_RPr or a subclass, because isInstance also matches subtypes. Null
	 * gives false.
	 */
	public boolean isValidateMember(OfficeElement e) {
		if (CT_RPr.class.isInstance(e)) {
			return true;
		 }
		
		return false;
	}



    /**
     * Writes the argument e, not this. Any exception, including a ClassCastException when e is
     * another type, is printed to standard error and rethrown.
     */
    @Override
    public void serialize(OfficeElement e, XmlSerializer xs, String tag) {
        try {

            CT_RPrDefault aCT_RPrDefault = (CT_RPrDefault)e;
            xs.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);

            Iterator<OfficeElement> it = aCT_RPrDefault.getMembers();
            while(it.hasNext()) {
                OfficeElement ee = it.next();
                ee.serialize(ee, xs, ee.getTagName());
            }

            xs.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
        } catch (Exception f) {
            System.err.println("CT_" + "RPrDefault");
            System.err.println(f);
            throw new RuntimeException(f);
        }
    }


}
