/*
 * Represents a container record whose children include a media atom and a string atom holding the
 * video file path. Parsing splits the body into child records and then caches typed references to
 * the ones it recognises. Writing serializes the child array, not the cached fields.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class ExVideoContainer extends RecordContainer
{
  /** Required method for all subclasses */
  public long getRecordType()
  {
    return 4101L;
  }

  public static final int EXVIDEOCONTAINER = 0;
  public static final int TYPE = 4101;

  public CString m_videoFilePathAtom;
  public ExMediaAtom m_exMediaAtom;

  public ExMediaAtom getExMediaAtom() {
    return m_exMediaAtom;
  }
  public CString getVideoFilePathAtom() {
    return m_videoFilePathAtom;
  }
  public void setExMediaAtom(ExMediaAtom exMediaAtom) {
    m_exMediaAtom = exMediaAtom;
  }
  public void setVideoFilePathAtom(CString videoFilePathAtom) {
    m_videoFilePathAtom = videoFilePathAtom;
  }

  public ExVideoContainer()
  {
    setOptions((short)15);
    setType((short)TYPE);

    // A new container starts with only the media atom as a child; no path string child is created
    // here.
    m_exMediaAtom = new ExMediaAtom();
    appendChildRecord(m_exMediaAtom);
  }

  /**
   * Scans every child and keeps the last ExMediaAtom and the last CString it finds. Other record
   * types are ignored. A field stays null if no child of its type exists.
   */
  public void findInterestingChildren() {
    // First child should be  ExMediaAtom
    if(m_children.length > 0) {
      for(int i=0; i<m_children.length; i++)
      {
        if(m_children[i] instanceof ExMediaAtom)
        {
          m_exMediaAtom = (ExMediaAtom)m_children[i];
        }
        else if(m_children[i] instanceof CString) {
          m_videoFilePathAtom = (CString)m_children[i];
        }
      }
    }
  }


  public void writeOut(OutputStream out)
    throws IOException
  {
    // Output comes from m_children. The setters only replace the cached fields, so an atom
    // assigned through them is written only if it is also in the child array.
    writeOut(getOptions(),getType(),m_children, out);
  }

  /**
   * len covers the whole record including its 8-byte header, so children are parsed from start+8
   * for len-8 bytes.
   */
  public ExVideoContainer(byte[] source, int start,int len)
  {
    // Get the header
    readHeader(source,start);

    // Grab all our children
    m_children = Record.findChildRecords(source,start+8,len-8);
    findInterestingChildren();
  }
}
