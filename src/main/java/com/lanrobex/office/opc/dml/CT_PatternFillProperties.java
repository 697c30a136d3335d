/*
 * Models a DrawingML pattern fill: an optional prst attribute plus child colour elements.
 * appendMember keeps every child in members, and links CT_Color children to fgClr or bgClr by
 * their tag name. serialize writes the start tag, then prst, then each member in append order,
 * then the end tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PatternFillProperties extends OfficeElement{

	public static final long serialVersionUID = -1L;

	@Nullable
	public String prst;

	public CT_Color fgClr;
	public CT_Color bgClr;

	public CT_PatternFillProperties() {
		super();
	}

	/**
	 * Holds the children in the order they were appended. serialize walks this list, not fgClr or
	 * bgClr, so output follows append order; appending bgClr and then fgClr writes bgClr first.
	 */
	@Nonnull
	public List<OfficeElement> members = new LinkedList<OfficeElement>();

	@Override
	public void appendMember(OfficeElement e) {
		this.members.add(e);
		if(CT_Color.class.isInstance(e)){
			CT_Color ele = (CT_Color)e;
			// A CT_Color whose tag name is neither fgClr nor bgClr stays only in members. A null
			// tag name throws here.
			if(ele.getTagName().equals("fgClr")){
				this.fgClr = ele;
			}else if(ele.getTagName().equals("bgClr")){
				this.bgClr = ele;
			}
		}
	}

	@Override
	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	@Override
	public boolean isValidateMember(OfficeElement e) {
		// Accepts only CT_Color instances, subclasses included. A null e throws at getClass.
		Class<CT_Color> myClass = CT_Color.class;
		Class tempClass = e.getClass();
		if(myClass.isInstance(e)){
			return true;
		}
		if(myClass.isInstance(e)){
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement obj, XmlSerializer xmls, String tagName) {
		try {
			CT_PatternFillProperties toClean = (CT_PatternFillProperties)obj;
			xmls.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			// prst is optional and is left out when null. It has to be written before any child,
			// because XmlSerializer takes attributes only directly after startTag.
			if(toClean.prst != null){
				xmls.attribute("", "prst", toClean.prst.toString());
			}

			Iterator<OfficeElement> it = toClean.getMembers();
			while(it.hasNext()){
				OfficeElement child = it.next();
				child.serialize(child, xmls, child.getTagName());	
			}
			xmls.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

		} catch (Exception ex) {
			// Any exception, such as an obj of the wrong type, is printed and rethrown.
			System.err.println("CT_PatternFillProperties");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	}
}
