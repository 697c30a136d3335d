/*
 * Lays out a text shape or a table shape into screen boxes, passing each paragraph to a shared
 * ParagraphWrapper. For plain text, wrapTextShape wraps the whole text at the view width. For
 * tables, wrapTableShape first builds every cell with a placeholder row via addCellsToTable, then
 * walks the text position cell by cell, sets margins, replaces the placeholder with wrapped
 * paragraphs and recalculates each row's size. Lengths arrive in EMUs, are turned into pixels by
 * the graphics context and multiplied by scaleX or scaleY.
 */
package com.lanrobex.office.powerpoint.wrapper;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.ITableShape;
import com.lanrobex.office.powerpoint.model.shape.ITextShape;
import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.properties.TableCellProperties;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TableCellPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TablePropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TableRowPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TableStyleGetter;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.screenbox.BaseBox;
import com.lanrobex.office.powerpoint.view.screenbox.RowBox;
import com.lanrobex.office.powerpoint.view.screenbox.TableBox;
import com.lanrobex.office.powerpoint.view.screenbox.TableCellBox;
import com.lanrobex.office.powerpoint.view.screenbox.VerticalLayoutBox;
import com.lanrobex.office.util.ref.IntRef;
import com.lanrobex.office.util.ref.TypeRef;

public class WebLayoutWrapper extends DocumentWrapper {
	public ParagraphWrapper paragraphWrapper;
	public GraphicsContext graphicsContext;
	public int _viewWidth;

	/**
	 * Factors applied after converting EMU lengths to pixels: scaleX for widths and left and right
	 * margins, scaleY for row heights and top and bottom margins.
	 */
	public double scaleX;

	public double scaleY;

	public WebLayoutWrapper(GraphicsContext gc, ITextShape textShape) {
		super(textShape);
		this.graphicsContext = gc;
		this.paragraphWrapper = new ParagraphWrapper(gc);
	}

	@SuppressWarnings("boxing")
	private void addCellsToTable(TableBox tableBox, TablePropertiesGetter tableProps, TableStyleGetter stylesGetter) {
		boolean doubleMerge = false;
		final int rows = getTextShape().howLongIsElementAt(0, ElementPropertiesType.TableProperties);
		TableCellPropertiesGetter cellPropsGetter = new TableCellPropertiesGetter(tableProps, stylesGetter);
		int row = 0;
		while (row < rows) {
			final int nextRow = row + getTextShape().howLongIsElementAt(row, ElementPropertiesType.TableRowProperties);
			while (row < nextRow) {
				TableCellBox tcb = new TableCellBox();
				final int cellLen = getTextShape().howLongIsElementAt(row, ElementPropertiesType.TableCellProperties);
				if (!doubleMerge) {
					// Once any cell carries VMerge, merges are rebuilt after all rows exist,
					// and later cells are not checked.
					if (((TableShape) getTextShape()).getPropertiesAt(row, ElementPropertiesType.TableCellProperties)
							.getProperty(TableCellProperties.VMerge) != null) {
						doubleMerge = true;
					}
				}
				cellPropsGetter.init((TableShape) getTextShape(), row);

				int width = (int) (graphicsContext.getPixelInEMUSExtract(cellPropsGetter.getWidth()) * scaleX);
				tcb.setFixedWidth(width);
				row += cellLen;

				VerticalLayoutBox.VerticalLayoutIterator i = tcb.GetChild(0);

				// A placeholder row as long as the cell's text; wrapCell removes it before
				// wrapping the real content.
				RowBox rb = new RowBox();
				rb.setLength(cellLen);

				i.add(rb);
				tableBox.addCell(tcb);
			}
			tableBox.endRow();
		}
		if (doubleMerge) {
			tableBox.RecreateMerges(0, 1, (TableShape) getTextShape());
		}
	}

	/**
	 * Removes the placeholder first child, then wraps the cell's text from cellBeg through cellEnd
	 * inclusive into the cell.
	 */
	private void wrapCell(TableCellBox tcb, int cellBeg, int cellEnd, int width, ColorScheme cs, ListPropertiesGetter elementDocumentProps) {
		VerticalLayoutBox.VerticalLayoutIterator i = tcb.GetChild(0);
		i.getNext();
		i.remove();
		wrapTextShapeAtPosition(tcb, cs, elementDocumentProps, cellBeg, cellEnd, width);
	}

