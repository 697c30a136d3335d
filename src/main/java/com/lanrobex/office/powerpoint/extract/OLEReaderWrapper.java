/*
 * Reads the binary PowerPoint file structure from an OLE compound file and serves persist offsets,
 * streams and encryption state to the extractor. Construction parses the current-user record, then
 * walks the chain of user edits from the newest one, storing each edit with its persist directory,
 * newest first. Offset lookups search that list in order, so a newer edit overrides older ones for
 * the same persist id. When isNeedPassword is true, checkPassword must succeed before
 * openPersistObject and getPictures get cipher info; until then cryptionInfo is null.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.crypto.rc4.RC4Crypto;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;
import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.CurrentUserAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.PersistDirectoryAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.UserEditAtom;
import com.lanrobex.olereader.OleInputStream;
import com.lanrobex.olereader.OleReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import javax.annotation.Nonnull;

public class OLEReaderWrapper
{
  public static final String SUMMARY_INFORMATION = "\005SummaryInformation";
  public static final String DOCUMENT_SUMMARY_INFORMATION = "\005DocumentSummaryInformation";
  public static final String PPT_PICTURES_STREAM = "Pictures";
  public static final String PPT_POWER_POINT_STREAM = "PowerPoint Document";
  public static final String PPT_CURRENT_USER_STREAM = "Current User";
  public static final String PPT_ENCRYPTED_SUMMARY_STREAM = "EncryptedSummary";
  public OleReader reader;
  /**
   * The first entry is the edit the current-user record points to; each later entry is the
   * previous edit linked from the one before it.
   */
  public LinkedList<Entry<UserEditAtom, PersistDirectoryAtom>> persistDirectory;
  public CurrentUserAtom currentUserAtom;
  /**
   * Persist id of the encryption session record, or 1048575 when there is none; isNeedPassword
   * compares against that value.
   */
  public int encPersistId;
  /**
   * Set only by a successful checkPassword and null otherwise; openPersistObject and getPictures
   * pass it on as it is.
   */
  public CryptionInfo cryptionInfo;
  
  public OLEReaderWrapper(OleReader reader)
    throws IOException
  {
    this.reader = reader;
    
    readCurrentUserAtom();
    
    this.persistDirectory = new LinkedList<Entry<UserEditAtom, PersistDirectoryAtom>>();
    
    readPersistDirectory(this.currentUserAtom.getOffsetToCurrentEdit());
    // The encryption reference is taken only when there is a single edit; with more edits the id
    // keeps the no-password value.
    if (this.persistDirectory.size() == 1) {
      this.encPersistId = this.persistDirectory.getFirst().key.getEncryptSessionPersistIdRef();
    } else {
      this.encPersistId = 1048575;
    }
  }
  
  private void readCurrentUserAtom()
    throws IOException
  {
    InputStream cuStream = this.reader.openStream("Current User");
    this.currentUserAtom = new CurrentUserAtom(cuStream);
    cuStream.close();
  }
  
  private void readPersistDirectory(int lastEdit)
    throws IOException
  {
    OleInputStream stream = this.reader.openStream("PowerPoint Document");
    try
    {
      // Offsets already visited. Reaching one twice means the edit links form a cycle that would
      // otherwise loop forever, so the file is rejected as corrupted.
      Set<Integer> visitedEdits = new HashSet<Integer>();
      int editOffset = lastEdit;
      while (true)
      {
        if (!visitedEdits.add(Integer.valueOf(editOffset))) {
          throw new FileCorruptedException();
        }
        stream.position(editOffset);
        UserEditAtom userEditAtom = new UserEditAtom(stream);
        userEditAtom.setLastOnDiskOffset(editOffset);
      
        int perstDirectoryOffset = userEditAtom.getOffsetPersistDirectory();
        stream.position(perstDirectoryOffset);
        PersistDirectoryAtom persistDirectoryAtom = new PersistDirectoryAtom(stream);
        persistDirectoryAtom.setLastOnDiskOffset(perstDirectoryOffset);
        this.persistDirectory.add(Entry.of(userEditAtom, persistDirectoryAtom));
      
        // Follow the chain of earlier edits
        int prev = userEditAtom.getOffsetLastEdit();
        // A previous-edit offset of zero or less ends the chain.
        if (prev <= 0) {
          break;
        }
        editOffset = prev;
      }
    }
    finally
    {
      stream.close();
    }
  }
  
  public void close()
    throws IOException
  {
    this.reader.close();
  }
  
  public CurrentUserAtom getCurrentUserAtom()
  {
    return this.currentUserAtom;
  }
  
  public Integer[] getAllPersistIds()
  {
    // The set merges ids repeated across edits so each appears once; the order of the returned
    // array is whatever the HashSet yields.
    Set<Integer> re = new HashSet<Integer>();
    for (Entry<UserEditAtom, PersistDirectoryAtom> entry : this.persistDirectory) {
      entry.value.getAllPersistIds(re);
    }
    return re.toArray(new Integer[re.size()]);
  }
  
  public int getOffset(int persistId)
  {
    for (Entry<UserEditAtom, PersistDirectoryAtom> entry : this.persistDirectory)
    {
      // A directory returns -1 when the id is absent from it. Entries are searched newest first,
      // so if both the latest and an older edit map id 5, the latest edit's offset is returned.
      int re = entry.value.getOffset(persistId);
      if (re != -1) {
        return re;
      }
    }
    return -1;
  }
  
  public int getDocumentContainerPersistId()
  {
    // The first entry is the newest edit, so its document reference is the current one.
    return this.persistDirectory.getFirst().key.getDocPersistIdRef();
  }
  
  public OLEStream getPictures()
    throws IOException
  {
    // The cipher info is attached before anything is read, because OLEStream accepts it only at
    // position 0.
    OLEStream re = new OLEStream(this.reader.openStream("Pictures"));
    re.setCryptionInfo(this.cryptionInfo);
    return re;
  }
  
  public PositionInputStream getPowerPointDocument()
    throws IOException
  {
    return this.reader.openStream("PowerPoint Document");
  }
  
  public boolean checkPassword(@Nonnull String password)
    throws UnsupportedCryptographyException, FileCorruptedException, IOException
  {
    // Valid only once and only on an encrypted file: a call on an unencrypted file, or after a
    // password was accepted, is a state error.
    if ((!isNeedPassword()) || (this.cryptionInfo != null)) {
      throw new IllegalStateException();
    }
    OleInputStream in = this.reader.openStream("PowerPoint Document");
    try
    {
      int persistOffset = getOffset(this.encPersistId);
      if (persistOffset == -1) {
        throw new FileCorruptedException();
      }
      // Skip the 8-byte record header
      in.position(persistOffset + 8);
      
      // A PasswordInvalidException thrown in this block is caught and yields false, leaving
      // cryptionInfo null so another password can be tried.
      RC4Crypto cipher = RC4Crypto.create(in, password);
      // PowerPoint encrypts each persist object, and each part of a picture, as one block that
      // never re-keys.
      this.cryptionInfo = cipher.getCryptionInfo(0);
      
      return true;
    }
    catch (PasswordInvalidException e) {}
    finally
    {
      in.close();
    }
    return false;
  }
  
  public boolean isNeedPassword()
  {
    return this.encPersistId != 1048575;
  }
  
  public PersistObjectStream openPersistObject(int persistId)
    throws IOException
  {
    PersistObjectStream stream = new PersistObjectStream(this, persistId);
    // The encryption session record itself is opened without cipher info; every other persist
    // object gets cryptionInfo, which is null until a password has been accepted.
    if (persistId != this.encPersistId) {
      stream.setCryptoInfo(this.cryptionInfo);
    }
    return stream;
  }
  
  /**
   * Minimal mutable pair that keeps each user edit next to its persist directory.
   */
  public static class Entry<K, V>
  {
    public K key;
    public V value;
    
    public static <K, V> Entry<K, V> of(K key, V value)
    {
      Entry<K, V> result = new Entry<K, V>();
      result.key = key;
      result.value = value;
      return result;
    }
  }
}
