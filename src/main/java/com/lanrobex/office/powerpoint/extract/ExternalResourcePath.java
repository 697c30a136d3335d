/*
 * Wraps a path string as an IResourcePath; getPath returns it exactly as given to the constructor.
 */
package com.lanrobex.office.powerpoint.extract;

import javax.annotation.Nonnull;

public class ExternalResourcePath
  implements IResourcePath
{
  public String exPath;
  
  public String getPath()
  {
    return this.exPath;
  }
  
  public ExternalResourcePath(@Nonnull String path)
  {
    this.exPath = path;
  }
}
