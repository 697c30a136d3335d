package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.drawing.oliveart.record.OliveArtUnknownRecord;
import com.lanrobex.office.compound.util.LittleEndian;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The property table of a shape (OfficeArtFOPT, 0xF00B, or the tertiary table, 0xF122): as many
 * entries as the instance says, each a property id (14 bits, then the blip-id and complex flags)
 * and a 32-bit value; the data of the complex properties follows the entries, in their order,
 * each as long as its value says.
 */
public class ShapePropertyTable extends OliveArtUnknownRecord {

	public static final short RECORD_TYPE = (short) 0xF00B;
	public static final short TERTIARY_RECORD_TYPE = (short) 0xF122;

	// ids of the properties the PowerPoint convertors read
	public static final int ROTATION = 0x0004;
	public static final int TEXT_LEFT = 0x0081;
	public static final int TEXT_TOP = 0x0082;
	public static final int TEXT_RIGHT = 0x0083;
	public static final int TEXT_BOTTOM = 0x0084;
	public static final int WRAP_TEXT = 0x0085;
	public static final int ANCHOR_TEXT = 0x0087;
	public static final int TEXT_FLOW = 0x0088;
	public static final int CROP_FROM_TOP = 0x0100;
	public static final int CROP_FROM_BOTTOM = 0x0101;
	public static final int CROP_FROM_LEFT = 0x0102;
	public static final int CROP_FROM_RIGHT = 0x0103;
	public static final int PIB = 0x0104;
	public static final int FILL_TYPE = 0x0180;
	public static final int FILL_COLOR = 0x0181;
	public static final int FILL_OPACITY = 0x0182;
	public static final int FILL_BACK_COLOR = 0x0183;
	public static final int FILL_BLIP = 0x0186;
	public static final int FILL_ANGLE = 0x018B;
	public static final int FILL_FOCUS = 0x018C;
	public static final int FILL_STYLE_BOOLEANS = 0x01BF;
	public static final int LINE_COLOR = 0x01C0;
	public static final int LINE_OPACITY = 0x01C1;
	public static final int LINE_WIDTH = 0x01CB;
	public static final int LINE_DASHING = 0x01CE;
	public static final int LINE_STYLE_BOOLEANS = 0x01FF;
	public static final int SHAPE_BOOLEANS = 0x033F;
	public static final int SHAPE_NAME = 0x0380;
	public static final int GROUP_SHAPE_BOOLEANS = 0x03BF;

	/** Values by property id, in table order. */
	public final Map<Integer, Integer> values = new LinkedHashMap<Integer, Integer>();
	/** Complex data by property id. */
	public final Map<Integer, byte[]> complexData = new LinkedHashMap<Integer, byte[]>();
	/** The ids whose value is a blip id. */
	public final Map<Integer, Boolean> blipIds = new LinkedHashMap<Integer, Boolean>();

	public ShapePropertyTable() {
		setType(RECORD_TYPE);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory factory) {
		int read = super.fillFields(data, offset, factory);
		values.clear();
		complexData.clear();
		blipIds.clear();
		int count = getInstance();
		int pos = 0;
		int[] complexIds = new int[count];
		int[] complexLengths = new int[count];
		int complexCount = 0;
		for (int i = 0; i < count && pos + 6 <= body.length; i++, pos += 6) {
			int opid = LittleEndian.getUShort(body, pos);
			int value = LittleEndian.getInt(body, pos + 2);
			int id = opid & 0x3FFF;
			values.put(id, value);
			if ((opid & 0x4000) != 0) {
				blipIds.put(id, Boolean.TRUE);
			}
			if ((opid & 0x8000) != 0) {
				complexIds[complexCount] = id;
				complexLengths[complexCount] = value;
				complexCount++;
			}
		}
		for (int i = 0; i < complexCount && pos < body.length; i++) {
			int len = Math.max(0, Math.min(complexLengths[i], body.length - pos));
			byte[] d = new byte[len];
			System.arraycopy(body, pos, d, 0, len);
			complexData.put(complexIds[i], d);
			pos += len;
		}
		return read;
	}

	public boolean hasProperty(int id) {
		return values.containsKey(id);
	}

	/** The value of the property, or 0 when it is not in the table. */
	public int getValue(int id) {
		Integer v = values.get(id);
		return v != null ? v.intValue() : 0;
	}

	public byte[] getComplexData(int id) {
		return complexData.get(id);
	}

	/** A string property (UTF-16, up to the first NUL), or null. */
	public String getStringProperty(int id) {
		byte[] d = complexData.get(id);
		if (d == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i + 1 < d.length; i += 2) {
			char c = (char) LittleEndian.getUShort(d, i);
			if (c == 0) {
				break;
			}
			sb.append(c);
		}
		return sb.toString();
	}
}
