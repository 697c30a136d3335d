/*
 * Keeps a list of child elements and writes them inside one WordprocessingML element, each child
 * under its own tag name. isValidateMember accepts only CT_RecipientData, but appendMember adds
 * anything it is given. Each stored CT_RecipientData then writes its own children in turn when
 * serialize reaches it, so output nests two levels deep.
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
public class CT_Recipients
        extends OfficeElement {

    public static final long serialVersionUID = -1L;

	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * True only for CT_RecipientData instances or its subclasses. Null returns false.
	 */
	public boolean isValidateMember(OfficeElement e) {
		if (CT_RecipientData.class.isInstance(e)) {
			return true;
		 }
		
		return false;
	}



    @Override
    public void serialize(OfficeElement e, XmlSerializer xs, String tag) {
        try {

            // Writes e, not this. A non-CT_Recipients argument throws ClassCastException, which is
            // printed to standard error and rethrown.
            CT_Recipients aCT_Recipients = (CT_Recipients)e;
            xs.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);

            // An empty list still produces a start tag and an end tag with nothing between them.
            Iterator<OfficeElement> it = aCT_Recipients.getMembers();
            while(it.hasNext()) {
                OfficeElement ee = it.next();
                ee.serialize(ee, xs, ee.getTagName());
            }

            xs.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
        } catch (Exception f) {
            System.err.println("CT_" + "Recipients");
            System.err.println(f);
            throw new RuntimeException(f);
        }
    }


}
