package com.lanrobex.office.opc.xsd;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class longType extends OfficeElement {
	  public static final long serialVersionUID = -1L;
	  @Nonnull
	  public Long/*long*/ unnamed;        
	  
	  @Nonnull
	  public List<OfficeElement> members = new LinkedList();


	  /**
	   * A null member is accepted here. serialize then fails at that member, after the earlier
	   * ones have been written.
	   */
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
	      longType thatGEt = (longType)e;
	      s.startTag("http://www.w3.org/2001/XMLSchema", tagname);
	      // The value is written in signed decimal across the full long range, so -7 becomes "-7".
	      // The text is written before the members.
	      s.text(thatGEt.unnamed.toString());
	      Iterator<OfficeElement> it = thatGEt.getMembers();
	      while (it.hasNext()) {
	        OfficeElement member = it.next();
	        member.serialize(member, s, member.getTagName());
	      }
	      s.endTag("http://www.w3.org/2001/XMLSchema", tagname);
	    } catch (Exception ex) {
	      System.err.println("longType");
	      System.err.println(ex);
	      throw new RuntimeException(ex);
	    }
	  }
}
