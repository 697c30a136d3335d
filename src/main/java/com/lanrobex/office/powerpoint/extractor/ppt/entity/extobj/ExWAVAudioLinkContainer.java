/*
 * Represents a container record for linked audio, holding a media atom and a string atom with the
 * audio file path among its children. Parsing splits the body into child records and caches typed
 * references to them. writeOut emits the child array, so only records present there reach the
 * output.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

public class ExWAVAudioLinkContainer extends RecordContainer
{
  /** Required method for all subclasses */
  public long getRecordType()
  {
    return 4112L;
  }

  public static final int EXWAVAUDIOLINKCONTAINER = 0;
  public static final int TYPE = 4112;

  public CString m_audioFilePathAtom;
  public ExMediaAtom m_exMediaAtom;

  public CString getAudioFilePathAtom() {
    return m_audioFilePathAtom;
  }
  public ExMediaAtom getExMediaAtom() {
    return m_exMediaAtom;
  }
  public void setAudioFilePathAtom(CString audioFilePathAtom) {
    m_audioFilePathAtom = audioFilePathAtom;
  }
  public void setExMediaAtom(ExMediaAtom exMediaAtom) {
    m_exMediaAtom = exMediaAtom;
  }

  public ExWAVAudioLinkContainer() {
    setOptions((short)15);
    setType((short)TYPE);

    m_exMediaAtom = new ExMediaAtom();
    // Only the media atom is created; the path string atom is not added by this constructor.
    appendChildRecord(m_exMediaAtom);
  }

  /**
   * Checks every child; the last ExMediaAtom and the last CString win, and other record types are
   * ignored. If no child of a type exists, its field remains null.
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
        else if(m_children[i] instanceof CString) {
          m_audioFilePathAtom = (CString)m_children[i];
        }
      }
    }
  }

  public void writeOut(OutputStream out)
    throws IOException
  {
    // Serializes m_children, not m_audioFilePathAtom or m_exMediaAtom. Setting those fields alone
    // does not change what is written.
    writeOut(getOptions(),getType(),m_children, out);
  }

  /**
   * len counts the 8-byte header as well, so child records are read from start+8 across len-8
   * bytes.
   */
  public ExWAVAudioLinkContainer(byte[] source, int start,int len)
  {
    // Get the header
    readHeader(source,start);

    // Grab all our children
    m_children = Record.findChildRecords(source,start+8,len-8);
    findInterestingChildren();
  }
}
