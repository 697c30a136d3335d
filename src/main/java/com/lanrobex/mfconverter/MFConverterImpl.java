package com.lanrobex.mfconverter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapperImpl;
import com.lanrobex.mfconverter.emf.EMFInputStream;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.WMFPlaybackDevice;
import com.lanrobex.mfconverter.wmf.records.CreateBrushIndirect;
import com.lanrobex.mfconverter.wmf.records.CreateFontIndirect;
import com.lanrobex.mfconverter.wmf.records.CreatePenIndirect;
import com.lanrobex.mfconverter.wmf.records.DeleteObject;
import com.lanrobex.mfconverter.wmf.records.Ellipse;
import com.lanrobex.mfconverter.wmf.records.ExtFloodFill;
import com.lanrobex.mfconverter.wmf.records.ExtTextOut;
import com.lanrobex.mfconverter.wmf.records.FillRegion;
import com.lanrobex.mfconverter.wmf.records.FrameRegion;
import com.lanrobex.mfconverter.wmf.records.InvertRegion;
import com.lanrobex.mfconverter.wmf.records.LineTo;
import com.lanrobex.mfconverter.wmf.records.MoveTo;
import com.lanrobex.mfconverter.wmf.records.OffsetClipRgn;
import com.lanrobex.mfconverter.wmf.records.OffsetViewportOrg;
import com.lanrobex.mfconverter.wmf.records.OffsetWindowOrg;
import com.lanrobex.mfconverter.wmf.records.PATBLT;
import com.lanrobex.mfconverter.wmf.records.PaintRegion;
import com.lanrobex.mfconverter.wmf.records.PolyPolygon;
import com.lanrobex.mfconverter.wmf.records.Polygon;
import com.lanrobex.mfconverter.wmf.records.Polyline;
import com.lanrobex.mfconverter.wmf.records.Rectangle;
import com.lanrobex.mfconverter.wmf.records.ResizePalette;
import com.lanrobex.mfconverter.wmf.records.RestoreDC;
import com.lanrobex.mfconverter.wmf.records.RoundRect;
import com.lanrobex.mfconverter.wmf.records.ScaleViewportExt;
import com.lanrobex.mfconverter.wmf.records.ScaleWindowExt;
import com.lanrobex.mfconverter.wmf.records.SelectClipRegion;
import com.lanrobex.mfconverter.wmf.records.SelectObject;
import com.lanrobex.mfconverter.wmf.records.SelectPalette;
import com.lanrobex.mfconverter.wmf.records.SetBkColor;
import com.lanrobex.mfconverter.wmf.records.SetBkMode;
import com.lanrobex.mfconverter.wmf.records.SetMapMode;
import com.lanrobex.mfconverter.wmf.records.SetMapperFlags;
import com.lanrobex.mfconverter.wmf.records.SetPalEntries;
import com.lanrobex.mfconverter.wmf.records.SetPixel;
import com.lanrobex.mfconverter.wmf.records.SetPolyFillMode;
import com.lanrobex.mfconverter.wmf.records.SetROP2;
import com.lanrobex.mfconverter.wmf.records.SetStretchBltMode;
import com.lanrobex.mfconverter.wmf.records.SetTextAlign;
import com.lanrobex.mfconverter.wmf.records.SetTextCharExtra;
import com.lanrobex.mfconverter.wmf.records.SetTextColor;
import com.lanrobex.mfconverter.wmf.records.SetTextJustification;
import com.lanrobex.mfconverter.wmf.records.SetViewportExt;
import com.lanrobex.mfconverter.wmf.records.SetViewportOrg;
import com.lanrobex.mfconverter.wmf.records.SetWindowExt;
import com.lanrobex.mfconverter.wmf.records.SetWindowOrg;
import com.lanrobex.mfconverter.wmf.records.StretchDib;
import com.lanrobex.mfconverter.wmf.records.TextOut;
import com.lanrobex.mfconverter.wmf.records.UndefinedWMFRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts an EMF or WMF picture to a bitmap. The constructor reads the whole stream (it does
 * not close it) and parses the records; getSize gives the picture's size in pixels at 96 dpi and
 * getBitmap plays the records onto a bitmap of the asked size.
 */
