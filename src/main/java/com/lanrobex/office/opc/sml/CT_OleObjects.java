/*
 * Collects child elements and writes them inside a single spreadsheetml element that has no
 * attributes of its own. isValidateMember accepts a child only when it is a CT_OleObject instance.
 * Children are written in insertion order, each under the tag name it returns from getTagName.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * OLE Objects collection
 */

@NotThreadSafe
public class CT_OleObjects extends OfficeElement
{
   // Embedded Object
   @Nonnull
   public List<OfficeElement> members = new LinkedList<OfficeElement>();
   public static final long serialVersionUID = -1;
   
   public void appendMember(OfficeElement m){this.members.add(m);}
   public Iterator<OfficeElement> getMembers(){return this.members.iterator();}
   /**
    * Returns false for null, since Class.isInstance does.
    */
   public boolean isValidateMember(OfficeElement o)
   {
      // oleObject
      boolean bOK = ( CT_OleObject.class.isInstance(o) 
      );
      return bOK;
   }

  @Override
  public void serialize(OfficeElement o, XmlSerializer serializer, String tag)
  {
     final String OOXML_URL= "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
     try {
        CT_OleObjects tmp = (CT_OleObjects) o;
            // start to write a sub tag just like styles
        serializer.startTag(OOXML_URL, tag);
        Iterator<OfficeElement> we = tmp.getMembers();
        // With no members the loop is skipped, and an element with only a start and an end tag is
        // written.
        while(we.hasNext()){
            OfficeElement lastM = we.next();
            lastM.serialize(lastM,serializer,lastM.getTagName());
        }
        // write end tag
        serializer.endTag(OOXML_URL,tag);
     }catch(Exception ex){
        // Errors are printed and rethrown.
        System.err.println("CT_OleObjects");
        System.err.println(ex);
        throw new RuntimeException(ex);
     }
  }
}
