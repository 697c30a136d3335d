package com.lanrobex.office.wio.docmodel.properties;

/**
 * Locates one unknown data block by type, start location and length.
 */
public class UnknownDataElement implements IArrayPropertyElement {
	
	public static final long serialVersionUID = 7208025722405592864L;

	/**
	 * Int, the data type of unknown data.
	 */
	public int _dataType;
	
	/**
	 * Int, the starting location of the unknown data block.
	 */
	public int _dataLocation;
	
	/**
	 * Int, the length of the unknown data block.
	 */
	public int _dataLength;

	public UnknownDataElement(int dataType, int dataLocation, int dataLength) {
		super();
		this._dataType = dataType;
		this._dataLocation = dataLocation;
		this._dataLength = dataLength;
	}		
	
	/**
	 * Builds a new instance from the three int fields, so the copy shares no state with this one.
	 */
	@Override
	public Object clone() {
		return new UnknownDataElement(_dataType, _dataLocation, _dataLength);
	}

	public int getDataLength() {
		return _dataLength;
	}

	public int getDataLocation() {
		return _dataLocation;
	}

	public int getDataType() {
		return _dataType;
	}
}
