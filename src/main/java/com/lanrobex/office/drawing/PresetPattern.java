/*
 * Defines 8x8 two-colour fill patterns, each stored as a 64-bit mask where bit i covers pixel i in
 * row-major order (row i / 8, column i % 8). create paints the mask into an ARGB bitmap, using the
 * foreground colour for set bits and the background colour for clear bits. createDIB instead
 * appends the mask as one-bit rows after the fixed bytes in DIB_DATA. Those rows are bottom-up,
 * bit-reversed through reverseBit, and inverted.
 */
package com.lanrobex.office.drawing;

import android.graphics.Bitmap;

/**
 * 
 * PatternFill预设图案
 * 
 */
public enum PresetPattern {
	DarkDownwardDiagonal(-7364398918847928781L),
	DarkHorizontal(281470681808895L),
	DarkUpwardDiagonal(-7407463933164689716L),
	DarkVertical(3689348814741910323L),
	DashedDownwardDiagonal(149826210693120L),
	DashedHorizontal(1030792151055L),
	DashedUpwardDIagonal(18838876323840L),
	DashedVertical(1157442765156581633L),
	DiagonalBrick(-9132697408585580416L),
	Divot(108087490703788032L),
	DottedDiamond(19140367140257793L),
	DottedGrid(281479271743573L),
	HorizontalBrick(1157443791653765631L),
	LargeCheckerBoard(-1085102596360827121L),
	LargeConfetti(-5679035711978730355L),
	LargeGrid(72340172838076927L),
	LightDownwardDiagonal(-8627733527439072751L),
	LightHorizontal(1095216660735L),
	LightUpwardDiagonal(1234624599046636680L),
	LightVertical(1229782938247303441L),
	NarrowHorizontal(71777214294589695L),
	NarrowVertical(-6148914691236517206L),
	OpenDiamond(-9205038693938355647L),
	Pct10(4503603923386369L), // 10%
	Pct20(19140371435225105L), // 20%
	Pct25(4904776310130295825L), // 25%
	Pct30(-8622948160776101291L), // 30%
	Pct40(-6316955617947440555L), // 40%
	Pct5(68719476737L), // 5%
	Pct50(-6172840429334713771L), // 50%
	Pct60(-6134559686464263561L), // 60%
	Pct70(-4904776310130295826L), // 70%
	Pct75(-19140371435225106L), // 75%
	Pct80(-36028831387090953L), // 80%
	Pct90(-72057594306363393L), // 90%
	Plaid(1085102595176245845L),
	Shingle(-9187272664730689088L),
	SmallCheckerBoard(-7393108928392436071L),
	SmallConfetti(2307109682042507265L),
	SmallGrid(1229783960449520127L),
	SolidDiamond(2282854562012168L),
	Sphere(2242539653505847790L),
	Trellis(-7350042818859014401L),
	Wave(262361066634483712L),
	Weave(-8483611741857240559L),
	WideDownwardDiagonal(-4476454643315112061L),
	WideUpwardDiagonal(-9005213415535222591L),
	ZigZag(1739588478295097985L),
	Cross(72340172838076927L),
	DiagonalCross(-4330353719515355197L),
	DownwardDiagonal(-4476454643315112061L),
	Horizontal(65535L),
	UpwardDiagonal(-9005213415535222591L),
	Vertical(72340172838076673L);

	public static final int WIDTH = 8;
	public static final int HEIGHT = 8;
	public final long pixelBits;

	PresetPattern(long pixelBits) {
		this.pixelBits = pixelBits;
	}

	public Bitmap create(int foreColor, int backColor) {
		final int[] pixels = new int[WIDTH * HEIGHT];
		for (int i = 0; i < pixels.length; i++) {
			// Tests bit i directly. For example, a mask of 0xFF lights pixels 0 to 7, the whole
			// top row, and leaves every other pixel as backColor.
			if ((pixelBits & (1L << i)) == 0)
				pixels[i] = backColor;
			else
				pixels[i] = foreColor;
		}
		return Bitmap.createBitmap(pixels, WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	}

	public byte[] createDIB() {
		// Each of the 8 rows takes 4 bytes: one byte for the row's 8 pixels and 3 zero padding
		// bytes left from array initialisation.
		byte[] dib = new byte[DIB_DATA.length + HEIGHT * 4];
		System.arraycopy(DIB_DATA, 0, dib, 0, DIB_DATA.length);
		for (int i = 0; i < HEIGHT; i++) {
			// Row i is bits 8i to 8i+7 of the mask, with column 0 in the low bit. Reversing moves
			// column 0 to the high bit, which is the leftmost pixel of a one-bit row.
			byte data = reverseBit((byte) ((pixelBits >> (8 * i)) & 0xff));
			// Rows are written from the end backwards, so row 0 lands in the last 4 bytes and row
			// 7 directly after DIB_DATA. Inverting makes a set mask bit select palette index 0.
			dib[dib.length - 4 * (i + 1)] = (byte) ~data;
		}
		return dib;
	}

	public static byte reverseBit(byte b) {
		// Takes bits off the low end of b and pushes them into the low end of out, so bit 0 ends
		// up as bit 7. For example, 0x01 gives 0x80 and 0x03 gives 0xC0. Sign extension from the
		// byte shifts is harmless because only bit 0 is read at each step.
		int out = 0;
		out = (out << 1) | (b & 0x0001);
		b = (byte) (b >> 1);
		out = (out << 1) | (b & 0x0001);
		b = (byte) (b >> 1);
		out = (out << 1) | (b & 0x0001);
		b = (byte) (b >> 1);
		out = (out << 1) | (b & 0x0001);
		b = (byte) (b >> 1);
		out = (out << 1) | (b & 0x0001);
		b = (byte) (b >> 1);
		out = (out << 1) | (b & 0x0001);
		b = (byte) (b >> 1);
		out = (out << 1) | (b & 0x0001);
		b = (byte) (b >> 1);
		out = (out << 1) | (b & 0x0001);
		return (byte) out;
	}

	// BMP file header, info header and two-color palette of an 8x8 monochrome bitmap
	public static final byte[] DIB_DATA = new byte[] {
			0x42, 0x4d, 0x5e, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x3e, 0x00, 0x00, 0x00, 0x28, 0x00, 0x00, 0x00,
			0x08, 0x00, 0x00, 0x00, 0x08, 0x00, 0x00, 0x00, 0x01, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x20, 0x00,
			0x00, 0x00, -119, 11, 0, 0, -119, 11, 0, 0, 0x02, 0x00, 0x00, 0x00, 0x02, 0x00, 0x00, 0x00,
			-1, -1, -1, 0x00, 0x00, 0x00, 0x00, 0x00
	};
}
