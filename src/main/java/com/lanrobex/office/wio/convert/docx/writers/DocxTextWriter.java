/*
 * Serialises a character range of a text document into WordprocessingML body markup, wrapping
 * paragraphs in table, row and cell elements as the document's table levels require. writeText
 * walks the range one paragraph at a time and hands each one to the paragraph writer. It then
 * compares the returned position with the bounds kept in the DocxTable on top of the stack to
 * decide which cell, row or table elements to close and reopen. Each table gets a column grid
 * built from the cumulative cell widths of all its rows. While a row is written, the table's grid
 * iterator moves cell by cell to turn each cell width into a column span.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLMainTagWriter;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Stack;
import java.util.TreeSet;

/**
 * The writer passed to writeText is cast to DocxStreamWriter whenever table markup is written, so
 * any other OOXMLStreamWriter fails at the first table.
 */
public abstract class DocxTextWriter extends OOXMLMainTagWriter {

	public IDocxDocumentProvider _docx;

    public DocxParagraphWriter _paragraphWriter;
    public IEditableTextDocument _text;

    /* used to hold information about table in current stack */
    public static class DocxTable {
        /**
         * Absolute character positions, not lengths, at which the table, its current row and its
         * current cell end; writeText compares the position returned by each written paragraph
         * against them.
         */
        public int _tableEnd;
        public int _nextCellEnd;
        public int _nextRowEnd;

        /**
         * Sorted, duplicate-free column boundaries measured from the table's left edge, containing
         * 0; stays null when any cell lacks a usable width, which turns span calculation off.
         */
        public TreeSet<Integer> _grid;
        /**
         * Right edge of the cells already placed in the current row, set by startRow to the first
         * grid boundary.
         */
        public int _currentRowWidth;

        /**
         * Shared cursor into _grid for the current row; it only moves forward, so cells must be
         * handled left to right and startRow must run before the first cell of each row.
         */
        public Iterator<Integer> _gridIterator;

        /*
         * Returns the number of grid columns covered by a cell of the given width
         * in the current row, or 1 if no matching grid position is found.
         */
        public int getGridSpan(int value) {
            if (_grid != null) {
                // Example: grid {0, 100, 250, 400}, row width 0 after startRow, cell width 250:
                // the target is 250, the iterator yields 100 (count becomes 2) then 250, so this
                // returns 2 and the row width becomes 250. A target that is not a boundary
                // exhausts the iterator and returns 1, and every later cell of that row then also
                // gets 1.
                value += _currentRowWidth;
                int count = 1;
                while (_gridIterator.hasNext()) {
                    if (_gridIterator.next() == value) {
                        _currentRowWidth = value;
                        return count;
                    }
                    count++;
                }
            }

            return 1;
        }

        /**
         * Advances the cursor by gridSpan boundaries without looking at widths, leaving the row
         * width at the last boundary reached; stops early when the row's boundaries run out.
         */
        public void moveGridSpan(int gridSpan) {
            if (_grid == null)
                return;

            for (int i = 0; i < gridSpan; i++) {
                if (_gridIterator.hasNext())
                    _currentRowWidth = _gridIterator.next();
                else
                    break;
            }
        }

        public void createTableGrid(int startCP, int tableLevel, IEditableTextDocument text) {
            // endCP is absolute; the outer loop steps row by row at the given nesting level until
            // it reaches endCP, and the inner loop steps cell by cell within each row.
            int endCP = startCP + text.howLongIsLevelElementAt(startCP, tableLevel, ElementPropertiesType.tableProperties);
            TreeSet<Integer> result = new TreeSet<Integer>();
            result.add(0);

            int currentStart = startCP;
            int innerRowEnd;
            int innerCellEnd;
            while (currentStart < endCP) {
                innerRowEnd = currentStart + text.howLongIsLevelElementAt(currentStart, tableLevel, ElementPropertiesType.tableRowProperties);
                // Widths accumulate per row, so every row's edges are measured from the table's
                // left edge and rows with different cell splits merge into one finest division.
                int currentWidth = 0;

                while (currentStart < innerRowEnd) {
                    innerCellEnd = currentStart + text.howLongIsLevelElementAt(currentStart, tableLevel, ElementPropertiesType.cellProperties);

                    WidthProperty width = (WidthProperty)text.getLevelPropertiesAt(currentStart, tableLevel,
                            ElementPropertiesType.cellProperties).getProperty(CellProperties.Width);

                    // no grid can be built without a usable cell width
                    if (width == null || width.getType() == 3) {
                        // Returning here leaves _grid null, so startTable writes no tblGrid and
                        // startCell writes properties without a computed span.
                        return;
                    }

                    currentWidth += width.getValue();
                    // Example: a row with cells of 100 and 150 plus a row with one cell of 250
                    // gives {0, 100, 250}.
                    result.add(Integer.valueOf(currentWidth));

                    currentStart = innerCellEnd;
                }
            }

            _grid = result;


        }

