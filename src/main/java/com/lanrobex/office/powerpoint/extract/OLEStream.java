/*
 * Wraps an OLE stream as a PositionInputStream that can decrypt as it reads. Once cryption info is
 * set, a cipher tracks the stream position. Reads after a seek resynchronise it within the current
 * block, and nextBlock starts a new block at the current position. Without cryption info, reads
 * and seeks pass straight through.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.crypto.Crypto;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.olereader.OleInputStream;

import java.io.IOException;

import shared.util.base.check.Checks;
public class OLEStream
  extends PositionInputStream
{
  public OleInputStream stream;
  public Crypto crypto;
  /**
   * Stream position where the current cipher block starts; -1 while no cipher is set.
   */
  public long cryptoBeginPosition;
  /**
   * Stream position the cipher keystream is aligned to; each decrypted read advances it.
   */
  public long cryptoCurrentPosition;
  public byte[] oneByteArray;
  
  public OLEStream(OleInputStream stream)
  {
    this.stream = stream;
    this.crypto = null;
    this.cryptoBeginPosition = -1L;
    this.cryptoCurrentPosition = -1L;
    this.oneByteArray = new byte[1];
  }
  
  public void close()
    throws IOException
  {
    this.stream.close();
  }
  
  public void nextBlock()
  {
    // Without a cipher this does nothing, so it can be called on any stream.
    if (this.crypto != null)
    {
      this.crypto.initBlock(0);
      this.cryptoBeginPosition = (this.cryptoCurrentPosition = this.stream.position());
    }
  }
  
  public long position()
  {
    return this.stream.position();
  }
  
  public int read()
    throws IOException
  {
    if (read(this.oneByteArray, 0, 1) == 1) {
      // Masks the signed byte into 0..255 so that -1 still means end of stream.
      return this.oneByteArray[0] & 0xFF;
    }
    return -1;
  }
  
  public void setCryptionInfo(CryptionInfo cryptionInfo)
  {
    if (cryptionInfo != null)
    {
      // The cipher must be installed before anything is read or positioned, since its block starts
      // at offset 0. A second call with non-null info also fails here.
      if ((this.cryptoBeginPosition != -1L) || (this.cryptoCurrentPosition != -1L) || (this.stream.position() != 0L)) {
        throw new IllegalStateException();
      }
      this.crypto = cryptionInfo.createCipher();
      this.crypto.initBlock(0);
      this.cryptoCurrentPosition = 0L;
      this.cryptoBeginPosition = 0L;
    }
  }
  
  public long size()
    throws IOException
  {
    return this.stream.size();
  }
  
  public long skip(long offset)
    throws IOException
  {
    return this.stream.skip(offset);
  }
  
  public void position(long position)
    throws IOException
  {
    this.stream.position(position);
  }
  
  public int read(byte[] b)
    throws IOException
  {
    return read(b, 0, b.length);
  }
  
  public int read(byte[] buffer, int off, int len)
    throws IOException
  {
    Checks.assertTrue(off + len <= buffer.length);
    Checks.assertTrue((off >= 0) && (len >= 0));
    
    long position = this.stream.position();
    if (this.crypto != null)
    {
      // Resynchronize the cipher with the stream position
      if (position != this.cryptoCurrentPosition) {
        // Positions before the block start cannot be reached, because the cipher can only restart
        // at the block start.
        if (position < this.cryptoBeginPosition)
        {
          throw new IOException("Missing block info");
        }
        if (position < this.cryptoCurrentPosition)
        {
          // back: the cipher starts again at the block's start
          this.crypto.initBlock(0);
          // Example: with the block at 100, the cipher at 150 and a read at 120, the cipher
          // restarts and then skips 20 bytes.
          this.crypto.skip((int)(position - this.cryptoBeginPosition));
        }
        else if (position > this.cryptoCurrentPosition)
        {
          // A forward seek only advances the keystream; moving from 150 to 200 skips 50 bytes.
          this.crypto.skip((int)(position - this.cryptoCurrentPosition));
        }
        this.cryptoCurrentPosition = position;
      }
    }
    // readable is the requested length capped at the bytes left. A non-empty request at or past
    // the end returns -1, while a zero-length request is passed through.
    int readable = Math.min(len, (int)(size() - position));
    if ((readable <= 0) && (len > 0)) {
      return -1;
    }
    if (this.stream.read(buffer, off, len) != readable) {
      // A short read from the underlying stream counts as a corrupt file and is not retried.
      throw new FileCorruptedException();
    }
    if (this.crypto != null)
    {
      this.crypto.crypt(buffer, off, len);
      this.cryptoCurrentPosition += len;
    }
    return readable;
  }
}
