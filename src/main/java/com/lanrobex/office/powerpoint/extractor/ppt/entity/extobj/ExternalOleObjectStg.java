/*
 * Holds the raw payload of an OLE storage atom, stored either as-is or as a 4-byte little-endian
 * decompressed size followed by a zlib deflate stream. The header instance selects the form: the
 * parsing constructor copies the body and sets m_isCompressed from a nonzero instance. setData
 * always produces the compressed form and updates the instance and length to match. Readers use
 * getData for a decompressed stream, getRealData for the bytes without the size prefix, and
 * getDataLength for the logical size.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PersistRecord;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PositionDependentRecord;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class ExternalOleObjectStg extends RecordAtom implements PositionDependentRecord, PersistRecord
{
  /**
   * Only stored and returned through its accessor pair in this class.
   */
  public int m_myLastOnDiskOffset;

  /** Required method for all subclasses */
  public long getRecordType()
  {
    return 4113L;
  }

  /**
   * Instance 0 marks the uncompressed form and 1 the compressed form with a size prefix. The
   * control and VBA names are aliases of the same two values.
   */
  public static final int EXOLEOBJSTGUNCOMPRESSEDATOM = 0;
  public static final int EXCONTROLSTGUNCOMPRESSEDATOM = EXOLEOBJSTGUNCOMPRESSEDATOM;
  public static final int VBAPROJECTSTGUNCOMPRESSEDATOM = EXOLEOBJSTGUNCOMPRESSEDATOM;
  public static final int EXOLEOBJSTGCOMPRESSEDATOM = 1;
  public static final int EXCONTROLSTGCOMPRESSEDATOM = EXOLEOBJSTGCOMPRESSEDATOM;
  public static final int VBAPROJECTSTGCOMPRESSEDATOM = EXOLEOBJSTGCOMPRESSEDATOM;
  public static final int TYPE = 4113;

  public int m_persistId;
  public byte[] m_stgData;
  public boolean m_isCompressed;

  /**
   * Returns the cached flag set at parse time, by setCompressed or by setData. isCompressed
   * instead rereads the header instance, so the two can differ after setCompressed.
   */
  public boolean IsCompressed() {
    return m_isCompressed;
  }

  /**
   * For compressed data, the stream starts after the 4-byte size prefix and inflates the rest, so
   * reading it yields the original bytes. Otherwise it reads the stored bytes directly.
   */
  public InputStream getData() {
    InputStream inputStream;

    if(m_isCompressed) {
      // Skip the 4-byte decompressed size prefix
      ByteArrayInputStream bis = new ByteArrayInputStream(m_stgData,4,m_stgData.length);
      InflaterInputStream zis = new InflaterInputStream(bis);
      inputStream = zis;
    }
    else {
      ByteArrayInputStream bis = new ByteArrayInputStream(m_stgData,0,m_stgData.length);
      inputStream = bis;
    }

    return inputStream;
  }


  /**
   * Example: a compressed payload whose first four bytes encode 1000 reports 1000 even if the
   * stored array is 300 bytes long. An uncompressed 300-byte payload reports 300.
   */
  public int getDataLength() {
    int length;

    if(m_isCompressed)
      length = LittleEndian.getInt(m_stgData,0);
    else
      length = m_stgData.length;

    return length;
  }

  /**
   * Returns -1 for uncompressed data, since only the compressed form carries a size prefix.
   */
  public int getDecompressedSize() {
    int length = -1;

    if(m_isCompressed)
      length = LittleEndian.getInt(m_stgData,0);

    return length;
  }


  /**
   * Get the value of LastOnDiskOffset.
   */
  public int getLastOnDiskOffset()
  {
    return m_myLastOnDiskOffset;
  }

  /**
   * Set the value of LastOnDiskOffset.
   *
   * @param lastOnDiskOffset  The new value of LastOnDiskOffset
   */
  public void setLastOnDiskOffset(int lastOnDiskOffset)
  {
    m_myLastOnDiskOffset = lastOnDiskOffset;
  }


  /**
   * Get the value of PersistId.
   */
  public int getPersistId()
  {
    return m_persistId;
  }


  /**
   * Set the value of PersistId.
   *
   * @param persistId  The new value of PersistId
   */
  public void setPersistId(int persistId)
  {
    m_persistId = persistId;
  }

  /**
   * When compressed, returns a new array of the stored length minus 4, the deflate stream without
   * its prefix. When uncompressed, returns m_stgData itself, so changes to the result affect this
   * record.
   */
  public byte[] getRealData() {
    byte[] realData;

    if(m_isCompressed) {
      int len = m_stgData.length - 4;
      realData = new byte[len];
      System.arraycopy(m_stgData,4,realData,0,len);
    }
    else {
      realData = m_stgData;
    }

    return realData;
  }

  /**
   * This returns the AtomRecord's bytes.
   */
  public byte[] getRecordData() throws IOException
  {
    // The length field comes from the current payload size, not from the stored header length.
    byte[] recorddata = new byte[m_stgData.length + 8];
    LittleEndian.putShort(recorddata,0,getOptions());
    LittleEndian.putShort(recorddata,2,getType());
    LittleEndian.putInt(recorddata,4,m_stgData.length);
    System.arraycopy(m_stgData, 0, recorddata, 8, m_stgData.length);
    return recorddata;
  }

  public byte[] getStgData() {
    return m_stgData;
  }

  public boolean isCompressed() {
    // Derives compression from the header instance; the parsing constructor relies on this to set
    // m_isCompressed.
    return getInstance() != 0;
  }


  public ExternalOleObjectStg() {
    setOptions((short)0);
    setType((short)TYPE);
    // Starting with an empty array rather than null lets writeOut and getRecordData run before any
    // data is assigned.
    m_stgData = new byte[0];
  }

  /**
   * Changes only the cached flag, not the header instance or the payload bytes.
   */
  public void setCompressed(boolean compressed) {
    m_isCompressed = compressed;
  }

  /**
   * Always compresses. For a 100-byte input, the payload becomes the 4 bytes of little-endian 100
   * followed by the deflate output, the instance becomes 1, and the header length becomes the new
   * payload size.
   */
  public void setData(byte[] decompressedData)
    throws IOException
  {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    byte[] intValue = new byte[4];
    //set DecompressedSize
    LittleEndian.putInt(intValue,decompressedData.length);
    bos.write(intValue);

    // Compressed data with DeflaterOutputStream
    DeflaterOutputStream zos = new DeflaterOutputStream(bos);
    zos.write(decompressedData,0,decompressedData.length);
    // close finishes the deflate output into bos; without it toByteArray would return a cut-off
    // stream.
    zos.close();

    m_stgData = bos.toByteArray();
    m_isCompressed = true;
    setInstance(EXOLEOBJSTGCOMPRESSEDATOM);
    setLength(m_stgData.length);
  }


  /**
   * Replaces the payload without touching the compression flag, instance or header length.
   * writeOut and getRecordData still use the new array's size.
   */
  public void setStgData(byte[] stgData) {
    m_stgData = stgData;
  }


public void updateOtherRecordReferences(Hashtable<Integer,Integer> oldToNewReferencesLookup) {
}

  /**
   * The length written is m_stgData.length, so it matches the payload even if the stored header
   * length differs.
   */
  public void writeOut(OutputStream out)
    throws IOException
  {
    // Write out the header, then the data
    writeLittleEndian(getOptions(),out);
    writeLittleEndian(getType(),out);
    writeLittleEndian(m_stgData.length, out);
    out.write(m_stgData);
  }

  public ExternalOleObjectStg(byte[] source, int start, int len)
  {
    // Get the header
    readHeader(source,start);

    // The header length is clamped to the bytes left after the header. For a 50-byte source, start
    // 10 and a declared length of 100, available is 32, so only 32 bytes are copied. A negative
    // length also falls back to available.
    int length = getLength();
    int available = Math.max(0, source.length - (start+8));
    if(length < 0 || length > available) {
      length = available;
    }
    byte[] byteArray = new byte[length];
    m_stgData = byteArray;
    System.arraycopy(source, (start+8), m_stgData, 0, m_stgData.length);

    // Compression follows the header instance just read, with nonzero meaning compressed.
    m_isCompressed = isCompressed();
  }
}