	/**
	 * Walks paragraphs from beginPos through endPos inclusive: finds the start of the paragraph at
	 * i, gets its length and advances i by that length. beginPos goes along so each paragraph's
	 * rows land at their offset inside container.
	 */
	private void wrapTextShapeAtPosition(BaseBox container, ColorScheme cs, ListPropertiesGetter elementProps, int beginPos, int endPos, int width) {
		int i = beginPos;
		for (; i <= endPos;) {
			final int parBeg = getBeginingOfParagraph(i);
			final int parEnd = getTextShape().howLongIsElementAt(parBeg, ElementPropertiesType.ParagraphProperties);
			paragraphWrapper.appendParagraph(container, cs, elementProps, getTextShape(), beginPos, parBeg, parEnd, width);
			i += parEnd;
		}
	}

	public int getViewWidth() {
		return _viewWidth;
	}

	public void setScaleX(double scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(double scaleY) {
		this.scaleY = scaleY;
	}

	public void setViewWidth(int wrapWidth) {
		this._viewWidth = wrapWidth;
	}

	@SuppressWarnings("unused")
	public void wrapTableShape(TableBox container, ColorScheme cs, ListPropertiesGetter elementDocumentProps, TablePropertiesGetter tableProps,
			TableStyleGetter stylesGetter) {
		// The cell boxes must exist before the loop, which fetches them by row through the
		// container.
		addCellsToTable(container, tableProps, stylesGetter);
		final int maxRows = getTextShape().howLongIsElementAt(0, ElementPropertiesType.TableProperties);
		final int containerWidth = container.Width();
		final int containerHeight = container.Height();

		IntRef row1 = TypeRef.of(0);
		IntRef row2 = TypeRef.of(0);
		TableRowPropertiesGetter rowPropsgetter = new TableRowPropertiesGetter();
		int currRow = 0;
		while (currRow < maxRows) {
			rowPropsgetter.init((ITableShape) getTextShape(), currRow);

			int height = (int) (graphicsContext.getPixelInEMUSExtract(rowPropsgetter.getHeight()) * scaleY);

			container.getWholeRow(container.GetChild(currRow), row1, row2);

			TableBox.TableBoxIterator tbi = container.getIterator(row1.value);
			tbi.getNext();
			int ndx = container.GetRowIndex(tbi);
			do {
				int cellIndex = tbi.nextIndex();
				TableCellBox cell = (TableCellBox) tbi.getNext();
				final int cellLen = currRow + getTextShape().howLongIsElementAt(currRow, ElementPropertiesType.TableCellProperties);
				final int cellEnd = cellLen - 1;
				// Merged cells get margins and content only in the first cell of the merge; the
				// others are skipped.
				if (!cell.IsMerged() || cell.getFirstMergeCellIndex() == cellIndex) {

					TableCellPropertiesGetter cellVisProps = new TableCellPropertiesGetter(tableProps, stylesGetter);
					cellVisProps.init((TableShape) getTextShape(), currRow);

					cell.setLeftMargin((float) (graphicsContext.getPixelInEMUSExtract(cellVisProps.getLeftMargin()) * scaleX));
					cell.setRightMargin((float) (graphicsContext.getPixelInEMUSExtract(cellVisProps.getRightMargin()) * scaleX));
					cell.setTopMargin((float) (graphicsContext.getPixelInEMUSExtract(cellVisProps.getTopMargin()) * scaleY));
					cell.setBottomMargin((float) (graphicsContext.getPixelInEMUSExtract(cellVisProps.getBottomMargin()) * scaleY));
					wrapCell(cell, currRow, cellEnd, (int) (graphicsContext.getPixelInEMUSExtract(cellVisProps.getWidth()) * scaleX), cs,
							elementDocumentProps);
				}

				tbi.next();
				int ndx2 = tbi.hasNext() ? container.GetRowIndex(tbi) : -1;

				// move on to the next cell's text position
				currRow = cellLen;

				// When no next cell exists or it lies in another box row, the finished row is
				// recalculated with this row's height and the outer loop reloads row properties at
				// the new position.
				if (ndx2 != ndx) {
					container.RecalculateRowHeight(ndx, height);
					container.RecalculateRowWidth(ndx);
					break;
				}
			} while (true);
		}
	}

	@Override
	public void wrapTextShape(BaseBox container, ColorScheme cs, ListPropertiesGetter elementDocumentProps) {
		// Wraps positions 0 through text length − 1 at the view width; the shape must be a
		// TextShape.
		wrapTextShapeAtPosition(container, cs, elementDocumentProps, 0, ((TextShape) getTextShape()).getContentTree().getTextLength() - 1, _viewWidth);
	}

}
