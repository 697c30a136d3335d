package com.lanrobex.office.opc.xsd;

import com.lanrobex.office.opc.OfficeElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class dateTimeType extends OfficeElement {
	  public static final long serialVersionUID = -1L;
	  @Nonnull
	  public Date/*dateTime*/ unnamed;        
	  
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

	  /** A dateTime value as ISO date-time text (yyyy-MM-dd'T'HH:mm:ss), as it is written. */
	  public static String format(Date date) {
	    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(date);
	  }

	  @Override
	  public void serialize(OfficeElement e, XmlSerializer s,
	    String tagname) {
	    try {
	      dateTimeType thatGEt = (dateTimeType)e;
	      s.startTag("http://www.w3.org/2001/XMLSchema", tagname);
	      // The value is written as ISO date-time text (yyyy-MM-dd'T'HH:mm:ss) before the members,
	      // and a null value throws here.
	      s.text(format(thatGEt.unnamed));
	      Iterator<OfficeElement> it = thatGEt.getMembers();
	      while (it.hasNext()) {
	        OfficeElement member = it.next();
	        member.serialize(member, s, member.getTagName());
	      }
	      s.endTag("http://www.w3.org/2001/XMLSchema", tagname);
	    } catch (Exception ex) {
	      System.err.println("dateTimeType");
	      System.err.println(ex);
	      throw new RuntimeException(ex);
	    }
	  }
}
