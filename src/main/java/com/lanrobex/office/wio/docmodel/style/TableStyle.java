/*
 * Describes a table style as a set of TableFormat slots, each bundling cell, paragraph, span,
 * table and row properties for one region of a table. The regions are the whole table, the first
 * and last rows and columns, the odd and even row and column bands, and four corner cells. The
 * EVEN, ODD and corner constants serve as indices into the band and corner arrays. Row banding
 * maps a row number to a band entry using a band size clamped to 1..3. initCopy runs
 * Style.initCopy, then passes every non-null format's property sets to a DocumentMapper.
 */
package com.lanrobex.office.wio.docmodel.style;

import com.lanrobex.office.wio.docmodel.impl.DocumentCloneable;
import com.lanrobex.office.wio.docmodel.impl.DocumentMapper;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;

import java.io.Serializable;

public class TableStyle extends Style {
	/**
	 * Groups the five property sets that apply to one table region, any of which may be null until
	 * set.
	 */
	public static class TableFormat implements Serializable, DocumentCloneable {

		/** Default, serial ID.  */
		public static final long serialVersionUID = 5990343192254033054L;
		public ElementProperties _cellProps;
		public ElementProperties _paragraphProps;
		public ElementProperties _spanProps;
		public ElementProperties _tableProps;
		public ElementProperties _rowProps;
		
		public TableFormat() 
		{	
		}
		
		public ElementProperties getCellProps() {
			return _cellProps;
		}
		
		public ElementProperties getPragraphProps() {
			return _paragraphProps;
		}
		
		public ElementProperties getRowProps() {
			return _rowProps;
		}
		
		public ElementProperties getSpanProps() {
			return _spanProps;
		}
		
		public ElementProperties getTableProps() {
			return _tableProps;
		}	
		
		/**
		 * Hands each of the five property sets to the mapper in span, paragraph, table, row, cell
		 * order, including any that are still null.
		 */
		public void initCopy(DocumentMapper mapper){
			
			mapper.initProperties(_spanProps);
			mapper.initProperties(_paragraphProps);
			mapper.initProperties(_tableProps);
			mapper.initProperties(_rowProps);
			mapper.initProperties(_cellProps);
		}

		/**
		 * @param cellProps
		 * ElementProperties the this.cellProps to set
		 */
		public void setCellProps(ElementProperties cellProps) {
			_cellProps = cellProps;
		}

		/**
		 * @param paragraphProps
		 * ElementProperties the this.paragraphProps to set
		 */
		public void setPragraphProps(ElementProperties paragraphProps) {
			_paragraphProps = paragraphProps;
		}

		/**
		 * @param rowProps
		 * ElementProperties the this.rowProps to set
		 */
		public void setRowProps(ElementProperties rowProps) {
			_rowProps = rowProps;
		}

		/**
		 * @param spanProps
		 * ElementProperties the this.spanProps to set
		 */
		public void setSpanProps(ElementProperties spanProps) {
			_spanProps = spanProps;
		}

		/**
		 * @param tableProps
		 * ElementProperties the this.tableProps to set
		 */
		public void setTableProps(ElementProperties tableProps) {
			_tableProps = tableProps;
		}
	}
	
	/** Default, serial ID.  */
	public static final long serialVersionUID = 628930541638040008L;
	/**
	 * Skips null formats, so unset slots and empty array entries can be passed without a check at
	 * the call site.
	 */
	private final static void initCopy(TableFormat tf, DocumentMapper mapper)
	{
		if(tf != null)
		{
			tf.initCopy(mapper);
		}
	}
	public static final int EVEN = 0;
	public static final int ODD = 1;
	/**
	 * Corner indices into _cellFormat; NW shares the value 1 with ODD, and NE shares the value 0
	 * with EVEN.
	 */
	public static final int NW = 1;
	public static final int NE = EVEN;
	public static final int SW = 3;
	public static final int SE = 2;

	/**
	 * Indexed by EVEN and ODD, with entries null until set.
	 */
	public TableFormat _rowBandingFormat[] = new TableFormat[2];
	public TableFormat _columnBandingFormat[] = new TableFormat[2];
	
	/**
	 * Indexed by the corner constants NE, NW, SE and SW, that is, 0 to 3.
	 */
	public TableFormat[] _cellFormat = new TableFormat[4];
	
	/**
	 * Only the whole-table format starts non-null; every other format slot stays null until a
	 * setter fills it.
	 */
	public TableFormat _wholeTableFormat = new TableFormat();
	public TableFormat _wholeTableCondFormat;
	
	public TableFormat _firstRowFormat;
	public TableFormat _lastRowFormat;
	public TableFormat _firstColumnFormat;
	public TableFormat _lastColumnFormat;
	
	/**
	 * Zero means unset, and getRowBandingFormat treats any value below 1 as 1.
	 */
	public int _numberOfRowsInBand = 0;
	public int _numberOfColumnsInBand = 0;
	
	
	public TableStyle()
	{
		super();
	}
	public TableFormat getCellFormat(int cellCorner) {
		// Indices outside 0 to 3 raise AssertionError rather than an array index exception.
		if(cellCorner >= 0 && cellCorner < 4)
			return _cellFormat[cellCorner];
		else
			throw(new AssertionError());
	}
	public TableFormat getColumnBandingFormat(int eveness)
	{
		// Picks the entry by the argument's parity, so 3 gives ODD. The argument must be
		// non-negative, since -1 % 2 is -1.
		return _columnBandingFormat[eveness % 2];
	}

