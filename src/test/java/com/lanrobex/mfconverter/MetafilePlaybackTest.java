package com.lanrobex.mfconverter;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.objects.base.Text;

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

/** Pictures of EMF and WMF records played as the converter plays them: objects selected, shapes, lines and text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MetafilePlaybackTest {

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
		MFConverterImpl mf = new MFConverterImpl(new ByteArrayInputStream(b.array(), 0, b.position()));
		Device device = new Device();
		for (EMFRecord record : mf.records) {
			record.draw(device);
		}
		return device.drawn;
	}

	private static ByteBuffer le(int n) {
		return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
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
		b.putInt(1).putInt(88).putInt(0).putInt(0).putInt(99).putInt(99);
		b.putInt(0).putInt(0).putInt(2540).putInt(2540).putInt(0x464D4520).putInt(0x10000).putInt(0).putInt(0);
		b.putShort((short) 0).putShort((short) 0).putInt(0).putInt(0).putInt(0);
		b.putInt(1920).putInt(1080).putInt(320).putInt(180);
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
		b.putShort((short) 1).putShort((short) 9).putShort((short) 0x300).putInt(0).putShort((short) 0).putInt(0)
				.putShort((short) 0);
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
}
