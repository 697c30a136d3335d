/*
 * Holds the state of one chart read from a workbook. The raw records captured while reading are
 * kept so the write methods can serialize them back: the sheet, range and axis position records,
 * two drawing records, and the frame and text record lists. The decoded settings sit beside them:
 * type, colours, bounds, titles, categories and series. Series setters act on the current series
 * m_seria, which addSeria, setSeriaIndex or addValueToSeries choose; with none chosen they do
 * nothing. Text records are grouped by calling NewTextRecordsRange before adding a group and
 * getEndTextRecordsRange after it. A cache span is opened with startChache and closed with
 * getEndChache.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.record.Record;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFClientAnchor;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;
import com.lanrobex.sdk.view.poi.hssf.util.CellRangeAddress;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class HSSFChart2 {

    /**
     * Values for m_type, set through setType and read through getType; the default type is
     * LINE_CHART.
     */
    public static final short LINE_CHART = 0x0;
    public static final short DROP_BAR = 0x1;
    public static final short BAR_3D = 0x2;
    public static final short PIE = 0x3;

    public static final short AREA = 0x5;
    public static final short BAR_V = 0x6;
    public static final short BAR = 0x4;


    /**
     * Single captured records; each is written back by its matching write method only when it is
     * non-null.
     */
    public Record _ShtRecord = null;
    public Record _XCatSerRange = null;
    public Record _YValRange = null;
    public Record _axisPosRecord = null;

    /**
     * Non-null only after startChache with a valid position, and until getEndChache rejects the
     * end position or clearCache runs.
     */
    public ChartCache _cache = null;

    public HSSFClientAnchor anchor;

    /**
     * Drawing group and shape ids, each -1 until setEsherIds runs; hasEsherIds needs all three to
     * differ from -1.
     */
    public int _drawingGroup = -1;
    public Record _drawingRecord = null;
    public Record _drawingRecord2 = null;
    public ArrayList<Record> _frameRecords = new ArrayList<Record>();
    public int _shape1 = -1;
    public int _shape2 = -1;

    /**
     * Every text record in the order it arrived. The offset pairs below mark inclusive index
     * ranges into this list, and -1 means no range was recorded.
     */
    public ArrayList<Record> _textRecords = new ArrayList<Record>();
    public int _titleEndOffset = -1;
    public int _titleOffset = -1;
    /**
     * Start index of the text group now being collected, set by NewTextRecordsRange and copied
     * into a range by getEndTextRecordsRange.
     */
    public int _trOffset = 0;
    public int _xEndOffset = -1;
    public int _xOffset = -1;
    public int _yEndOffset = -1;
    public int _yOffset = -1;


    public boolean m_3D = false;
    /**
     * A value of -1 here makes getGridBackColor fall back to m_GridBackColor. getTitleFillColor
     * still returns it unchanged while no title fill is set.
     */
    public int m_ChartBackColor = -1;
    public int m_GridBackColor = -1579033;
    /**
     * The *Set flags record an explicit setter call, so getters can tell a chosen colour from a
     * default.
     */
    public boolean m_GridBackColorSet = false;
    public int m_LinesColor = -16777216;
    public int m_TextColor = -16777216;
    public int m_TitleColor = -16777216;
    public int m_TitleFillColor = -1;
    /**
     * Categories by position, created on first use by the addCetegory methods; gaps are filled
     * with undefined entries.
     */
    public ArrayList<HSSFChartCat> m_arrCat = null;
    /**
     * m_arrSeries is created by the first addSeria call; m_seria is the series that the setSeries*
     * methods change.
     */
    public ArrayList<HSSFChart2Seies> m_arrSeries = null;
    public boolean m_bTitleFillColorSet = false;
    public float m_chartBottom = 164.25f;
    public float m_chartLeft = 0f;
    public float m_chartRight = 310.5f;
    public float m_chartTop = 0f;
    public HSSFChart2Seies m_seria = null;
    public boolean m_stacked = false;
    public boolean m_stacked100 = false;
    public String m_title = new String("");
    public String m_titleX = new String("");
    public String m_titleY = new String("");

    public short m_type = LINE_CHART;

    /**
     * Axis format values are stored and returned unchanged; nothing in this class reads them.
     */
    public int m_xFormat = 65535;
    public boolean m_xls = true;

    public int m_yFormat = 65535;


    public HSSFChart2() {
    }

    /**
     * Serializes each record into buf from offset 0 and writes that record's bytes to os, one
     * record per write. buf must therefore fit the largest record, and the value returned is 0.
     */
    private int writeRecordsToStream(ArrayList<Record> _records, OutputStream os, byte[] buf) throws IOException {
        int recordsLen = 0;
        int size = _records.size();
        if (size > 0) {
            Record curRecord;
            int curRecordLen;
            for (int i = 0; i < size; i++) {
                curRecord = _records.get(i);
                curRecordLen = curRecord.serialize(0, buf);
                os.write(buf, 0, curRecordLen);
            }
        }

        return recordsLen;
    }

    /**
     * Writes _textRecords from index from to index to, both inclusive; for example 2 and 4 write
     * records 2, 3 and 4. A negative from, meaning no range was recorded, or a from past the end
     * writes nothing. to is not checked against the size, so it must be an end offset recorded by
     * getEndTextRecordsRange.
     */
    private int writeTextRecordsToStream(int from, int to, OutputStream os, byte[] buf) throws IOException {
        if (from >= 0) {
            int size = _textRecords.size();
            if (size > 0 && from < size) {

                for (int i = from; i <= to; i++) {
                    Record curRecord = _textRecords.get(i);
                    int recordSize = curRecord.serialize(0, buf);
                    os.write(buf, 0, recordSize);
                }
            }
        }

        return 0;
    }

    /**
     * Call before adding a group's text records: the next free index becomes the group's start.
     * With 3 records stored, _trOffset becomes 3.
     */
    public void NewTextRecordsRange() {
        _trOffset = _textRecords.size();
    }

    public void addAxisPosRecord(Record record) {
        _axisPosRecord = record;
    }

    /**
     * Stores a numeric category at index, padding the list with undefined entries up to it. With
     * size 1 and index 3, undefined entries go in at 1 and 2 and a defined entry holding value
     * goes in at 3. An index below the size updates that entry in place.
     */
    public void addCetegory(int index, double value) {
        HSSFChartCat cat;
        if (index >= 0 && m_arrCat == null) {
            m_arrCat = new ArrayList<HSSFChartCat>();
        }
        int size;
        // After this loop size equals index when index was at or past the old size, and is the old
        // size otherwise; the branches below use that to choose between appending and updating.
        for (size = m_arrCat.size(); size < index; size++) {
            m_arrCat.add(new HSSFChartCat());
        }
        if (size == index) {
            cat = new HSSFChartCat();
            cat.num = value;
            cat.defined = true;
            m_arrCat.add(cat);
        } else if (index < size) {
            cat = m_arrCat.get(index);
            cat.defined = true;
            cat.num = value;
        }
    }

    /**
     * Same padding and append-or-update rule as addCetegory, but it stores indexToFormat through
     * setIndex instead of a number.
     */
    public void addCetegoryInt(int i, int indexToFormat) {
        HSSFChartCat cat;
        if (i >= 0 && m_arrCat == null) {
            m_arrCat = new ArrayList<HSSFChartCat>();
        }
        int size;
        for (size = m_arrCat.size(); size < i; size++) {
            m_arrCat.add(new HSSFChartCat());
        }
        if (size == i) {
            cat = new HSSFChartCat();
            cat.setIndex(indexToFormat);
            cat.defined = true;
            m_arrCat.add(cat);
        } else if (i < size) {
            cat = m_arrCat.get(i);
            cat.defined = true;
            cat.setIndex(indexToFormat);
        }
    }

    /**
     * Passes the colour to the current series only; with no series selected the call is dropped.
     */
    public void addColorToSeries(int i, int color) {
        if (m_seria != null) {
            m_seria.addColor(i, color);
        }
    }

    public void addDrawingRecord(Record record) {
        _drawingRecord = record;
    }

    public void addDrawingRecord2(Record record) {
        _drawingRecord2 = record;
    }

    /**
     * Null records are skipped, so the frame list never holds null.
     */
    public void addFrameRecord(Record record) {
        if (record != null) {
            _frameRecords.add(record);
        }
    }

    /** @noinspection UnusedDeclaration*/
    public void addSeria() {
        // The new series becomes current, so later setSeries* calls act on it, and getSeriaIndex
        // then returns its position.
        m_seria = new HSSFChart2Seies();
        if (m_arrSeries == null) {
            m_arrSeries = new ArrayList<HSSFChart2Seies>();
        }
        m_arrSeries.add(m_seria);
    }

    public void addShtRecord(Record _record) {
        _ShtRecord = _record;
    }

    public void addTextRecord(Record record) {
        if (record != null) {
            _textRecords.add(record);
        }
    }

    /**
     * Makes series i current as a side effect, then adds val at position i2. An i outside the list
     * leaves the current series unchanged and adds nothing.
     */
    public void addValueToSeries(int i, int i2, double val) {
        if (i >= 0) {
            if (m_arrSeries != null && i < m_arrSeries.size()) {
                m_seria = m_arrSeries.get(i);
                if (m_seria != null) {
                    m_seria.addValue(i2, val);
                }
            }
        }
    }

    public void addXCatSerRecord(Record record) {
        _XCatSerRange = record;
    }

    public void addYValRangeRecord(Record record) {
        _YValRange = record;
    }

    /** @noinspection UnusedDeclaration*/
    public void clearCache() {
        _cache = null;
    }

    /** @noinspection UnusedDeclaration*/
    public int drawingGroupID() {
        return _drawingGroup;
    }

    /** @noinspection UnusedDeclaration*/
    public HSSFClientAnchor getAnchor() {
        return anchor;
    }

    /**
     * Length of the cached span, computed as end minus start; -1 when there is no cache.
     */
    public int getCacheLen() {
        if (_cache != null) {
            return _cache.endPos - _cache.startPos;
        }
        return -1;
    }

    /** @noinspection UnusedDeclaration*/
    public int getCacheStart() {
        if (_cache != null) {
            return _cache.startPos;
        }
        return -1;
    }

    /**
     * Builds the label for category i. With no category list, or for an undefined entry, the label
     * is the 1-based position, so i 0 gives "1". An i outside a list gives i itself. A defined
     * entry gives its name if set; otherwise its number when its index is negative, else the
     * workbook's shared string at that index, and null when the workbook is null.
     */
    public String getCategoryValue(int i, HSSFWorkbook _wb) {
        String ret = "";
        if (m_arrCat != null) {
            int size = m_arrCat.size();
            if (i < 0 || i >= size) {
                ret += "" + i;
            } else {
                HSSFChartCat cat = m_arrCat.get(i);
                if (cat.defined) {
                    ret = cat.name;
                    if (ret == null) {
                        if (cat.index < 0) {
                            ret = Double.toString(cat.num);
                        } else {
                            if (_wb != null) {
                                ret = _wb.getSSTString(cat.index);
                            }
                        }
                    }
                } else {
                    ret += (i + 1);
                }

            }
        } else {
            ret += (i + 1);
        }
        return ret;
    }

    /** @noinspection UnusedDeclaration*/
    public int getChartBackColor() {
        return m_ChartBackColor;
    }

    /** @noinspection UnusedDeclaration*/
    public float getChartBottom() {
        return m_chartBottom;
    }

    /** @noinspection UnusedDeclaration*/
    public float getChartLeft() {
        return m_chartLeft;
    }

    /** @noinspection UnusedDeclaration*/
    public float getChartRight() {
        return m_chartRight;
    }

    /** @noinspection UnusedDeclaration*/
    public float getChartTop() {
        return m_chartTop;
    }

    /**
     * Closes the cache at _pos. A position that is not after the start, or is negative, discards
     * the cache instead. With start 100, _pos 160 gives a length of 60, while _pos 100 drops the
     * cache.
     */
    public void getEndChache(int _pos) {
        if (_cache != null) {
            if (_cache.startPos < _pos && _pos >= 0) {
                _cache.endPos = _pos;
            } else {
                _cache = null;
            }
        }
    }

    /**
     * Call after adding a group's text records: id 1 stores the range as the title range, 2 as the
     * _y range and 3 as the _x range, running from _trOffset to the last stored record. Any other
     * id is ignored. If no record was added since NewTextRecordsRange, the end is one below the
     * start.
     */
    public void getEndTextRecordsRange(int id) {
        switch (id) {
            case 1:
                _titleOffset = _trOffset;
                _titleEndOffset = _textRecords.size() - 1;
                break;
            case 2:
                _yOffset = _trOffset;
                _yEndOffset = _textRecords.size() - 1;
                break;
            case 3:
                _xOffset = _trOffset;
                _xEndOffset = _textRecords.size() - 1;
                break;
        }
    }

    /**
     * Without an explicit grid colour, returns the chart background colour, and the default grid
     * colour only when that one is -1 as well.
     */
    public int getGridBackColor() {
        int ret = 0;
        if (!m_GridBackColorSet) {
            ret = m_ChartBackColor;
            if (ret == -1) {
                ret = m_GridBackColor;
            }
        } else {
            ret = m_GridBackColor;
        }
        return ret;
    }

    /** @noinspection UnusedDeclaration*/
    public int getLinesColor() {
        return m_LinesColor;
    }

    /** @noinspection UnusedDeclaration*/
    public HSSFChart2Seies getSeria(int _index) {
        if (m_arrSeries != null) {
            if (_index >= 0 && _index < m_arrSeries.size()) {
                return m_arrSeries.get(_index);
            }
            return null;
        }
        return null;
    }

    /** @noinspection UnusedDeclaration*/
    public int getSeriaIndex() {
        // Position of the last added series, or -1 when there are none; this is not the series
        // chosen by setSeriaIndex.
        if (m_arrSeries != null) {
            return m_arrSeries.size() - 1;
        }
        return -1;
    }

    public int getSeriesCount() {
        if (m_arrSeries != null) {
            return m_arrSeries.size();
        }
        return 0;
    }

    /** @noinspection UnusedDeclaration*/
    public int getShape1ID() {
        return _shape1;
    }

    /** @noinspection UnusedDeclaration*/
    public int getShape2ID() {
        return _shape2;
    }

    /** @noinspection UnusedDeclaration*/
    public int getTextColor() {
        return m_TextColor;
    }

    /** @noinspection UnusedDeclaration*/
    public String getTitle() {
        if (m_title != null) {
            return m_title;
        }
        return "";
    }

    /** @noinspection UnusedDeclaration*/
    public int getTitleColor() {
        return m_TitleColor;
    }

    /**
     * Returns the chart background colour until setTitleFillColor is called, even when that colour
     * is -1.
     */
    public int getTitleFillColor() {
        if (!m_bTitleFillColorSet) {
            return m_ChartBackColor;
        }
        return m_TitleFillColor;
    }

    public String getTitleX()
    {return m_titleX;}

    public String getTitleY()
    {return m_titleY;}


    public short getType()
    {return m_type;}

    /** @noinspection UnusedDeclaration*/
    public int getXAxisFormat() {
        return m_xFormat;
    }

    /** @noinspection UnusedDeclaration*/
    public int getYAxisFormat() {
        return m_yFormat;
    }

    public boolean hasAxisPosRecord() {
        return _axisPosRecord != null;
    }

    public boolean hasCache() {
        return _cache != null;
    }

    public boolean hasDrawingRecord() {
        return _drawingRecord != null;
    }

    public boolean hasDrawingRecord2() {
        return _drawingRecord2 != null;
    }

    /** @noinspection UnusedDeclaration*/
    public boolean hasEsherIds() {
        return _drawingGroup != -1 && _shape1 != -1 && _shape2 != -1;
    }

    public boolean hasFrameRecords() {
        return _frameRecords.size() > 0;
    }

    /** @noinspection UnusedDeclaration*/
    public boolean hasTitleRecords() {
        return _titleOffset >= 0;
    }

    public boolean hasXCatSerRecord() {
        return _XCatSerRange != null;
    }

    public boolean hasYValRangeRecord() {
        return _YValRange != null;
    }

    /** @noinspection UnusedDeclaration*/
    public boolean is3D() {
        return m_3D;
    }

    public boolean isStacked() {
        return m_stacked;
    }

    /** @noinspection UnusedDeclaration*/
    public boolean isStacked100() {
        // m_stacked100 counts only while m_stacked is set; setStacked100 alone changes nothing
        // here.
        if (m_stacked) {
            return this.m_stacked100;
        }
        return false;
    }

    /** @noinspection UnusedDeclaration*/
    public boolean isXls() {
        return m_xls;
    }

    public void set3D(boolean setTo) {
        m_3D = setTo;
    }

    public void setAnchor(HSSFClientAnchor anchor) {
        this.anchor = anchor;
    }

    public void setBounds(float left, float top, float right, float bottom) {
        m_chartTop = top;
        m_chartBottom = bottom;
        m_chartLeft = left;
        m_chartRight = right;
    }

    public void setChartBackColor(int color) {
        m_ChartBackColor = color;
    }

    public void setEsherIds(int _drawingGroup_, int _shape1_, int _shape2_) {
        _drawingGroup = _drawingGroup_;
        _shape1 = _shape1_;
        _shape2 = _shape2_;
    }

    public void setGridBackColor(int color) {
        m_GridBackColor = color;
        m_GridBackColorSet = true;
    }

    public void setLinesColor(int color) {
        m_LinesColor = color;
    }

    public void setSeriaIndex(int i) {
        // Clearing first means an out-of-range i leaves no series selected, so the setSeries*
        // calls become no-ops.
        m_seria = null;
        if (m_arrSeries != null) {
            if (i >= 0 && i < m_arrSeries.size()) {
                m_seria = m_arrSeries.get(i);
            }
        }
    }

    public void setSeriesAreaColor(int i) {
        if (m_seria != null) {
            m_seria.setAreaColor(i);
        }
    }

    public void setSeriesCategoryRange(CellRangeAddress _range) {
        if (m_seria != null) {
            m_seria.setCategoryRange(_range);
        }
    }

    public void setSeriesLineColor(int i) {
        if (m_seria != null) {
            m_seria.setColor(i);
        }
    }

    public void setSeriesMarked(boolean than) {
        if (m_seria != null) {
            m_seria.setMarked(than);
        }
    }

    public void setSeriesName(String s) {
        if (m_seria != null) {
            m_seria.setName(s);
        }
    }

    public void setSeriesNameRange(CellRangeAddress _range) {
        if (m_seria != null) {
            m_seria.setNameRange(_range);
        }
    }

    public void setSeriesValueRange(CellRangeAddress _range) {
        if (m_seria != null) {
            m_seria.setValueRange(_range);
        }
    }

    public void setStacked(boolean b) {
        m_stacked = b;
    }

    public void setStacked100(boolean b) {
        m_stacked100 = b;
    }

    public void setTextColor(int color) {
        m_TextColor = color;
    }

    /** @noinspection UnusedDeclaration*/
    public void setTitle(String title) {
        // A null title is stored as an empty string, so this setter never stores null.
        if (title != null) {
            m_title = new String(title);
        } else {
            m_title = new String("");
        }
    }

    /** @noinspection UnusedDeclaration*/
    public void setTitleColor(int color) {
        m_TitleColor = color;
    }

    public void setTitleFillColor(int color) {
        m_TitleFillColor = color;
        m_bTitleFillColorSet = true;
    }

    /** @noinspection UnusedDeclaration*/
    public void setTitleX(String title) {
        if (title != null) {
            m_titleX = new String(title);
        } else {
            m_titleX = new String("");
        }
    }

    /** @noinspection UnusedDeclaration*/
    public void setTitleY(String title) {
        if (title != null) {
            m_titleY = new String(title);
        } else {
            m_titleY = new String("");
        }
    }

    /** @noinspection UnusedDeclaration*/
    public void setType(short type) {
        m_type = type;
    }

    /** @noinspection UnusedDeclaration*/
    public void setXAxisFormat(int fmt) {
        m_xFormat = fmt;
    }

    /** @noinspection UnusedDeclaration*/
    public void setXls(boolean b) {
        m_xls = b;
    }

    /** @noinspection UnusedDeclaration*/
    public void setYAxisFormat(int fmt) {
        m_yFormat = fmt;
    }

    /** @noinspection UnusedDeclaration*/
    public void setseriesAreaColorIndex(int i) {
        if (m_seria != null) {
            m_seria.setAreaColorIndex(i);
        }

    }

    /**
     * Opens a cache at _pos; the file is checked for null but not stored. With a null file or a
     * negative position nothing happens, and any earlier cache stays in place.
     */
    public void startChache(RandomAccessFile ras, int _pos) {
        if (ras != null) {
            if (_pos >= 0) {
                _cache = new ChartCache();
                _cache.startPos = _pos;
            }
        }
    }

    /**
     * Serializes into buf from offset 0, writes those bytes and returns their count, or 0 when the
     * record is absent. The other single-record writers follow the same pattern.
     */
    public int writeAxisPosRecord(OutputStream os, byte[] buf) throws IOException {
        int recordSize = 0;

        if (_axisPosRecord != null) {
            recordSize = _axisPosRecord.serialize(0, buf);
            os.write(buf, 0, recordSize);
        }
        return recordSize;
    }

    public int writeDrawingRecord(OutputStream os, byte[] buf) throws IOException {
        int recordSize = 0;

        if (_drawingRecord != null) {
            recordSize = _drawingRecord.serialize(0, buf);
            os.write(buf, 0, recordSize);
        }
        return recordSize;
    }

    public int writeDrawingRecord2(OutputStream os, byte[] buf) throws IOException {
        int recordSize = 0;

        if (_drawingRecord2 != null) {
            recordSize = _drawingRecord2.serialize(0, buf);
            os.write(buf, 0, recordSize);
        }
        return recordSize;
    }

    public int writeFrameToStream(OutputStream os, byte[] buf) throws IOException {
        // Writes every frame record in the order it was added.
        return writeRecordsToStream(_frameRecords, os, buf);
    }

    public int writeShtRecord(OutputStream os, byte[] buf) throws IOException {
        int recordSize = 0;

        if (_ShtRecord != null) {
            recordSize = _ShtRecord.serialize(0,buf);
            os.write(buf, 0, recordSize);
        }
        return recordSize;
    }

    public int writeTitleToStream(OutputStream os, byte[] buf) throws IOException {
        // Writes only the range recorded under id 1; without one the start offset is -1 and
        // nothing is written.
        return writeTextRecordsToStream(_titleOffset, _titleEndOffset, os, buf);
    }

    public int writeXCatSerRecord(OutputStream os, byte[] buf) throws IOException {
        int recordSize = 0;

        if (_XCatSerRange != null) {
            recordSize = _XCatSerRange.serialize(0,buf);
            os.write(buf, 0, recordSize);
        }
        return recordSize;
    }

    public int writeYValRangeRecord(OutputStream os, byte[] buf) throws IOException {
        int recordSize = 0;

        if (_YValRange != null) {
            recordSize = _YValRange.serialize(0,buf);
            os.write(buf, 0, recordSize);
        }
        return recordSize;
    }

    /**
     * Name variant of addCetegory, with the same padding and append-or-update rule; in
     * getCategoryValue a name set here takes precedence over the number or index.
     */
    public void addCetegory(int index, String category) {
        HSSFChartCat cat;
        if (index >= 0 && m_arrCat == null) {
            m_arrCat = new ArrayList<HSSFChartCat>();
        }
        int size;
        for (size = m_arrCat.size(); size < index; size++) {
            m_arrCat.add(new HSSFChartCat());
        }
        if (size == index) {
            cat = new HSSFChartCat();
            cat.setName(category);
            cat.defined = true;
            m_arrCat.add(cat);
        } else if (index < size) {
            cat = m_arrCat.get(index);
            cat.defined = true;
            cat.setName(category);
        }
    }
}
