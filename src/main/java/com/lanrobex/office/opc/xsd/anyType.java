package com.lanrobex.office.opc.xsd;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Element whose optional unnamed value becomes its text and whose members become child
 * elements, written in insertion order.
 */
@NotThreadSafe
public class anyType extends OfficeElement {
	  public static final long serialVersionUID = -1L;
	  @Nullable
	  public String/*anySimpleType*/ unnamed;        
	  
	  @Nonnull
	  public List<OfficeElement> members = new LinkedList();


	  public void appendMember(OfficeElement newMember)
	  {
	    members.add(newMember);
	  }

	  // Throws on a null member; no member type is accepted.
	  public boolean isValidateMember(OfficeElement toValidateMember) {
	    toValidateMember.getClass();
	    return false;
	  }
	  public Iterator<OfficeElement> getMembers() {
	    return this.members.iterator();
	  }

	  @Override
	  public void serialize(OfficeElement e, XmlSerializer s,
	    String tagname) {
	    try {
	      anyType thatGEt = (anyType)e;
	      s.startTag("http://www.w3.org/2001/XMLSchema", tagname);
	      // A null value leaves the text out. The text is written before any member.
	      if (thatGEt.unnamed != null) {
	        s.text(thatGEt.unnamed.toString());
	      }
	      Iterator<OfficeElement> it = thatGEt.getMembers();
	      while (it.hasNext()) {
	        OfficeElement member = it.next();
	        member.serialize(member, s, member.getTagName());
	      }
	      s.endTag("http://www.w3.org/2001/XMLSchema", tagname);
	    } catch (Exception ex) {
	      System.err.println("anyType");
	      System.err.println(ex);
	      throw new RuntimeException(ex);
	    }
	  }
}
