/*
 * Holds a two-field atom, a sound id reference and a sound length, each a little-endian 32-bit int
 * after the 8-byte header. The parsing constructor and writeOut use the same field order, so a
 * parsed atom writes back in the same layout.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class ExWAVAudioEmbeddedAtom extends RecordAtom
{
  /** Required method for all subclasses */
  public long getRecordType()
  {
    return 4115L;
  }

  public static final int EXWAVAUDIOEMBEDDEDATOM = 1;
  public static final int TYPE = 4115;

  public int m_soundIdRef;
  public int m_soundLength;

  public int getSoundIdRef() {
    return m_soundIdRef;
  }
  public int getSoundLength() {
    return m_soundLength;
  }
  public void setSoundIdRef(int soundIdRef) {
    m_soundIdRef = soundIdRef;
  }
  public void setSoundLength(int soundLength) {
    m_soundLength = soundLength;
  }

  public ExWAVAudioEmbeddedAtom() {
    setOptions((short)0);
    setType((short)TYPE);
    // The body is two 4-byte ints, 8 bytes, excluding the header.
    setLength(2 * 4);
  }

  public void writeOut(OutputStream out)
    throws IOException
  {
    writeOutHeader(out);
    writeLittleEndian(m_soundIdRef,out);
    writeLittleEndian(m_soundLength,out);
  }

  public ExWAVAudioEmbeddedAtom(byte[] source, int start,int len)
  {
    // Get the header
    readHeader(source,start);
    // Reads start just past the header; len is not used to bound them, so source needs at least
    // start + 16 bytes.
    int pos = start + 8;

    m_soundIdRef = LittleEndian.getInt(source,pos+0*4);
    m_soundLength = LittleEndian.getInt(source,pos+1*4);
  }

}