public class MFConverterImpl {

	public static final int PLACEABLE_KEY = 0x9AC6CDD7;
	public static final float DEFAULT_DPI = 96f;

	public final boolean emf;
	public List<EMFRecord> records = new ArrayList<EMFRecord>();

	/** EMF: frame of the picture in reference-device pixels. WMF: bounding box in logical units. */
	public Rect sourceBounds;
	/** Size of the picture in pixels at 96 dpi. */
	public Rect size;
	/** Reference-device pixels per millimetre (EMF). */
	public float pixelsPerMM = DEFAULT_DPI / 25.4f;

	public MFConverterImpl(InputStream in) throws IOException {
		byte[] data = readAll(in);
		if (EMFInputStream.isEMF(data)) {
			emf = true;
			readEMF(data);
		} else {
			emf = false;
			readWMF(data);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		if (in == null) {
			throw new IOException("no stream");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private void readEMF(byte[] data) throws IOException {
		EMFInputStream in = new EMFInputStream(data);
		in.readHeader();
		records = in.readRecords();
		Rect frame = in.frame;
		if (in.devicePixels != null && in.deviceMillimeters != null && in.deviceMillimeters.width() > 0) {
			pixelsPerMM = (float) in.devicePixels.width() / in.deviceMillimeters.width();
		}
		if (frame != null && frame.width() > 0 && frame.height() > 0) {
			// 0.01 mm to reference-device pixels
			sourceBounds = new Rect(Math.round(frame.left * pixelsPerMM / 100f),
					Math.round(frame.top * pixelsPerMM / 100f), Math.round(frame.right * pixelsPerMM / 100f),
					Math.round(frame.bottom * pixelsPerMM / 100f));
			size = new Rect(0, 0, Math.round(frame.width() / 100f * DEFAULT_DPI / 25.4f),
					Math.round(frame.height() / 100f * DEFAULT_DPI / 25.4f));
		} else if (in.bounds != null && !in.bounds.isEmpty()) {
			sourceBounds = new Rect(in.bounds.left, in.bounds.top, in.bounds.right + 1, in.bounds.bottom + 1);
			size = new Rect(0, 0, sourceBounds.width(), sourceBounds.height());
		} else {
			sourceBounds = in.getExtent();
			size = sourceBounds != null ? new Rect(0, 0, sourceBounds.width(), sourceBounds.height()) : new Rect();
		}
	}

	/** A new WMF record for the function number; functions without a class are kept undefined. */
	public static EMFRecord createWMFRecord(int function) {
		switch (function) {
		case 0x02FC: return new CreateBrushIndirect();
		case 0x02FB: return new CreateFontIndirect();
		case 0x02FA: return new CreatePenIndirect();
		case 0x01F0: return new DeleteObject();
		case 0x0418: return new Ellipse();
		case 0x0548: return new ExtFloodFill();
		case 0x0A32: return new ExtTextOut();
		case 0x0228: return new FillRegion();
		case 0x0429: return new FrameRegion();
		case 0x012A: return new InvertRegion();
		case 0x0213: return new LineTo();
		case 0x0214: return new MoveTo();
		case 0x0220: return new OffsetClipRgn();
		case 0x0211: return new OffsetViewportOrg();
		case 0x020F: return new OffsetWindowOrg();
		case 0x061D: return new PATBLT();
		case 0x012B: return new PaintRegion();
		case 0x0538: return new PolyPolygon();
		case 0x0324: return new Polygon();
		case 0x0325: return new Polyline();
		case 0x041B: return new Rectangle();
		case 0x0139: return new ResizePalette();
		case 0x0127: return new RestoreDC();
		case 0x061C: return new RoundRect();
		case 0x0412: return new ScaleViewportExt();
		case 0x0410: return new ScaleWindowExt();
		case 0x012C: return new SelectClipRegion();
		case 0x012D: return new SelectObject();
		case 0x0234: return new SelectPalette();
		case 0x0201: return new SetBkColor();
		case 0x0102: return new SetBkMode();
		case 0x0103: return new SetMapMode();
		case 0x0231: return new SetMapperFlags();
		case 0x0037: return new SetPalEntries();
		case 0x041F: return new SetPixel();
		case 0x0106: return new SetPolyFillMode();
		case 0x0104: return new SetROP2();
		case 0x0107: return new SetStretchBltMode();
		case 0x012E: return new SetTextAlign();
		case 0x0108: return new SetTextCharExtra();
		case 0x0209: return new SetTextColor();
		case 0x020A: return new SetTextJustification();
		case 0x020E: return new SetViewportExt();
		case 0x020D: return new SetViewportOrg();
		case 0x020C: return new SetWindowExt();
		case 0x020B: return new SetWindowOrg();
		case 0x0F43: return new StretchDib();
		case 0x0521: return new TextOut();
		default: return new UndefinedWMFRecord(function);
		}
	}

	private void readWMF(byte[] data) throws IOException {
		InputStreamWrapperImpl in = new InputStreamWrapperImpl(data);
		Rect box = null;
		int unitsPerInch = 0;
		if (data.length >= 22 && in.readDWord() == PLACEABLE_KEY) {
			in.readWord(); // handle
			int left = in.readSignedShort();
			int top = in.readSignedShort();
			int right = in.readSignedShort();
			int bottom = in.readSignedShort();
			unitsPerInch = in.readWord();
			in.readDWord(); // reserved
			in.readWord(); // checksum
			box = new Rect(Math.min(left, right), Math.min(top, bottom), Math.max(left, right),
					Math.max(top, bottom));
		} else {
			in.setPosition(0);
		}
		// standard header: type, header size (in words), version, size, objects, max record, params
		int type = in.readWord();
		int headerWords = in.readWord();
		if ((type != 1 && type != 2) || headerWords != 9) {
			throw new IOException("unknown metafile format");
		}
		in.skip(headerWords * 2 - 4);
		while (in.available() >= 6) {
			int start = in.getPosition();
			long words = in.readUnsignedInt();
			int function = in.readWord();
			if (function == 0 || words < 3 || start + words * 2 > in.end) {
				break;
			}
			int recordSize = (int) (words * 2);
			EMFRecord record = createWMFRecord(function);
			try {
				record.read(in, recordSize - 6);
				records.add(record);
			} catch (IOException e) {
				Log.w("WMF", "record " + function + " skipped: " + e.getMessage());
			} catch (RuntimeException e) {
				Log.w("WMF", "record " + function + " skipped", e);
			}
			in.setPosition(start + recordSize);
		}
		if (box == null || box.isEmpty()) {
			box = in.getExtent();
		}
		sourceBounds = box;
		if (box == null) {
			size = new Rect();
		} else if (unitsPerInch > 0) {
			size = new Rect(0, 0, Math.round(box.width() * DEFAULT_DPI / unitsPerInch),
					Math.round(box.height() * DEFAULT_DPI / unitsPerInch));
		} else {
			size = new Rect(0, 0, box.width(), box.height());
		}
	}

	/** The picture size in pixels at 96 dpi, as (0, 0, width, height); empty when unknown. */
	public Rect getSize() {
		return new Rect(size);
	}

	/**
	 * Plays the picture onto a new bitmap of width by height pixels, the picture stretched to fill
	 * it. Records that fail are skipped; a cancelled UserData stops the playback early and the
	 * bitmap drawn so far is returned.
	 */
	public Bitmap getBitmap(int width, int height, UserData userData) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
		Matrix base = new Matrix();
		if (sourceBounds != null && sourceBounds.width() != 0 && sourceBounds.height() != 0) {
			base.setTranslate(-sourceBounds.left, -sourceBounds.top);
			base.postScale((float) width / sourceBounds.width(), (float) height / sourceBounds.height());
		}
		PlaybackDevice device = emf ? new PlaybackDevice(bitmap, base, userData)
				: new WMFPlaybackDevice(bitmap, base, userData);
		device.pixelsPerMM = pixelsPerMM;
		device.resetMatrix();
		for (EMFRecord record : records) {
			if (userData != null && userData.isCanceled()) {
				break;
			}
			try {
				record.draw(device);
			} catch (RuntimeException e) {
				Log.w("MFConverter", "draw failed: " + record, e);
			}
		}
		return bitmap;
	}
}
