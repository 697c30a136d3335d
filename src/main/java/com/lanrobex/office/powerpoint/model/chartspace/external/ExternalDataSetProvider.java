package com.lanrobex.office.powerpoint.model.chartspace.external;

import com.lanrobex.office.powerpoint.model.chartspace.data.IDataSet;
import com.lanrobex.office.powerpoint.model.chartspace.data.NativeDataSetProvider;

import java.io.Serializable;

/**
 * Provide data set from external resource.
 * <p>
 * When constructing {@link ExternalDataSetProvider}, an optional
 * {@link NativeDataSetProvider} can be provided to serve as a cache.
 * Without a cache, {@link #getDataSet()} is not supported.
 * 
 *
 * @param <T> Data set type.
 */
public abstract class ExternalDataSetProvider<T extends Serializable> implements IExternalDataSetProvider<T> {
	
	public ExternalDataSource dataSource;
	public String query;
	public NativeDataSetProvider<T> cache;
	
	/**
	 * No cache is given, so getDataSet always throws UnsupportedOperationException for objects
	 * built this way.
	 */
	public ExternalDataSetProvider(ExternalDataSource dataSource, String query){
		this(dataSource, query, null);
	}
	
	public ExternalDataSetProvider(ExternalDataSource dataSource, String query, NativeDataSetProvider<T> cache){
		this.dataSource = dataSource;
		this.query = query;
		this.cache = cache;
	}

	
	/**
	 * Create data, from result set.
	 */
	public abstract T createData(ExternalResultSet externalResultSet);
	
	/**
	 * Only the cache can answer here. The data source and query are never read, so no
	 * ExternalQueryException arises from this method itself.
	 */
	@Override
	public IDataSet<T> getDataSet() throws ExternalQueryException {
		if(cache == null){
			throw new UnsupportedOperationException();
		}
		else{
			return cache.getDataSet();
		}
	}
	
	

}
