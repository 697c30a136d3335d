/*
 * Holds the row properties of one table row, loaded by init, and reports the row height, falling
 * back to TableRowProperties.DEFAULT.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.shape.ITableShape;
import com.lanrobex.office.powerpoint.properties.TableRowProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;

import com.google.common.base.Preconditions;
public class TableRowPropertiesGetter {
	
	public TableRowProperties row;
	
	public void init(ITableShape table, int row){
		this.row = (TableRowProperties)table.getPropertiesAt(row, ElementPropertiesType.TableRowProperties);
	}
	
	/**
	 * init must run first, since row is only set there. The width type must be 2, or Guava throws
	 * IllegalArgumentException.
	 */
	public int getHeight(){
		WidthProperty wp =(WidthProperty)(this.row.getProperty(TableRowProperties.Height));
		if(wp == null){
			wp = (WidthProperty)(TableRowProperties.DEFAULT.getProperty(TableRowProperties.Height));
		}
		Preconditions.checkArgument(wp.getType() == 2);
		return wp.getValue();
	}
}
