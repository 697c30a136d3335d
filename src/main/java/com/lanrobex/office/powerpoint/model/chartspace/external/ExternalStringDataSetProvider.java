/*
 * Supplies TextData chart values from an external data source and query. Both constructors only
 * forward to the base provider, whose getDataSet reads from the NativeDataSetProvider cache and
 * throws UnsupportedOperationException when none was supplied.
 */
package com.lanrobex.office.powerpoint.model.chartspace.external;

import com.lanrobex.office.powerpoint.model.chartspace.data.NativeDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.data.TextData;

/**
 * Provide text data provider from external resource.
 * 
 */
public class ExternalStringDataSetProvider extends ExternalDataSetProvider<TextData> {

	public ExternalStringDataSetProvider(ExternalDataSource dataSource, String query, NativeDataSetProvider<TextData> cache) {
		super(dataSource, query, cache);
	}
	
	public ExternalStringDataSetProvider(ExternalDataSource dataSource, String query) {
		super(dataSource, query);
	}

	@Override
	public TextData createData(ExternalResultSet externalResultSet) {
		throw new UnsupportedOperationException();
	}

}
