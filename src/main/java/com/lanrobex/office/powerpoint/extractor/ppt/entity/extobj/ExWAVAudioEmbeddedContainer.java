/*
 * Represents a container record that pairs a media atom with an embedded-WAV atom. Built from
 * scratch, it creates both children in a fixed order. Parsed from bytes, it splits the body into
 * child records and caches typed references to the recognised ones. Writing always serializes the
 * child array rather than the cached fields.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class ExWAVAudioEmbeddedContainer extends RecordContainer
{
  /** Required method for all subclasses */
  public long getRecordType()
  {
    return 4111L;
  }

  public static final int EXWAVAUDIOEMBEDDEDCONTAINER = 0;
  public static final int TYPE = 4111;
  public ExMediaAtom m_exMediaAtom;
  public ExWAVAudioEmbeddedAtom m_exWAVAudioEmbeddedAtom;

  public ExMediaAtom getExMediaAtom() {
    return m_exMediaAtom;
  }
  public ExWAVAudioEmbeddedAtom getExWAVAudioEmbeddedAtom() {
    return m_exWAVAudioEmbeddedAtom;
  }
  public void setExMediaAtom(ExMediaAtom exMediaAtom) {
    m_exMediaAtom = exMediaAtom;
  }
  public void setExWAVAudioEmbeddedAtom(ExWAVAudioEmbeddedAtom exWAVAudioEmbeddedAtom) {
    m_exWAVAudioEmbeddedAtom = exWAVAudioEmbeddedAtom;
  }

  public ExWAVAudioEmbeddedContainer() {
    setOptions((short)15);
    setType((short)TYPE);

    m_exMediaAtom = new ExMediaAtom();
    appendChildRecord(m_exMediaAtom);

    m_exWAVAudioEmbeddedAtom = new ExWAVAudioEmbeddedAtom();
    // Inserting after the media atom gives the child order media atom first, WAV atom second,
    // which is the order writeOut emits.
    addChildAfter(m_exWAVAudioEmbeddedAtom,m_exMediaAtom);
  }

  /**
   * Walks all children and keeps the last ExMediaAtom and the last ExWAVAudioEmbeddedAtom seen.
   * Children of other types are skipped. A field stays null when no child of its type is present.
   */
  private void findInterestingChildren() {
    // First child should be  ExMediaAtom
    if(m_children.length > 0) {
      for(int i=0; i<m_children.length; i++)
      {
        if(m_children[i] instanceof ExMediaAtom)
        {
          m_exMediaAtom = (ExMediaAtom)m_children[i];
        }
        else if(m_children[i] instanceof ExWAVAudioEmbeddedAtom)
        {
          m_exWAVAudioEmbeddedAtom = (ExWAVAudioEmbeddedAtom)m_children[i];
        }
      }
    }
  }

  public void writeOut(OutputStream out)
    throws IOException
  {
    // The cached fields are not consulted here. Replacing one through a setter changes nothing in
    // the output unless the child array is updated too.
    writeOut(getOptions(),getType(),m_children, out);
  }

  /**
   * len includes the 8-byte header, hence child parsing over len-8 bytes starting at start+8.
   */
  public ExWAVAudioEmbeddedContainer(byte[] source, int start,int len)
  {
    // Get the header
    readHeader(source,start);

    // Grab all our children
    m_children = Record.findChildRecords(source,start+8,len-8);
    findInterestingChildren();
  }
}
