package com.lanrobex.mfconverter.emf;

import android.graphics.Rect;
import android.util.Log;

import com.lanrobex.mfconverter.common.InputStreamWrapperImpl;
import com.lanrobex.mfconverter.emf.records.AlphaBlend;
import com.lanrobex.mfconverter.emf.records.AngleArc;
import com.lanrobex.mfconverter.emf.records.Arc;
import com.lanrobex.mfconverter.emf.records.BeginPath;
import com.lanrobex.mfconverter.emf.records.BitBlt;
import com.lanrobex.mfconverter.emf.records.Chord;
import com.lanrobex.mfconverter.emf.records.CloseFigure;
import com.lanrobex.mfconverter.emf.records.CreateBrushIndirect;
import com.lanrobex.mfconverter.emf.records.CreateDibPatternBrush;
import com.lanrobex.mfconverter.emf.records.CreatePen;
import com.lanrobex.mfconverter.emf.records.DeleteObject;
import com.lanrobex.mfconverter.emf.records.Ellipse;
import com.lanrobex.mfconverter.emf.records.EndPath;
import com.lanrobex.mfconverter.emf.records.ExtCreateFontIndirectW;
import com.lanrobex.mfconverter.emf.records.ExtCreatePen;
import com.lanrobex.mfconverter.emf.records.ExtFloodFill;
import com.lanrobex.mfconverter.emf.records.ExtSelectClipRgn;
import com.lanrobex.mfconverter.emf.records.ExtTextOutA;
import com.lanrobex.mfconverter.emf.records.ExtTextOutW;
import com.lanrobex.mfconverter.emf.records.FillPath;
import com.lanrobex.mfconverter.emf.records.IntersectClipRect;
import com.lanrobex.mfconverter.emf.records.LineTo;
import com.lanrobex.mfconverter.emf.records.MoveToEx;
import com.lanrobex.mfconverter.emf.records.PolyPolygon16;
import com.lanrobex.mfconverter.emf.records.PolyPolygon;
import com.lanrobex.mfconverter.emf.records.PolyPolyline16;
import com.lanrobex.mfconverter.emf.records.PolyPolyline;
import com.lanrobex.mfconverter.emf.records.Polygon16;
import com.lanrobex.mfconverter.emf.records.Polygon;
import com.lanrobex.mfconverter.emf.records.Polyline16;
import com.lanrobex.mfconverter.emf.records.Polyline;
import com.lanrobex.mfconverter.emf.records.Rectangle;
import com.lanrobex.mfconverter.emf.records.RestoreDC;
import com.lanrobex.mfconverter.emf.records.SelectObject;
import com.lanrobex.mfconverter.emf.records.SetBkColor;
import com.lanrobex.mfconverter.emf.records.SetBkMode;
import com.lanrobex.mfconverter.emf.records.SetMapMode;
import com.lanrobex.mfconverter.emf.records.SetPolyFillMode;
import com.lanrobex.mfconverter.emf.records.SetROP2;
import com.lanrobex.mfconverter.emf.records.SetTextAlign;
import com.lanrobex.mfconverter.emf.records.SetTextColor;
import com.lanrobex.mfconverter.emf.records.SetViewportExtEx;
import com.lanrobex.mfconverter.emf.records.SetViewportOrgEx;
import com.lanrobex.mfconverter.emf.records.SetWindowExtEx;
import com.lanrobex.mfconverter.emf.records.SetWindowOrgEx;
import com.lanrobex.mfconverter.emf.records.SetWorldTransform;
import com.lanrobex.mfconverter.emf.records.StretchDIBits;
import com.lanrobex.mfconverter.emf.records.StrokeAndFillPath;
import com.lanrobex.mfconverter.emf.records.StrokePath;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reader of an EMF file: the header (EMR_HEADER) and then its records up to EMR_EOF. Records of
 * a type without a class here are skipped.
 */
public class EMFInputStream extends InputStreamWrapperImpl {

	public static final int EMR_HEADER = 1;
	public static final int EMR_EOF = 14;
	/** " EMF" read as a little-endian DWORD. */
	public static final int ENHMETA_SIGNATURE = 0x464D4520;

	/** Bounds of the picture in device units. */
	public Rect bounds;
	/** Frame of the picture in 0.01 millimetre. */
	public Rect frame;
	/** Size of the reference device in pixels and in millimetres. */
	public Rect devicePixels;
	public Rect deviceMillimeters;

	public EMFInputStream(byte[] data) {
		super(data);
	}

