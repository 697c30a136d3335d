/*
 * Models a fixed-size atom describing an embedded OLE object: six little-endian 32-bit integers
 * plus a readable label derived from the subtype. The byte-array constructor reads the 8-byte
 * header and then the six fields in order, and fills the label through typeToString. writeOut
 * writes the header and the same six fields in the same order, so parsing and writing mirror each
 * other. The label is never written out; it exists only in memory.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.ExOleObjSubType;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.ExOleObjType;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class ExOleObjAtom extends RecordAtom implements ExOleObjType, ExOleObjSubType
{
  /** Required method for all subclasses */
  public long getRecordType()
  {
    return 4035L;
  }

  public static final int EXOLEOBJATOM = 0;
  public static final int TYPE = 4035;

  /**
   * The six int fields below are read and written in exactly this order, so reordering them
   * changes the on-disk layout.
   */
  public int m_drawAspect;
  public int m_oleObjType;
  public int m_exObjId;
  public int m_subType;
  public int m_persistIdRef;
  public int m_unused;
  /**
   * Only the parsing constructor fills this from m_subType. The no-argument constructor leaves it
   * null, and setSubType does not refresh it.
   */
  public String m_subTypeString;

  public int getDrawAspect() {
    return m_drawAspect;
  }
  public int getExObjId() {
    return m_exObjId;
  }
  public int getOleObjType() {
    return m_oleObjType;
  }
  public int getPersistIdRef() {
    return m_persistIdRef;
  }
  public int getSubType() {
    return m_subType;
  }
  public String getSubTypeString() {
    return m_subTypeString;
  }
  public int getUnused() {
    return m_unused;
  }
  public void setDrawAspect(int drawAspect) {
    m_drawAspect = drawAspect;
  }
  public void setExObjId(int exObjId) {
    m_exObjId = exObjId;
  }
  public void setOleObjType(int oleObjType) {
    m_oleObjType = oleObjType;
  }
  public void setPersistIdRef(int persistIdRef) {
    m_persistIdRef = persistIdRef;
  }
  public void setSubType(int subType) {
    m_subType = subType;
  }
  public void setSubTypeString(String subTypeString) {
    m_subTypeString = subTypeString;
  }
  public void setUnused(int unused) {
    m_unused = unused;
  }

  public ExOleObjAtom() {
    setOptions((short)0);
    setType((short)TYPE);
    // The body is six 4-byte ints, 24 bytes, not counting the 8-byte header.
    setLength(4 * 4 + 2 * 4);
  }

  public void writeOut(OutputStream out)
    throws IOException
  {
    writeOutHeader(out);
    writeLittleEndian(m_drawAspect,out);
    writeLittleEndian(m_oleObjType,out);
    writeLittleEndian(m_exObjId,out);
    writeLittleEndian(m_subType,out);
    writeLittleEndian(m_persistIdRef,out);
    writeLittleEndian(m_unused,out);
  }

  public ExOleObjAtom(byte[] source, int start,int len)
  {
    // Get the header
    readHeader(source,start);
    // Fields start just past the 8-byte record header. The len argument is not used to bound these
    // six reads.
    int pos = start + 8;

    m_drawAspect = LittleEndian.getInt(source,pos+0*4);
    m_oleObjType = LittleEndian.getInt(source,pos+1*4);
    m_exObjId = LittleEndian.getInt(source,pos+2*4);
    m_subType = LittleEndian.getInt(source,pos+3*4);
    m_persistIdRef = LittleEndian.getInt(source,pos+4*4);
    m_unused = LittleEndian.getInt(source,pos+5*4);

    // Computed once at parse time, so later changes to m_subType through the setter do not update
    // this label.
    m_subTypeString = typeToString(m_subType);
  }

  /**
   * Maps a subtype number to its label. For example, 3 gives "Excel" and 14 gives "ExcelChart". A
   * number with no case, such as 9 or any negative value, keeps the initial "Default".
   */
  public String typeToString(int type)
  {
    String str = "Default";

    switch (type)
    {
      case 0:
        str = "Default";
        break;

      case 6:
        str = "Equation";
        break;

      case 4:
        str = "Graph";
        break;

      case 5:
        str = "OrgChart";
        break;

      case 8:
        str = "Sound";
        break;

      case 7:
        str = "WordArt";
        break;

      case 1:
        str = "Clipart";
        break;

      case 3:
        str = "Excel";
        break;

      case 2:
        str = "WordDoc";
        break;

      case 13:
        str = "NoteIt";
        break;

      case 12:
        str = "Project";
        break;

      case 14:
        str = "ExcelChart";
        break;

      case 15:
        str = "MediaPlayer";
        break;

      case 17:
        str = "Visio";
        break;

      case 16:
        str = "WordPad";
        break;

      case 18:
        str = "WordODF";
        break;

      case 19:
        str = "ExcelODF";
        break;

      case 20:
        str = "PPTODF";
        break;
    }

    return str;
  }

}
