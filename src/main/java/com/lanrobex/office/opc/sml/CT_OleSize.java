package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * OLE object size held in the ref string; isValidateMember rejects all children.
 */
@NotThreadSafe
public class CT_OleSize extends OfficeElement
{
   // OLE Object Size
   
 
   @Nonnull
   public String ref;
   @Nonnull
   public List<OfficeElement> members = new LinkedList<OfficeElement>();
   public static final long serialVersionUID = -1;
   
       public void appendMember(OfficeElement newm){ this.members.add(newm); } 
       public Iterator<OfficeElement> getMembers(){ return members.iterator(); } 
       public boolean isValidateMember(OfficeElement member) { return false; }
       
    /**
     * ref has no default and is written unconditionally, so it must be set first. A null ref
     * throws, and the catch prints and rethrows it and leaves the start tag unclosed.
     */
    @Override
  public void serialize(OfficeElement o, XmlSerializer serializer, String tag)
  {
     final String OOXML_URL= "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
     try {
        CT_OleSize tmp = (CT_OleSize) o;
        // start to write a sub tag just like styles
        serializer.startTag(OOXML_URL, tag);
         // string
        serializer.attribute("", "ref", tmp.ref.toString());
        Iterator<OfficeElement> we = tmp.getMembers();
        while(we.hasNext()){
            OfficeElement lastM = we.next();
            lastM.serialize(lastM,serializer,lastM.getTagName());
        }
        // write end tag
        serializer.endTag(OOXML_URL,tag);
     }catch(Exception ex){
        System.err.println("CT_OleSize");
        System.err.println(ex);
        throw new RuntimeException(ex);
     }
  }
}
