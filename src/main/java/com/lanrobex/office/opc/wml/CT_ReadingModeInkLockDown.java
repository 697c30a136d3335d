/*
 * Carries four attribute values and writes them as one element in the WordprocessingML namespace.
 * isValidateMember accepts no child at all, yet appendMember still stores whatever it is given.
 * serialize writes any stored children after the attributes. The attribute fields have no initial
 * value, so all four must be set before serialize is called.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ReadingModeInkLockDown
        extends OfficeElement {

    public static final long serialVersionUID = -1L;

	/**
	 * Required. serialize calls toString on each of these four fields, so any field left null
	 * raises NullPointerException after the start tag has already been emitted. The exception is
	 * then printed and rethrown as a RuntimeException.
	 */
	@Nonnull public String actualPg;
	@Nonnull public BigInteger w;
	@Nonnull public BigInteger h;
	@Nonnull public String fontSz;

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

            CT_ReadingModeInkLockDown aCT_ReadingModeInkLockDown = (CT_ReadingModeInkLockDown)e;
            xs.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
            // XmlSerializer accepts attributes only while the start tag is still open, so these
            // calls must come right after startTag and before any child. The order here is the
            // order in which the attributes appear.
            xs.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","actualPg",aCT_ReadingModeInkLockDown.actualPg.toString());
            xs.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","w",aCT_ReadingModeInkLockDown.w.toString());
            xs.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","h",aCT_ReadingModeInkLockDown.h.toString());
            xs.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main","fontSz",aCT_ReadingModeInkLockDown.fontSz.toString());


            Iterator<OfficeElement> it = aCT_ReadingModeInkLockDown.getMembers();
            while(it.hasNext()) {
                OfficeElement ee = it.next();
                ee.serialize(ee, xs, ee.getTagName());
            }

            xs.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tag);
        } catch (Exception f) {
            System.err.println("CT_" + "ReadingModeInkLockDown");
            System.err.println(f);
            throw new RuntimeException(f);
        }
    }


}