        public void startRow() {
            if (_grid == null)
                return;

            // A fresh iterator for each row; its first boundary (0 when no width is negative)
            // becomes the starting row width.
            _gridIterator = _grid.iterator();
            if (_gridIterator.hasNext())
                _currentRowWidth = _gridIterator.next();
        }
    }

    /**
     * One entry per open table, innermost on top; writeText pushes and pops it in step with
     * _currentTableLevel.
     */
    public Stack<DocxTable> _tableStack;
    public int _currentTableLevel;

    public DocxTextWriter(IDocxDocumentProvider docx, byte[] buf) {
        super(buf);

        _docx = docx;
        // When hasDocxOriginal() is false, the standard WordprocessingML prefixes are declared
        // with w as the default namespace; otherwise the provider's namespace list and default are
        // reused.
        if (!_docx.hasDocxOriginal()) {
            _namespaces = new LinkedList<XMLNamespace>();
            _namespaces.add(new XMLNamespace("ve", "http://schemas.openxmlformats.org/markup-compatibility/2006"));
            _namespaces.add(new XMLNamespace("o", "urn:schemas-microsoft-com:office:office"));
            _namespaces.add(new XMLNamespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships"));
            _namespaces.add(new XMLNamespace("m", "http://schemas.openxmlformats.org/officeDocument/2006/math"));
            _namespaces.add(new XMLNamespace("v", "urn:schemas-microsoft-com:vml"));
            _namespaces.add(new XMLNamespace("wp", "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
            _namespaces.add(new XMLNamespace("w10", "urn:schemas-microsoft-com:office:word"));
            _namespaces.add(new XMLNamespace("wne", "http://schemas.microsoft.com/office/word/2006/wordml"));
            _defaultNamespace = new XMLNamespace("w", "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
            _namespaces.add(_defaultNamespace);
        } else {
            _namespaces = _docx.getDocumentNamespaces();
            _defaultNamespace = _docx.getDefaultDocumentNamespace();
        }

        _paragraphWriter = new DocxParagraphWriter(_docx, null);
        _tableStack = new Stack<DocxTable>();
    }

    private void startCell(OOXMLStreamWriter writer, ElementProperties props, DocxTable table) throws IOException, OOXMLException {
        writer.startTag(DocxStrings.DOCXB_tc);
        if (table._grid == null || props == null) {
            ((DocxStreamWriter)writer).writeTableCellProperties(props);
        } else {
            WidthProperty width = (WidthProperty)props.getProperty(CellProperties.Width);
            // With a grid, a cell without a Width property gets an open tc but no properties, and
            // the cursor does not advance, so the next cell's span is measured from the previous
            // right edge.
            if (width == null)
                return;
            int span = table.getGridSpan((int)width.getValue());
            if (span < 1)
                return;
            ((DocxStreamWriter)writer).writeTableCellProperties(props, span);
        }
    }

    private void startTable(OOXMLStreamWriter writer, ElementProperties props, TreeSet<Integer> grid) throws IOException, OOXMLException {
        writer.startTag(DocxStrings.DOCXB_tbl);
        ((DocxStreamWriter)writer).writeTableProperties(props);

        // A null grid leaves the table with only its properties; a non-null grid from
        // createTableGrid holds at least the 0 boundary.
        if (grid == null || grid.size() < 1)
            return;

        int currentPosition;
        writer.startTag(DocxStrings.DOCXB_tblGrid);
        Iterator<Integer> iterator = grid.iterator();

        // Column widths are differences between consecutive boundaries: {0, 100, 250} gives
        // gridCol widths of 100 and 150.
        currentPosition = iterator.next();
        while (iterator.hasNext()) {
            int newPosition = iterator.next();
            writer.startAttributedTag(DocxStrings.DOCXB_gridCol);
            writer.writeIntAttribute(DocxStrings.DOCXB_w, newPosition - currentPosition);

            writer.endAttributesOnlyTag();

            currentPosition = newPosition;
        }

        writer.endTag(DocxStrings.DOCXB_tblGrid);
    }

    private void endCell(OOXMLStreamWriter writer) throws IOException {
        writer.endTag(DocxStrings.DOCXB_tc);
    }

    private void endTable(OOXMLStreamWriter writer) throws IOException {
        writer.endTag(DocxStrings.DOCXB_tbl);
    }

    private void endRow(OOXMLStreamWriter writer) throws IOException {
        writer.endTag(DocxStrings.DOCXB_tr);
    }

    private void startRow(OOXMLStreamWriter writer, ElementProperties props, DocxTable table) throws IOException, OOXMLException {
        writer.startTag(DocxStrings.DOCXB_tr);
        ((DocxStreamWriter)writer).writeTableRowProperties(props);

        // Resets the grid cursor so the row's first cell is measured from the left edge; this has
        // to happen before startCell.
        table.startRow();
    }

    public void writeText(OOXMLStreamWriter writer, int cpStart, int cpEnd) throws IOException, OOXMLException {
        // Used only as the denominator of progress reports.
        final int totalLength = cpEnd - cpStart;

        IEditableTextDocument _currentTextDocument = _text;
        int currentParagraphStart = cpStart;
        while (currentParagraphStart < cpEnd) {

        	// Opens one table for each missing nesting level, outermost first, each starting at
        	// this paragraph with its first row and first cell, so deeper tables land inside the
        	// cell just opened.
        	int innerTableLevel = _currentTextDocument.getTableLevel(currentParagraphStart);
        	while (_currentTableLevel < innerTableLevel) {
                _currentTableLevel++;

                ElementProperties tableProps = _currentTextDocument.getLevelPropertiesAt(currentParagraphStart, _currentTableLevel, ElementPropertiesType.tableProperties);

                DocxTable newTable = new DocxTable();
                // All three ends are absolute: this position plus the length of the enclosing
                // cell, row and table at the new level.
                newTable._nextCellEnd = currentParagraphStart + _currentTextDocument.howLongIsLevelElementAt(currentParagraphStart, _currentTableLevel, ElementPropertiesType.cellProperties);
                newTable._nextRowEnd = currentParagraphStart + _currentTextDocument.howLongIsLevelElementAt(currentParagraphStart, _currentTableLevel, ElementPropertiesType.tableRowProperties);
                newTable._tableEnd = currentParagraphStart + _currentTextDocument.howLongIsLevelElementAt(currentParagraphStart, _currentTableLevel, ElementPropertiesType.tableProperties);
                // The grid must exist before startTable, which writes it, and before startCell,
                // which uses it for the first cell's span.
                newTable.createTableGrid(currentParagraphStart, _currentTableLevel, _currentTextDocument);

                startTable(writer, tableProps, newTable._grid);

                ElementProperties rowProperties = _currentTextDocument.getLevelPropertiesAt(currentParagraphStart, _currentTableLevel, ElementPropertiesType.tableRowProperties);
                startRow(writer, rowProperties, newTable);

                ElementProperties cellProperties = _currentTextDocument.getLevelPropertiesAt(currentParagraphStart, _currentTableLevel, ElementPropertiesType.cellProperties);
                startCell(writer, cellProperties, newTable);

        		_tableStack.push(newTable);
        	}

            // The paragraph writer returns the position just after the paragraph, which drives
            // both the progress report and the table bookkeeping below.
            currentParagraphStart = _paragraphWriter.writeParagraphAt(currentParagraphStart, writer);

            _docx.notifyObserver(currentParagraphStart - cpStart, totalLength);
            _docx.cancelIfNeeded();

            // Only the table on top of the stack is checked, in the order table end, row end, cell
            // end, so a paragraph that ends all three closes the table without reopening a row or
            // cell.
            if (!_tableStack.isEmpty()) {
                DocxTable currentTable = _tableStack.peek();

                if (currentParagraphStart == currentTable._tableEnd) {
                    endCell(writer);
                    endRow(writer);
                    endTable(writer);
                    _currentTableLevel--;
                    _tableStack.pop();
                } else if (currentParagraphStart == currentTable._nextRowEnd) {
                    endCell(writer);
                    endRow(writer);
                    // The next ends are recomputed from the new row's start; _tableEnd stays fixed
                    // for the whole table.
                    currentTable._nextCellEnd = currentParagraphStart + _currentTextDocument.howLongIsLevelElementAt(currentParagraphStart, _currentTableLevel, ElementPropertiesType.cellProperties);
                    currentTable._nextRowEnd = currentParagraphStart + _currentTextDocument.howLongIsLevelElementAt(currentParagraphStart, _currentTableLevel, ElementPropertiesType.tableRowProperties);
                    ElementProperties rowProperties = _currentTextDocument.getLevelPropertiesAt(currentParagraphStart, _currentTableLevel, ElementPropertiesType.tableRowProperties);
                    startRow(writer, rowProperties, currentTable);

                    ElementProperties cellProperties = _currentTextDocument.getLevelPropertiesAt(currentParagraphStart, _currentTableLevel, ElementPropertiesType.cellProperties);
                    startCell(writer, cellProperties, currentTable);
                } else if (currentParagraphStart == currentTable._nextCellEnd) {
                    endCell(writer);
                    // A cell end inside a row only swaps cells; the row and its grid cursor carry
                    // on, so the new cell's span continues from the previous cell's right edge.
                    currentTable._nextCellEnd = currentParagraphStart + _currentTextDocument.howLongIsLevelElementAt(currentParagraphStart, _currentTableLevel, ElementPropertiesType.cellProperties);
                    ElementProperties cellProperties = _currentTextDocument.getLevelPropertiesAt(currentParagraphStart, _currentTableLevel, ElementPropertiesType.cellProperties);
                    startCell(writer, cellProperties, currentTable);
                }
            }
        }
    }
}