	/** True when data starts with an EMF header. */
	public static boolean isEMF(byte[] data) {
		if (data.length < 44) {
			return false;
		}
		InputStreamWrapperImpl in = new InputStreamWrapperImpl(data);
		try {
			if (in.readDWord() != EMR_HEADER) {
				return false;
			}
			in.setPosition(40);
			return in.readDWord() == ENHMETA_SIGNATURE;
		} catch (IOException e) {
			return false;
		}
	}

	/** A new record of the given type, or null for a type that is not played. */
	public static EMFRecord createRecord(int type) {
		switch (type) {
		case 3: return new Polygon();
		case 4: return new Polyline();
		case 7: return new PolyPolyline();
		case 8: return new PolyPolygon();
		case 9: return new SetWindowExtEx();
		case 10: return new SetWindowOrgEx();
		case 11: return new SetViewportExtEx();
		case 12: return new SetViewportOrgEx();
		case 17: return new SetMapMode();
		case 18: return new SetBkMode();
		case 19: return new SetPolyFillMode();
		case 20: return new SetROP2();
		case 22: return new SetTextAlign();
		case 24: return new SetTextColor();
		case 25: return new SetBkColor();
		case 27: return new MoveToEx();
		case 30: return new IntersectClipRect();
		case 34: return new RestoreDC();
		case 35: return new SetWorldTransform();
		case 37: return new SelectObject();
		case 38: return new CreatePen();
		case 39: return new CreateBrushIndirect();
		case 40: return new DeleteObject();
		case 41: return new AngleArc();
		case 42: return new Ellipse();
		case 43: return new Rectangle();
		case 45: return new Arc();
		case 46: return new Chord();
		case 53: return new ExtFloodFill();
		case 54: return new LineTo();
		case 59: return new BeginPath();
		case 60: return new EndPath();
		case 61: return new CloseFigure();
		case 62: return new FillPath();
		case 63: return new StrokeAndFillPath();
		case 64: return new StrokePath();
		case 75: return new ExtSelectClipRgn();
		case 76: return new BitBlt();
		case 81: return new StretchDIBits();
		case 82: return new ExtCreateFontIndirectW();
		case 83: return new ExtTextOutA();
		case 84: return new ExtTextOutW();
		case 86: return new Polygon16();
		case 87: return new Polyline16();
		case 90: return new PolyPolyline16();
		case 91: return new PolyPolygon16();
		case 94: return new CreateDibPatternBrush();
		case 95: return new ExtCreatePen();
		case 114: return new AlphaBlend();
		default: return null;
		}
	}

	/** Reads the header fields this converter uses; the stream then stands after the header. */
	public void readHeader() throws IOException {
		setPosition(0);
		if (readDWord() != EMR_HEADER) {
			throw new IOException("not an EMF file");
		}
		int size = readDWord();
		bounds = readRectL();
		frame = readRectL();
		if (readDWord() != ENHMETA_SIGNATURE) {
			throw new IOException("bad EMF signature");
		}
		readDWord(); // version
		readDWord(); // bytes
		readDWord(); // records
		readWord(); // handles
		readWord(); // reserved
		readDWord(); // nDescription
		readDWord(); // offDescription
		readDWord(); // nPalEntries
		devicePixels = readSizeL();
		deviceMillimeters = readSizeL();
		setPosition(Math.max(8, size));
		// the header's bounds are not drawing
		minX = Integer.MAX_VALUE;
		minY = Integer.MAX_VALUE;
		maxX = Integer.MIN_VALUE;
		maxY = Integer.MIN_VALUE;
	}

	/**
	 * Reads every record after the header. Each record is read from its own start, so a record
	 * that reads too little or too much does not shift the next one; a record that fails to read
	 * is left out.
	 */
	public List<EMFRecord> readRecords() throws IOException {
		List<EMFRecord> records = new ArrayList<EMFRecord>();
		while (available() >= 8) {
			int start = getPosition();
			int type = readDWord();
			int size = readDWord();
			if (size < 8 || start + size > end) {
				break;
			}
			if (type == EMR_EOF) {
				break;
			}
			EMFRecord record = createRecord(type);
			if (record != null) {
				try {
					record.read(this, size - 8);
					records.add(record);
				} catch (IOException e) {
					Log.w("EMF", "record " + type + " skipped: " + e.getMessage());
				} catch (RuntimeException e) {
					Log.w("EMF", "record " + type + " skipped", e);
				}
			}
			setPosition(start + size);
		}
		return records;
	}
}
