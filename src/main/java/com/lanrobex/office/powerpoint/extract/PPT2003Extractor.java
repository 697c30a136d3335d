/*
 * Extracts binary PowerPoint files held in an OLE compound file. setSource must come first and may
 * be called only once; the wrapper it builds parses the edit history right away. Password checks
 * and extraction both go through that wrapper. extract passes the work to a PowerPoint parser
 * wired with the entity container, this extractor and the temp file manager.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.DocumentFormat;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.convert.DocumentConvertor;
import com.lanrobex.office.powerpoint.convert.PPT2003Convertor;
import com.lanrobex.office.powerpoint.extractor.ppt.parser.PowerPoint;
import com.lanrobex.olereader.OleReader;

import java.io.IOException;

import proguard.annotation.Keep;

public class PPT2003Extractor
  extends PPTExtractor
{
  public OLEReaderWrapper reader = null;
  
  @Keep
  public PPT2003Extractor() {}
  
  public void setSource(OleReader reader)
    throws IOException
  {
    if (this.reader != null) {
      throw new IllegalStateException("Reset source");
    }
    this.reader = new OLEReaderWrapper(reader);
  }
  
  public boolean setPassword(String password)
    throws IOException
  {
    if (this.reader == null) {
      throw new IllegalStateException("Set source first!");
    }
    return this.reader.checkPassword(password);
  }
  
  public boolean isRequirePassword()
  {
    // Returns false while no source has been set.
    return this.reader != null && this.reader.isNeedPassword();
  }
  
  public void extract(ResourceEntityContainer entities, TempFileManager tempFileManager)
    throws Exception
  {
    if (this.reader == null) {
      throw new IllegalStateException("Set source first!");
    }
    PowerPoint extractor = new PowerPoint();
    extractor.setEntities(entities);
    extractor.setExtractor(this);
    extractor.setTempFileManager(tempFileManager);
    extractor.extractPPT(this.reader);
  }
  
  public void dispose()
  {
    // extractContent calls dispose after every run, so the static PowerPoint.clear runs after each
    // extraction.
    PowerPoint.clear();
  }
  
  public DocumentConvertor createConvertor()
  {
    return new PPT2003Convertor();
  }
  
  public DocumentFormat getType()
  {
    return DocumentFormat.PPT;
  }
}
