package com.lanrobex.mfconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.objects.base.Text;
import com.lanrobex.mfconverter.emf.records.Polyline;
import com.lanrobex.mfconverter.wmf.records.SetBkColor;
import com.lanrobex.mfconverter.wmf.records.UndefinedWMFRecord;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Reading EMF and WMF pictures: header, size at 96 dpi and the records that get played; records played as the
 * converter plays them (objects selected, shapes, lines and text).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MFConverterImplTest {

	private static ByteBuffer le(int n) {
		return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static MFConverterImpl convert(ByteBuffer b) throws IOException {
		return new MFConverterImpl(new ByteArrayInputStream(b.array(), 0, b.position()));
	}

	private static void wmfHeader(ByteBuffer b, int type) {
		b.putShort((short) type).putShort((short) 9).putShort((short) 0x300).putInt(0)
				.putShort((short) 0).putInt(0).putShort((short) 0);
	}

	private static void wmfPolyline(ByteBuffer b, int... xy) {
		int n = xy.length / 2;
		b.putInt(3 + 1 + 2 * n).putShort((short) 0x0325).putShort((short) n);
		for (int v : xy) b.putShort((short) v);
	}

	@Test
	public void placeableWmfIsSizedByItsUnitsPerInch() throws IOException {
		ByteBuffer b = le(256);
		b.putInt(MFConverterImpl.PLACEABLE_KEY).putShort((short) 0)
				.putShort((short) 0).putShort((short) 0).putShort((short) 2880).putShort((short) 1440)
				.putShort((short) 1440).putInt(0).putShort((short) 0);
		wmfHeader(b, 1);
		b.putInt(5).putShort((short) 0x0201).put(new byte[] { 1, 2, 3, 0 }); // SetBkColor
		b.putInt(4).putShort((short) 0x0817).putShort((short) 0);             // no class: kept undefined
		wmfPolyline(b, 0, 0, 2880, 1440);
		b.putInt(3).putShort((short) 0);                                      // EOF
		wmfPolyline(b, 0, 0, 9, 9);                                           // after EOF: not read

		MFConverterImpl mf = convert(b);
		assertFalse(mf.emf);
		assertEquals(new Rect(0, 0, 192, 96), mf.getSize());
		assertEquals(3, mf.records.size());
		assertTrue(mf.records.get(0) instanceof SetBkColor);
		assertTrue(mf.records.get(1) instanceof UndefinedWMFRecord);
		assertTrue(mf.records.get(2) instanceof com.lanrobex.mfconverter.wmf.records.Polyline);
	}

	@Test
	public void plainWmfIsSizedByWhatItDraws() throws IOException {
		ByteBuffer b = le(128);
		wmfHeader(b, 2);
		wmfPolyline(b, 10, 20, 110, 70, 60, -30);
		MFConverterImpl mf = convert(b);
		assertEquals(new Rect(10, -30, 110, 70), mf.sourceBounds);
		assertEquals(new Rect(0, 0, 100, 100), mf.getSize());
	}

	@Test
	public void unknownMetafileIsRefused() {
		ByteBuffer b = le(64);
		wmfHeader(b, 3);
		try {
			convert(b);
			fail("type 3 is no metafile");
		} catch (IOException expected) {
		}
	}

	@Test
	public void emfIsSizedByItsFrame() throws IOException {
		ByteBuffer b = le(256);
		b.putInt(1).putInt(88);                       // EMR_HEADER, size
		b.putInt(0).putInt(0).putInt(95).putInt(47);  // bounds
		b.putInt(0).putInt(0).putInt(2540).putInt(1270); // frame: 1 x 0.5 inch in 0.01 mm
		b.putInt(0x464D4520).putInt(0x10000).putInt(0).putInt(0);
		b.putShort((short) 0).putShort((short) 0).putInt(0).putInt(0).putInt(0);
		b.putInt(1920).putInt(1080).putInt(320).putInt(180); // device: 6 px per mm
		b.position(88);
		b.putInt(4).putInt(8 + 16 + 4 + 16);          // EMR_POLYLINE
		b.putInt(0).putInt(0).putInt(10).putInt(10).putInt(2);
		b.putInt(0).putInt(0).putInt(10).putInt(10);
		b.putInt(14).putInt(20).putInt(0).putInt(0).putInt(0); // EMR_EOF

		MFConverterImpl mf = convert(b);
		assertTrue(mf.emf);
		assertEquals(new Rect(0, 0, 96, 48), mf.getSize());
		assertEquals(6f, mf.pixelsPerMM, 0.001f);
		assertEquals(new Rect(0, 0, 152, 76), mf.sourceBounds);
		assertEquals(1, mf.records.size());
		assertTrue(mf.records.get(0) instanceof Polyline);
		assertEquals(2, ((Polyline) mf.records.get(0)).points.length);
	}

	/** The device, telling what it is asked to fill, outline and write, in which colour (RGB; COLORREFs are BGR). */
	static class Device extends PlaybackDevice {
		final List<String> drawn = new ArrayList<>();

		Device() {
			super(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), new Matrix(), new SimpleUserDataImpl(96));
		}

		@Override
		public void fill(Path p, boolean inPath) {
			drawn.add(String.format("fill %06x", brushPaint.getColor() & 0xFFFFFF));
		}

		@Override
		public void stroke(Path p, boolean inPath) {
			drawn.add(String.format("line %06x %.0f", penPaint.getColor() & 0xFFFFFF, penPaint.getStrokeWidth()));
		}

		@Override
		public void drawText(Text text, int mode, float xScale, float yScale) {
			drawn.add(String.format("text %s %06x at %d,%d", text.getString(), textColor & 0xFFFFFF, text.getPos().x, text.getPos().y));
		}
	}

	private static List<String> play(ByteBuffer b) throws IOException {
		Device device = new Device();
		play(b, device);
		return device.drawn;
	}

	private static void emf(ByteBuffer b, int type, int... dwords) {
		b.putInt(type).putInt(8 + 4 * dwords.length);
		for (int d : dwords) b.putInt(d);
	}

	private static int shorts(int low, int high) {
		return (low & 0xFFFF) | (high << 16);
	}

	@Test
	public void emfObjectsShapesLinesAndTextArePlayed() throws IOException {
		ByteBuffer b = le(1024);
		emfHeader(b);
		emf(b, 39, 1, 0, 0x0000FF, 0);           // CreateBrushIndirect 1: solid red
		emf(b, 37, 1);                           // SelectObject 1
		emf(b, 38, 2, 0, 3, 0, 0x00FF00);        // CreatePen 2: solid green, 3 wide
		emf(b, 37, 2);                           // SelectObject 2
		emf(b, 43, 10, 10, 50, 40);              // Rectangle
		emf(b, 27, 0, 0);                        // MoveToEx
		emf(b, 54, 90, 45);                      // LineTo
		emf(b, 37, 0x80000004);                  // SelectObject: the stock black brush
		emf(b, 40, 1);                           // DeleteObject 1
		emf(b, 37, 1);                           // SelectObject 1 again: deleted, nothing changes
		emf(b, 91, 0, 0, 9, 9, 1, 3, 3, shorts(0, 0), shorts(9, 0), shorts(0, 9)); // PolyPolygon16
		emf(b, 90, 0, 0, 9, 9, 1, 2, 2, shorts(0, 0), shorts(9, 9));               // PolyPolyline16
		emf(b, 24, 0xFF0000);                    // SetTextColor: blue
		byte[] hi = "Hi".getBytes(StandardCharsets.UTF_16LE);
		b.putInt(84).putInt(8 + 16 + 12 + 40 + hi.length + 8)           // ExtTextOutW
				.putInt(0).putInt(0).putInt(0).putInt(0).putInt(1).putFloat(1).putFloat(1)
				.putInt(20).putInt(30).putInt(2).putInt(76).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0)
				.put(hi).putInt(8).putInt(8);
		emf(b, 14, 0, 0, 0);                     // EOF

		// the polygons filled and outlined, the polyline outlined only
		assertEquals(List.of("fill ff0000", "line 00ff00 3", "line 00ff00 3", "fill 000000", "line 00ff00 3",
				"line 00ff00 3", "text Hi 0000ff at 20,30"), play(b));
	}

	private static void wmf(ByteBuffer b, int function, int... words) {
		b.putInt(3 + words.length).putShort((short) function);
		for (int w : words) b.putShort((short) w);
	}

	@Test
	public void wmfObjectsShapesLinesAndTextArePlayed() throws IOException {
		ByteBuffer b = le(1024);
		wmfHeader(b, 1);
		wmf(b, 0x02FC, 0, 0x00FF, 0, 0);           // CreateBrushIndirect: solid red, slot 0
		wmf(b, 0x012D, 0);                         // SelectObject 0
		wmf(b, 0x02FA, 0, 2, 0, 0xFF00, 0);        // CreatePenIndirect: green, 2 wide, slot 1
		wmf(b, 0x012D, 1);                         // SelectObject 1
		wmf(b, 0x041B, 40, 50, 10, 10);            // Rectangle (bottom, right, top, left)
		wmf(b, 0x0214, 0, 0);                      // MoveTo (y, x)
		wmf(b, 0x0213, 45, 90);                    // LineTo (y, x)
		wmf(b, 0x01F0, 0);                         // DeleteObject 0: the slot is free again
		wmf(b, 0x02FC, 0, 0, 0x00FF, 0);           // CreateBrushIndirect: solid blue, slot 0
		wmf(b, 0x012D, 0);                         // SelectObject 0
		wmf(b, 0x0418, 40, 50, 10, 10);            // Ellipse
		wmf(b, 0x0209, 0x0000, 0x00FF);            // SetTextColor: blue
		wmf(b, 0x02FB, -12, 0, 0, 0, 400, 0, 0, 0, 'A' | 'r' << 8, 'i' | 'a' << 8, 'l'); // CreateFontIndirect, slot 2
		wmf(b, 0x012D, 2);                         // SelectObject 2
		wmf(b, 0x0A32, 30, 20, 2, 0, 'H' | 'i' << 8); // ExtTextOut (y, x, length, options, text)
		wmf(b, 0);                                 // EOF

		assertEquals(List.of("fill ff0000", "line 00ff00 2", "line 00ff00 2", "line 00ff00 2", "fill 0000ff",
				"text Hi 0000ff at 20,30"), play(b));
	}

	private static void play(ByteBuffer b, Device device) throws IOException {
		for (EMFRecord record : convert(b).records) {
			record.draw(device);
		}
	}

	private static void emfHeader(ByteBuffer b) {
		b.putInt(1).putInt(88).putInt(0).putInt(0).putInt(99).putInt(99);
		b.putInt(0).putInt(0).putInt(2540).putInt(2540).putInt(0x464D4520).putInt(0x10000).putInt(0).putInt(0);
		b.putShort((short) 0).putShort((short) 0).putInt(0).putInt(0).putInt(0);
		b.putInt(1920).putInt(1080).putInt(320).putInt(180);
	}

	@Test
	public void emfArcRunsCounterClockwiseBetweenTheRadials() throws IOException {
		ByteBuffer b = le(256);
		emfHeader(b);
		emf(b, 45, 0, 0, 200, 100, 200, 50, 150, 0); // Arc: ellipse 200 x 100, from its right end to the radial through 150,0
		RectF box = new RectF();
		play(b, new Device() {
			@Override
			public void stroke(Path p, boolean inPath) {
				p.computeBounds(box, true);
			}
		});
		Rect rounded = new Rect();
		box.round(rounded);
		assertEquals(new Rect(145, 5, 200, 50), rounded); // the radial meets the ellipse at 144.7,5.3
	}

	@Test
	public void emfNullExtendedPenDrawsNothing() throws IOException {
		ByteBuffer b = le(256);
		emfHeader(b);
		emf(b, 95, 1, 0, 0, 0, 0, 0x00010005, 3, 0, 0x00FF00, 0, 0); // ExtCreatePen 1: geometric PS_NULL, green, 3 wide
		emf(b, 37, 1);                                                // SelectObject 1
		Device device = new Device();
		play(b, device);
		assertEquals(0, device.penPaint.getColor());                  // transparent
	}

	@Test
	public void wmfFontOfPositiveHeightHasAPositiveSize() throws IOException {
		ByteBuffer b = le(256);
		wmfHeader(b, 1);
		for (int height : new int[] { -12, 12 }) {                  // character height, then cell height
			wmf(b, 0x02FB, height, 0, 0, 0, 400, 0, 0, 0, 'A' | 'r' << 8, 'i' | 'a' << 8, 'l');
			wmf(b, 0x012D, height < 0 ? 0 : 1);                     // SelectObject
			wmf(b, 0x0A32, 30, 20, 2, 0, 'H' | 'i' << 8);           // ExtTextOut
		}
		List<Float> sizes = new ArrayList<>();
		play(b, new Device() {
			@Override
			public void drawText(Text text, int mode, float xScale, float yScale) {
				sizes.add(textPaint.getTextSize());
			}
		});
		assertEquals(18f, sizes.get(0), 0.01f);                      // 12 logical units at 96 dpi
		assertTrue(sizes.toString(), sizes.get(1) > 0);
	}

	@Test
	public void emfPatternInvertXorsWithTheDestination() throws IOException {
		ByteBuffer b = le(512);
		emfHeader(b);
		emf(b, 39, 1, 0, 0x0000FF, 0);           // CreateBrushIndirect 1: solid red
		emf(b, 37, 1);                           // SelectObject 1
		int one = Float.floatToIntBits(1f);
		for (int i = 0; i < 2; i++) {            // BitBlt PATINVERT twice over one place: red, then red ^ red
			emf(b, 76, 0, 0, 9, 9, 0, 0, 10, 10, 0x005A0049, 0, 0, one, 0, 0, one, 0, 0, 0, 0, 0, 0, 0, 0);
		}
		Device device = new Device();
		play(b, device);
		assertEquals(Integer.toHexString(0xFF000000), Integer.toHexString(device.getBitmap().getPixel(5, 5)));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // drawing reaches the bitmap's pixels
	public void emfClipRegionClipsWhatIsDrawnAfterItUntilItIsReset() throws IOException {
		ByteBuffer b = le(512);
		emfHeader(b);
		emf(b, 75, 48, 1, 32, 1, 1, 16, 20, 20, 60, 60, 20, 20, 60, 60); // ExtSelectClipRgn: RGN_AND, one rectangle
		emf(b, 39, 1, 0, 0x0000FF, 0);           // CreateBrushIndirect 1: solid red
		emf(b, 37, 1);                           // SelectObject 1
		emf(b, 43, 0, 0, 99, 99);                // Rectangle
		emf(b, 75, 0, 5);                        // ExtSelectClipRgn: RGN_COPY without a region, no clip again
		emf(b, 39, 2, 0, 0x00FF00, 0);           // CreateBrushIndirect 2: solid green
		emf(b, 37, 2);                           // SelectObject 2
		emf(b, 43, 70, 70, 99, 99);              // Rectangle outside the region
		emf(b, 14, 0, 0, 0);                     // EOF
		Bitmap bitmap = convert(b).getBitmap(100, 100, null); // 152 logical units (the frame) to 100 pixels
		assertEquals(Integer.toHexString(0xFFFF0000), Integer.toHexString(bitmap.getPixel(25, 25))); // inside the region
		assertEquals(Integer.toHexString(0), Integer.toHexString(bitmap.getPixel(5, 5)));            // outside: clipped
		assertEquals(Integer.toHexString(0xFF00FF00), Integer.toHexString(bitmap.getPixel(55, 55))); // after the reset
	}

	@Test
	public void wmfSetPixelReadsYBeforeX() throws IOException {
		ByteBuffer b = le(64);
		wmfHeader(b, 1);
		wmf(b, 0x041F, 0x00FF, 0, 30, 20);         // SetPixel (color, y, x)
		wmf(b, 0);                                 // EOF
		com.lanrobex.mfconverter.wmf.records.SetPixel pixel = (com.lanrobex.mfconverter.wmf.records.SetPixel) convert(b).records.get(0);
		assertEquals(new android.graphics.Point(20, 30), new android.graphics.Point(pixel.x, pixel.y));
	}
}
