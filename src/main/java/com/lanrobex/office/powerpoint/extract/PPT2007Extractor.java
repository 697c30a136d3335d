/*
 * Extracts OOXML presentations given either as a zip package or as an OLE container. setZipFile
 * and setSource exclude each other, and each may be set only once. An OLE source must be unlocked
 * with setPassword, which decrypts it and opens the result as the zip package. extract needs that
 * zip package and passes it to a DocumentLoader.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.DocumentFormat;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.crypto.ooxml.OOXMLDecrypter;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.powerpoint.convert.DocumentConvertor;
import com.lanrobex.office.powerpoint.convert.PPT2007Convertor;
import com.lanrobex.office.powerpoint.extractor.pptx.loader.DocumentLoader;
import com.lanrobex.olereader.OleReader;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;

import proguard.annotation.Keep;

public class PPT2007Extractor
  extends PPTExtractor
{
  public OleReader encSource = null;
  public IZipFile zipFile = null;
  
  @Keep
  public PPT2007Extractor() {}
  
  public void setSource(OleReader reader)
    throws IOException
  {
    // Fails if a source was already given through either route.
    if (this.encSource != null) {
      throw new IllegalStateException("Reset source");
    }
    if (this.zipFile != null) {
      throw new IllegalStateException();
    }
    this.encSource = reader;
  }
  
  public void setZipFile(IZipFile zipFile)
  {
    if (this.encSource != null) {
      throw new IllegalStateException("Reset source");
    }
    if (this.zipFile != null) {
      throw new IllegalStateException();
    }
    this.zipFile = zipFile;
  }
  
  public boolean setPassword(String password)
    throws IOException
  {
    // A successful password sets zipFile, so a second call fails here; a zip source set directly
    // never takes a password.
    if (this.zipFile != null) {
      throw new IllegalStateException();
    }
    if (this.encSource == null) {
      throw new IllegalStateException("Set source first!");
    }
    try
    {
      OOXMLDecrypter cipher = OOXMLDecrypter.createDecrypter(this.encSource, password, null);
      // If either step throws PasswordInvalidException, zipFile stays null and false is returned,
      // so another password can be tried.
      this.zipFile = IZipFile.open(cipher.getInputStream());
      return true;
    }
    catch (PasswordInvalidException e) {}
    return false;
  }
  
  public boolean isRequirePassword()
  {
    // Stays true even after a successful setPassword, because encSource is kept.
    return this.encSource != null;
  }
  
  public void extract(ResourceEntityContainer entities, TempFileManager tempFileManager)
    throws Exception
  {
    if (this.zipFile == null) {
      throw new IllegalStateException("Set source first!");
    }
    DocumentLoader extractor = new DocumentLoader();
    extractor.load(this.zipFile, entities, this, tempFileManager);
  }
  
  public DocumentConvertor createConvertor()
  {
    return new PPT2007Convertor();
  }
  
  public DocumentFormat getType()
  {
    return DocumentFormat.PPTX;
  }
}