	public TableFormat getEvenColumnBandingFormat() {
		return _columnBandingFormat[EVEN];
	}
	
	public TableFormat getEvenRowBandingFormat()
	{
		return _rowBandingFormat[EVEN];
	}
	
	public TableFormat getFirstColumnFormat() {
		return _firstColumnFormat;
	}
	
	public TableFormat getFirstRowFormat() {
		return _firstRowFormat;
	}
	
	public TableFormat getLastColumnFormat() {
		return _lastColumnFormat;
	}
	
	public TableFormat getLastRowFormat() {
		return _lastRowFormat;
	}
	
	public TableFormat getOddColumnBandingFormat() {
		return _columnBandingFormat[ODD];
	}
	
	public TableFormat getOddRowBandingFormat()
	{
		return _rowBandingFormat[ODD];
	}
	
	public TableFormat getRowBandingFormat(int rowNumber)
	{
		// The band size is clamped to 1..3 before dividing, so 0 or 5 rows per band act as 1 or 3.
		int numberOfRowsInBand = (_numberOfRowsInBand < 1 ? 1 : _numberOfRowsInBand); 
		numberOfRowsInBand = (numberOfRowsInBand > 3 ? 3 : numberOfRowsInBand);
		// Example: with 2 rows per band, rows 0 and 1 give index 0 (EVEN), rows 2 and 3 give 1
		// (ODD), and row 4 gives 0 again. rowNumber must be non-negative.
		return _rowBandingFormat[rowNumber / numberOfRowsInBand % 2];
	}

	@Override
	public int getType()
	{
		// Type 2 is the value that Styles.checkForDefaultStyle maps to the default table style.
		return 2;
	}
	
	public TableFormat getWholeTableCondFormat()
	{
		return _wholeTableCondFormat;
	}
	
	public TableFormat getWholeTableFormat()
	{
		return _wholeTableFormat;
	}

	public void setCellFormat(int cellCorner, TableFormat cellFormat) {
		if(cellCorner >= 0 && cellCorner < 4)
			_cellFormat[cellCorner] = cellFormat;
		else
			throw(new AssertionError());
	}
	public void setEvenColumnBandingFormat(TableFormat columnBandingFormat)
	{
		_columnBandingFormat[EVEN] = columnBandingFormat;
	}
	public void setEvenRowBandingFormat(TableFormat rowBandingFormat)
	{
		_rowBandingFormat[EVEN] = rowBandingFormat;
	}
	
	public void setFirstColumnFormat(TableFormat firstColumn) {
		_firstColumnFormat = firstColumn;
	}

	public void setFirstRowFormat(TableFormat firstRowFormat) {
		_firstRowFormat = firstRowFormat;
	}
	
	public void setLastColumnFormat(TableFormat lastColumnFormat) {
		_lastColumnFormat = lastColumnFormat;
	}

	public void setLastRowFormat(TableFormat lastRowFormat) {
		_lastRowFormat = lastRowFormat;
	}
	
	public void setOddColumnBandingFormat(TableFormat columnBandingFormat)
	{
		_columnBandingFormat[ODD] = columnBandingFormat;
	}
	public void setOddRowBandingFormat(TableFormat rowBandingFormat)
	{
		_rowBandingFormat[ODD] = rowBandingFormat;
	}
	
	public void setWholeTableCondFormat(TableFormat wholeTableCondFormat)
	{
		_wholeTableCondFormat = wholeTableCondFormat;
	}
	
	public void setWholeTableFormat(TableFormat wholeTableFormat)
	{
		_wholeTableFormat = wholeTableFormat;
	}
	
	public void set_numberOfColumnsInBand(int columnsInBand) {
		this._numberOfColumnsInBand = columnsInBand;
	}
	
	public void set_numberOfRowsInBand(int rowsInBand) {
		this._numberOfRowsInBand = rowsInBand;
	}
	
	public void initCopy(DocumentMapper mapper){
	
		// Style's own part is initialized first, then each single format, then every entry of the
		// band and corner arrays.
		super.initCopy(mapper);
		
		// init styles' elements:
		TableStyle.initCopy(_wholeTableFormat, mapper);
		TableStyle.initCopy(_wholeTableCondFormat, mapper);
		TableStyle.initCopy(_firstRowFormat, mapper);
		TableStyle.initCopy(_lastRowFormat, mapper);
		TableStyle.initCopy(_firstColumnFormat, mapper);
		TableStyle.initCopy(_lastColumnFormat, mapper);
		
		// init copying of table.odd/even rows:
		for(TableFormat tf : _rowBandingFormat)
			TableStyle.initCopy(tf, mapper);
		for(TableFormat tf : _columnBandingFormat)
			TableStyle.initCopy(tf, mapper);
		for(TableFormat tf : _cellFormat)
			TableStyle.initCopy(tf, mapper);
		
	}
	
}
