package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Page Field Item
 */

@NotThreadSafe
public class CT_PCDSCPage extends OfficeElement
{
// Collection of Page Field Item Children
    
   @Nullable
   public Long count; // UInt64
   @Nonnull
   public List<OfficeElement> members = new LinkedList<OfficeElement>();
   public static final long serialVersionUID = -1;
   

   public void appendMember(OfficeElement newm){this.members.add(newm);}
   public Iterator<OfficeElement> getMembers(){return this.members.iterator();}

   /**
    * Only CT_PageItem children are valid.
    */
   public boolean isValidateMember(OfficeElement o)
   {
      boolean bOK = ( CT_PageItem.class.isInstance(o) 
      );
      return bOK;
   }

  @Override
  public void serialize(OfficeElement o, XmlSerializer serializer, String tag)
  {
     final String OOXML_URL= "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
     try {
        CT_PCDSCPage tmp = (CT_PCDSCPage) o;
            // start to write a sub tag just like styles
        serializer.startTag(OOXML_URL, tag);
        // count has no default and is not computed from the member list. Two added page items
        // still write whatever the caller stored, and a null count throws here.
        serializer.attribute("", "count", tmp.count.toString()); //UInt64

        Iterator<OfficeElement> wem = tmp.getMembers();
        while(wem.hasNext()){
            OfficeElement o1 = wem.next();
            o1.serialize(o1,serializer,o1.getTagName());
        }
        // write end tag
        serializer.endTag(OOXML_URL,tag);
     }catch(Exception ex){
        // The element may be left open, since the exception is printed and rethrown.
        System.err.println("CT_PCDSCPage");
        System.err.println(ex);
        throw new RuntimeException(ex);
     }
  }
}
