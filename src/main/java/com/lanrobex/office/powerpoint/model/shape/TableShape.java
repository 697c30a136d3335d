/*
 * Table shape whose cells, rows, paragraphs and spans are stored as separate position-indexed
 * element trees over one shared text tree. Each lookup by ElementPropertiesType goes through
 * getElementTree, except TableProperties, which is answered directly as a single element spanning
 * the whole text, so each public lookup checks for it first. getCNFStyle combines row boundaries
 * with scans of the cell and row trees to find a cell's column and row and choose its conditional
 * formatting bits. The Builder swaps in its own TableProperties after the parent build.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.text.ITextTree;
import com.lanrobex.office.powerpoint.model.text.TextTree;
import com.lanrobex.office.powerpoint.properties.ElementProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TableCellProperties;
import com.lanrobex.office.powerpoint.properties.TableProperties;
import com.lanrobex.office.powerpoint.properties.TableRowProperties;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.tree.ElementsTree;
import com.lanrobex.office.powerpoint.tree.IElementsTree;
import com.lanrobex.office.powerpoint.util.Key;

import java.io.IOException;
import java.util.ListIterator;

import javax.annotation.Nonnull;

public class TableShape extends GraphicFrameShape implements ITableShape{

	public static final char ROW_END_SYMBOL = (char) 0x0007;

	public static final char CELL_END_SYMBOL = (char)0x0006;

	/**
	 * Holds the table's characters; the element trees index positions into this text, and
	 * howLongIsElementAt falls back to its length.
	 */
	public ITextTree contentTree;

	/**
	 * Returned for every TableProperties lookup; the Builder replaces this instance at build time.
	 */
	public TableProperties tableProerties = new TableProperties();
	
	public IElementsTree<TableCellProperties> tableCellTree;
	public IElementsTree<TableRowProperties> tableRowTree;
	public IElementsTree<ParagraphProperties> paragraphPropTree;
	public IElementsTree<SpanProperties> spanPropTree;
	
	public TableShape(PPTContext context, Key key, String type) {
		super(context, key, type);
		// The TextTree constructor declares IOException; it is rethrown unchecked so the shape
		// constructor need not declare it.
		try {
			contentTree = new TextTree(key.toString(), true);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		tableCellTree = new ElementsTree<TableCellProperties>();
		tableRowTree = new ElementsTree<TableRowProperties>();
		paragraphPropTree= new ElementsTree<ParagraphProperties>();
		spanPropTree = new ElementsTree<SpanProperties>();
	}

	/**
	 * Maps a type to its tree; any type without a case, TableProperties included, throws
	 * IllegalArgumentException, which is why callers handle TableProperties before calling here.
	 */
	private IElementsTree<? extends ElementProperties> getElementTree(ElementPropertiesType propType) {
		switch (propType) {
		case SpanProperties:
			return spanPropTree;
		case ParagraphProperties:
			return paragraphPropTree;
		case TableCellProperties:
			return tableCellTree;
		case TableRowProperties:
			return tableRowTree;
		}
		throw new IllegalArgumentException();
	}
	
	@Override
	public int getBeginingOfElementAt(int position, ElementPropertiesType propType) {
		if(propType==ElementPropertiesType.TableProperties){
			return 0;
		}

		// An element begins one position after the previous element's recorded position in the
		// same tree.
		return getElementTree(propType).getPreviousElementPosition(position)+1;
	}
	
	/**
	 * Computes the conditional formatting bits of the cell at the given position.
	 * Style flags: 0x0001 first row, 0x0002 last row, 0x0004 first column,
	 * 0x0008 last column, 0x0010 banded rows, 0x0020 banded columns.
	 */
	@Override
	public int getCNFStyle(int index, int style) {
		
		// Finds the target's 1-based column and row plus the row's column total and the table's
		// row total, then classifies the cell. Example: style 0x11 (first row and banded rows),
		// 3x3 table, cell at row 2 column 2: neither first nor last row, column 2 differs from
		// colCount 3, so result is bandStyle 0x10; row 2 is even with firstRow set, so the band
		// bit stays and 0x10 is returned.
		int colCount = 0;
		
		//(1)
		int rowStart = this.getBeginingOfElementAt(index, ElementPropertiesType.TableRowProperties);
		
		//(2)
		int rowLength = this.howLongIsElementAt(rowStart, ElementPropertiesType.TableRowProperties);
		// rowEnd is one past the row's last position, the start of the following row.
		int rowEnd = rowLength + rowStart;
		
		int curColumn = 1;
		//(3)
		boolean isTargetCol = false;
		
		TableCellProperties tcp = (TableCellProperties) this.getPropertiesAt(index, ElementPropertiesType.TableCellProperties);
		ListIterator<TableCellProperties> iter  = tableCellTree.getIterator(rowStart);
		ListIterator<TableCellProperties> endIter = tableCellTree.getIterator(rowEnd);
		// endProp is the cell at rowEnd, the first cell of the following row, or null for the last
		// row so the loop runs to the end of the tree.
		TableCellProperties endProp = endIter.hasNext() ? endIter.next() : null;
		
		while(iter.hasNext()){
			TableCellProperties next = iter.next();
			if(tcp == next)
				isTargetCol = true;

			// A cell without property 0x01F8 counts as width 1; otherwise its value is added.
			IntProperty tcpValue = (IntProperty)next.getProperty(0x01F8);
			int colSpanTmp = tcpValue==null ? 1: tcpValue.getValue();
			
			// curColumn sums the widths of the cells before the target, so it ends as the target's
			// 1-based starting column.
			if(isTargetCol == false)
				curColumn = curColumn + colSpanTmp;
			
			// stop at the first cell of the next row
			if(endProp != null && next == endProp)
				break;
			// colCount totals the widths of all cells in this row; the break above keeps the next
			// row's first cell out of it.
			colCount = colCount + colSpanTmp;
		}
		
		//(4)
		TableRowProperties targetRowPro = (TableRowProperties)this.getPropertiesAt(index, ElementPropertiesType.TableRowProperties);
		// Rows are scanned from position 0 so row becomes the 1-based index of the target row and
		// rowCount the number of rows.
		ListIterator<TableRowProperties> rowIter = this.tableRowTree.getIterator(0);
		
		boolean isTargetRow = false;
		int rowCount = 0;
		int row = 1;
		while(rowIter.hasNext()){
			TableRowProperties next = rowIter.next();
			if(targetRowPro == next){
				isTargetRow = true;
			}
			
			if(isTargetRow == false){
				row = row + 1; //检查该行前面有多少行。
			}
			rowCount++; //检查共有多少行。
		}

		boolean firstRow = (style & 0x0001) == 1;
		boolean lastRow = (style & 0x0002) == 2;
		boolean firstCol = (style & 0x0004) == 4;
		boolean lastCol = (style & 0x0008) == 8;
		boolean bandRow = (style & 0x0010) == 16;
		boolean bandCol = (style & 0x0020) == 32;

		// Candidate band bits; the parity checks below clear them for rows or columns that should
		// not be banded.
		int bandStyle = (bandCol ? 0x0020 : 0) | (bandRow ? 0x0010 : 0);

		// The default 0x0004 survives only when the cell is in column 1, firstCol is set, and the
		// row branch did not pick first or last row.
		int result = 0x0004;
		if(row==1){
			if(firstRow){
				result = 0x0001;
			}else if(curColumn==1){
				if( firstCol == false ){
					result = bandStyle;
				}
			}else if( curColumn!=colCount ){
				result = bandStyle;
			}
			else{
				if(lastCol == false){
					result = bandStyle;
				}else{
					result = 0x0008;
				}
			}
			
		}else if(row==rowCount){
			if( lastRow ){
				result = 0x0002;
			}else if(curColumn==1){
				if( firstCol==false ){
					result = bandStyle;
				}
			}else if( curColumn!=colCount ){
				result = bandStyle;
			}
			else{
				if(lastCol == false){
					result = bandStyle;
				}else{
					result = 0x0008;
				}
			}
		}else{
			if(curColumn == 1){
				if(firstCol==false){
					result = bandStyle;
				}
			}else if( curColumn!=colCount ){
				result = bandStyle;
			}
			else{
				if(lastCol == false)
					result = bandStyle;
				else{
					result = 0x0008;
				}
			}
		}
		
		
		// 0x002F clears only bit 0x0010. With a first row the odd rows lose the row band,
		// otherwise the even rows do; e.g. firstRow set and row 3 turns 0x10 into 0.
		if( (result&0x0010) ==0x0010 ){
			if( firstRow ){
				if( row%2==1 )
					result = result&0x002F;
			}else{
				if(row%2==0)
					result = result&0x002F;
			}
		}
		
		// Same parity rule for columns, keyed on firstCol; mask 0x001F clears only bit 0x0020.
		if( (result&0x0020) ==0x0020 ){
			if( firstCol ){
				if( curColumn%2==1 )
					result = result&0x001F;
			}else{
				if( curColumn%2==0  )
					result = result&0x001F;
			}
		}
		return result;

	}

	public ITextTree getContentTree() {
		return contentTree;
	}

	//***文本相关方法
	//*** 根据属性的类型取得属性的数量，文本块（Para或span）的数量。
	// 对于table而言，返回1
	public int getNumElements(int begin, int end, ElementPropertiesType type) {
		// The whole table counts as one element regardless of the range.
		if (ElementPropertiesType.TableProperties==type)
			return 1;
		return getElementTree(type).getNumElements(begin, end);
	}
	
	//*** 忽略level，直接取得Element属性。
	public ElementProperties getLevelPropertiesAt(int position, int level, ElementPropertiesType type) {
		// Table elements have no levels, so level is ignored.
		return getPropertiesAt(position, type);
	}

	public @Nonnull IElementsTree<ParagraphProperties> getParagraphTree() {
		return paragraphPropTree;
	}
	
	//*** 取得可以重叠的Element属性。 
	public ElementProperties getPropertiesAt(int index, ElementPropertiesType type) {
		if(ElementPropertiesType.TableProperties==type)
			return tableProerties;
		return getElementTree(type).getElementAtPosition(index);
	}

	public IElementsTree<SpanProperties> getSpanTree() {
		return spanPropTree;
	}
	
	public IElementsTree<TableCellProperties> getTableCellTree() {
		return tableCellTree;
	}
	
	public TableProperties getTableProperties() {
		return tableProerties;
	}
	
	public IElementsTree<TableRowProperties> getTableRowTree() {
		return tableRowTree;
	}
	
	//*** 取得文本及其长度
	public CharSequence getText(int begin, int end) {
		return contentTree.getText(begin, end);
	}
	
	public int getTextLength() {
		return contentTree.getTextLength();
	}

	/**
	 * Length runs from begin through the element's exact position inclusive: begin 5 and exact
	 * position 9 give 9 + 1 - 5 = 5. A negative exact position means no element was found, so the
	 * length runs to the end of the text.
	 */
	public int howLongIsElementAt(int begin, ElementPropertiesType type) {
		if(type==ElementPropertiesType.TableProperties){
			return this.getTextLength();
		}
		
		IElementsTree<? extends ElementProperties> elementTree = getElementTree(type);
		int exactPositionOfElement = elementTree.getExactPositionOfElement(begin);
		
		if(exactPositionOfElement<0)
			exactPositionOfElement = contentTree.getTextLength();
		else
			exactPositionOfElement = exactPositionOfElement + 1;
		return exactPositionOfElement - begin;
	}

	public static class Builder extends GraphicFrameShape.Builder<TableShape> {

		public TableProperties tableProerties = new TableProperties();


		public Builder(Key key, String type) {
			super(key, type);
		}

		public Builder setTableProperties(TableProperties tableProerties) {
			this.tableProerties = tableProerties;
			return this;
		}
		
		@Override
		public TableShape build(PPTContext context) {
			// After the parent build, the builder's TableProperties replace the one created by the
			// TableShape constructor.
			TableShape tableShape = super.build(context);
			tableShape.tableProerties = tableProerties;
			return tableShape;
		}

		@Override
		public TableShape createShape(PPTContext context, Key key, String type) {
			// The TableShape constructor sets up the text tree and the four empty element trees.
			return new TableShape(context, key, type);
		}

	}

}
