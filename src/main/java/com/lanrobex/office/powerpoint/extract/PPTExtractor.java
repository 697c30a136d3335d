/*
 * Base class that runs one extraction and reports it to an optional status listener.
 * extractContent calls onExtractStart, runs the subclass's extract and maps any failure to a
 * listener callback. Afterwards it always runs dispose and then onExtractFinish. Cancellation is
 * cooperative: cancel sets a volatile flag that checkCancel turns into an
 * ExtractCanceledException.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.DocumentFormat;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.convert.DocumentConvertor;
import com.lanrobex.olereader.OleReader;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public abstract class PPTExtractor
{
  public static final int EXTRACT_MAX_PROGRESS = 10000;
  public ExtractStatusListener statusListener;
  /**
   * Volatile so that a cancel from another thread is seen by checkCancel on the extracting thread.
   */
  public volatile boolean isCanceled = false;
  
  public abstract DocumentFormat getType();
  
  public ExtractStatusListener getExtractStatusListener()
  {
    return this.statusListener;
  }
  
  public void setExtractStatusListener(@Nonnull ExtractStatusListener statusListener)
  {
    this.statusListener = statusListener;
  }
  
  public void extractContent(@Nonnull PPTContext context, @Nonnull ResourceEntityContainer entities)
  {
    try
    {
      if (this.statusListener != null) {
        this.statusListener.onExtractStart();
      }
      extract(entities, context.getTempFileManager());
    }
    catch (ExtractCanceledException e)
    {
      // A cancel exception thrown while the flag is unset did not come from cancel, so it is
      // reported as an error wrapped in IllegalStateException.
      if (this.isCanceled)
      {
        if (this.statusListener != null) {
          this.statusListener.onExtractCanceled();
        }
      }
      else if (this.statusListener != null) {
        try
        {
          this.statusListener.onExtractException(new IllegalStateException(e));
        }
        catch (Exception se)
        {
          // A failing listener is only logged, so its exception never escapes extractContent.
          DebugConfig.w(null, e);
          DebugConfig.w(null, se);
        }
      }
    }
    catch (Exception e)
    {
      if (this.statusListener != null) {
        try
        {
          this.statusListener.onExtractException(e);
        }
        catch (Exception se)
        {
          DebugConfig.e(null, e);
          DebugConfig.e(null, se);
        }
      }
    }
    finally
    {
      try
      {
        // Runs after success, cancellation and failure alike; a failure inside dispose is logged
        // so that onExtractFinish still runs.
        dispose();
      }
      catch (Exception e)
      {
        DebugConfig.e("Extract dispose", e);
      }
      if (this.statusListener != null) {
        try
        {
          this.statusListener.onExtractFinish();
        }
        catch (Exception e)
        {
          DebugConfig.e("Extract finish but some problems..", e);
        }
      }
    }
  }
  
  public void cancel()
  {
    this.isCanceled = true;
  }
  
  public void checkCancel()
    throws ExtractCanceledException
  {
    if (this.isCanceled) {
      throw new ExtractCanceledException();
    }
  }
  
  public abstract DocumentConvertor createConvertor();
  
  public abstract boolean isRequirePassword();
  
  public abstract void setSource(OleReader paramOleReader)
    throws IOException;
  
  public abstract boolean setPassword(String paramString)
    throws IOException;
  
  public abstract void extract(ResourceEntityContainer paramResourceEntityContainer, TempFileManager paramTempFileManager)
    throws Exception;
  
  public void dispose() {}
}
