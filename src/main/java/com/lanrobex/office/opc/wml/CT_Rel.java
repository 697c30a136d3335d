/*
 * Represents an element whose content is an id attribute. The attribute is written in the
 * relationships namespace, while the element itself uses the WordprocessingML namespace.
 * isValidateMember accepts no child, yet appendMember stores any element, and serialize writes
 * such elements after the attribute.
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
public class CT_Rel
        extends OfficeElement {

    public static final long serialVersionUID = -1L;

	/**
	 * Must be set before serialize. A null id makes toString throw NullPointerException after the
	 * start tag has already been written, and the error is printed and rethrown.
	 */
	@Nonnull public String id;

	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for every element, null included.
	 */
	public boolean isValidateMember(OfficeElement e) {
		
		return false;
	}



    @Override
    public void serialize(OfficeElement e, XmlSerializer xs, String tag) {
        try {

            CT_Rel aCT_Rel = (CT_Rel)e;
            xs.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
            // Uses the relationships namespace rather than the element's own, so the id attribute
            // is qualified differently from the tag that carries it.
            xs.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships","id",aCT_Rel.id.toString());


            Iterator<OfficeElement> it = aCT_Rel.getMembers();
            while(it.hasNext()) {
                OfficeElement ee = it.next();
                ee.serialize(ee, xs, ee.getTagName());
            }

            xs.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
        } catch (Exception f) {
            System.err.println("CT_" + "Rel");
            System.err.println(f);
            throw new RuntimeException(f);
        }
    }


}
