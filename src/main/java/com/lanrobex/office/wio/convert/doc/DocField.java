package com.lanrobex.office.wio.convert.doc;

/**
 * This Class represents a Field in a WORD document.
 */
public class DocField
{
  /**
   * Starts empty, never null, so formula text can be appended at once.
   */
  public String _formula = new String();
  
  /**
	 * Is used to determine whether the formula of a field has been finished.
	 */
  public boolean _separated = false;
}
