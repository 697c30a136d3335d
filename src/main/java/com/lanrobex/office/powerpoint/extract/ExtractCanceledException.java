/*
 * Unchecked exception thrown by PPTExtractor.checkCancel once cancel has been requested.
 */
package com.lanrobex.office.powerpoint.extract;

public class ExtractCanceledException
  extends RuntimeException
{
  public static final long serialVersionUID = -6149212245080626556L;
}
