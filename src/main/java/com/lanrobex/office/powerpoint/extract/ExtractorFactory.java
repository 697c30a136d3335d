/*
 * Chooses a PPTExtractor by probing the stream's format. It first tries to open the stream as a
 * zip package for PPT2007Extractor, and if that fails it rewinds and reopens the stream as an OLE
 * compound file. A shared singleton instance serves as the entry point.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.olereader.OleReader;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.util.Map;
import java.util.zip.ZipException;

public final class ExtractorFactory
{
  public static ExtractorFactory instance = new ExtractorFactory();
  
  public static ExtractorFactory getFactory()
  {
    return instance;
  }
  
  public PPTExtractor newDocumentExtractor(PositionInputStream in)
    throws IOException
  {
    try
    {
      in.position(0L);
      IZipFile zipFile = IZipFile.open(in);
      PPT2007Extractor pptExtractor = new PPT2007Extractor();
      pptExtractor.setZipFile(zipFile);
      return pptExtractor;
    }
    catch (ZipException e)
    {
      // Not a zip package: fall back to an OLE compound file
      in.position(0L);
      OleReader oleReader = OleReader.open(in);
      Map<String, Boolean> list = oleReader.listFiles();
      PPTExtractor pptExtractor;
      // PPT2003Extractor is chosen only when the "Current User" and "PowerPoint Document" entries
      // are both listed with the value false. A missing entry or a true value sends the OLE file
      // to PPT2007Extractor, where setSource makes it a source that needs setPassword.
      if ((!want(list.get("Current User"), false)) || (!want(list.get("PowerPoint Document"), false))) {
        pptExtractor = new PPT2007Extractor();
      } else {
        pptExtractor = new PPT2003Extractor();
      }
      pptExtractor.setSource(oleReader);
      return pptExtractor;
    }
  }
  
  public static boolean want(Boolean source, boolean dir)
  {
    // Null-safe comparison in which a missing map entry never matches.
    return source == null ? false : source.booleanValue() == dir;
  }
}
