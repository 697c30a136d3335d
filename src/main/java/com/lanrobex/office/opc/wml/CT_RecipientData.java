/*
 * Groups CT_OnOff, CT_DecimalNumber and CT_Base64Binary children in append order and writes them
 * inside one WordprocessingML element. appendMember stores elements without checking them, and
 * isValidateMember is the separate type test. serialize opens the tag, lets each child write
 * itself under its own tag name, and then closes the tag.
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
public class CT_RecipientData
        extends OfficeElement {

    public static final long serialVersionUID = -1L;

	/**
	 * Output order equals append order. Nothing here removes duplicates or sorts children by type.
	 */
	@Nonnull public List<OfficeElement> members = new LinkedList<OfficeElement>();

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Subclasses of the three listed types also pass, because isInstance is used. Null fails every
	 * test and returns false.
	 */
	public boolean isValidateMember(OfficeElement e) {
		if (CT_OnOff.class.isInstance(e)) {
			return true;
		 } else if (CT_DecimalNumber.class.isInstance(e)) {
			return true;
		 } else if (CT_Base64Binary.class.isInstance(e)) {
			return true;
		 }
		
		return false;
	}



    @Override
    public void serialize(OfficeElement e, XmlSerializer xs, String tag) {
        // Any exception is printed and rethrown wrapped in a RuntimeException. That includes a
        // failed cast when e is not a CT_RecipientData.
        try {

            CT_RecipientData aCT_RecipientData = (CT_RecipientData)e;
            xs.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);

            Iterator<OfficeElement> it = aCT_RecipientData.getMembers();
            while(it.hasNext()) {
                OfficeElement ee = it.next();
                ee.serialize(ee, xs, ee.getTagName());
            }

            xs.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
        } catch (Exception f) {
            System.err.println("CT_" + "RecipientData");
            System.err.println(f);
            throw new RuntimeException(f);
        }
    }


}
