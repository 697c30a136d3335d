/*
 * Supplies NumberData charts from an external data source and query, passing both constructors
 * straight to the base provider, where getDataSet answers from the optional NativeDataSetProvider
 * cache and throws UnsupportedOperationException when none was given.
 */
package com.lanrobex.office.powerpoint.model.chartspace.external;

import com.lanrobex.office.powerpoint.model.chartspace.data.NativeDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.data.NumberData;

/**
 * Provide {@link NumberData} from external resource.
 *
 */
public class ExternalNumberDataSetProvider extends ExternalDataSetProvider<NumberData> {

	public ExternalNumberDataSetProvider(ExternalDataSource dataSource, String query, NativeDataSetProvider<NumberData> cache) {
		super(dataSource, query, cache);
	}
	
	public ExternalNumberDataSetProvider(ExternalDataSource dataSource, String query) {
		super(dataSource, query);
	}

	@Override
	public NumberData createData(ExternalResultSet externalResultSet) {
		throw new UnsupportedOperationException();
	}

}
