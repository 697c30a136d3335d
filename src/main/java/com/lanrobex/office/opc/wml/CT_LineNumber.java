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
 * Line Numbering Settings.
 * 
 */
@NotThreadSafe
public class CT_LineNumber extends OfficeElement {

	public static final long serialVersionUID = -1;

	/**
	 * Numbering Interval.
	 */
	@Nullable
	public BigInteger countBy;

	/**
	 * Starting Line Number.
	 */
	@Nullable
	public BigInteger start;

	/**
	 * Distance From Text.
	 */
	@Nullable
	public String distance;

	/**
	 * Restart Line Numbering.
	 */
	@Nullable
	public String restart;

	/**
	 * Members are kept in a LinkedList, so serialization follows append order.
	 */
	@Nonnull
	public List<OfficeElement> members;

	public CT_LineNumber() {
		members = new LinkedList<OfficeElement>();
	}

	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Returns false for any element, so no child type is accepted.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		Class <? extends OfficeElement> elementClass = obj.getClass();
		return false;
	}

	/**
	 * Writes countBy, start, distance and restart as attributes when set. countBy and start are
	 * BigInteger, so a value of 5 is written as "5". distance and restart are written as their stored
	 * strings.
	 */
	@Override
    public void serialize(OfficeElement element, XmlSerializer s, String tagName) {
		try {
			CT_LineNumber o = (CT_LineNumber) element;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			if (o.countBy != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "countBy", o.countBy.toString() );
			if (o.start != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "start", o.start.toString() );
			if (o.distance != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "distance", o.distance.toString() );
			if (o.restart != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "restart", o.restart.toString() );

			Iterator<OfficeElement> iterator = o.getMembers();
		    while (iterator.hasNext()) {
		    	OfficeElement e = iterator.next();
		    	e.serialize(e, s, e.getTagName());
		    }
		    s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception e) {
			// Failures are printed with the class name and rethrown.
			System.err.println("CT_LineNumber");
		  	System.err.println(e);
		  	throw new RuntimeException(e);
		}
	}
}
