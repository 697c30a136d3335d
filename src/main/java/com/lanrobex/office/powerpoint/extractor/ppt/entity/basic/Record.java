package com.lanrobex.office.powerpoint.extractor.ppt.entity.basic;

import com.lanrobex.office.powerpoint.extractor.ppt.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A record of the PowerPoint binary format. Every record starts with an 8-byte header: options
 * (version in the low 4 bits, instance in the high 12 bits), record type, and the length of the
 * data that follows. Atoms hold data, containers hold child records.
 */
public abstract class Record implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Record types and the classes that read them. Each class has a constructor (byte[] source,
	 * int start, int length) where length counts the header too; a type not listed here, or whose
	 * class cannot be made, is kept as an UnknownRecord.
	 */
	public static final Map<Integer, String> TYPES = new HashMap<Integer, String>();

	static {
		TYPES.put(1000, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer");
		TYPES.put(1001, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentAtom");
		TYPES.put(1006, "com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideContainer");
		TYPES.put(1007, "com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideAtom");
		TYPES.put(1008, "com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.NotesContainer");
		TYPES.put(1016, "com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.MainMasterContainer");
		TYPES.put(2020, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundCollectionContainer");
		TYPES.put(2021, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundCollectionAtom");
		TYPES.put(2022, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundContainer");
		TYPES.put(2023, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundData");
		TYPES.put(11011, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.BuildAtom");
		TYPES.put(11015, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.DiagramBuildAtom");
		TYPES.put(61735, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeNodeAtom");
		TYPES.put(61738, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeBehaviorContainer");
		TYPES.put(61739, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeAnimateBehaviorContainer");
		TYPES.put(61740, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeColorBehaviorContainer");
		TYPES.put(61742, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeMotionBehaviorContainer");
		TYPES.put(61743, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeRotationBehaviorContainer");
		TYPES.put(61744, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeScaleBehaviorContainer");
		TYPES.put(61745, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeSetBehaviorContainer");
		TYPES.put(61755, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeCommandBehaviorAtom");
		TYPES.put(61756, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.ClientVisualElementContainer");
		TYPES.put(61757, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimePropertyList");
		TYPES.put(61761, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeSequenceDataAtom");
		TYPES.put(61762, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeVariant");
		TYPES.put(61765, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.SlaveContainer");
		TYPES.put(1011, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlidePersistAtom");
		TYPES.put(2032, "com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom");
		TYPES.put(3998, "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextRefAtom");
		TYPES.put(3999, "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextHeaderAtom");
		TYPES.put(4000, "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCharsAtom");
		TYPES.put(4001, "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextPropAtom");
		TYPES.put(4002, "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.MasterTextPropAtom");
		TYPES.put(4003, "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom");
		TYPES.put(4006, "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRulerAtom");
		TYPES.put(4008, "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextBytesAtom");
		TYPES.put(4012, "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9Atom");
		TYPES.put(4056, "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.SlideNumberMCAtom");
		TYPES.put(4057, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersContainer");
		TYPES.put(4058, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersAtom");
		TYPES.put(4080, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer");
		TYPES.put(4087, "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.DateTimeMCAtom");
		TYPES.put(4088, "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.GenericDateMCAtom");
		TYPES.put(4090, "com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FooterMCAtom");
		TYPES.put(1021, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.ZoomViewInfoAtom");
		TYPES.put(4100, "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExMediaAtom");
		TYPES.put(1018, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.SlideViewInfoContainer");
		TYPES.put(1019, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.GuideAtom");
		TYPES.put(1022, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.SlideViewInfoAtom");
		TYPES.put(1023, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.VBAInfoContainer");
		TYPES.put(1024, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.VBAInfoAtom");
		TYPES.put(1031, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.OutlineViewInfoContainer");
		TYPES.put(1032, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.SorterViewInfoContainer");
		TYPES.put(1037, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.GridSpacing10Atom");
		TYPES.put(1038, "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripThemeAtom");
		TYPES.put(1043, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.NotesTextViewInfoContainer");
		TYPES.put(1044, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.NormalViewSetInfoContainer");
		TYPES.put(1045, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.NormalViewSetInfoAtom");
		TYPES.put(1052, "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripOriginalMainMasterId12Atom");
		TYPES.put(1055, "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripShapeId12Atom");
		TYPES.put(1056, "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripHFPlaceholder12Atom");
		TYPES.put(1059, "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripOArtTextStyles12Atom");
		TYPES.put(1060, "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripHeaderFooterDefaults12Atom");
		TYPES.put(1061, "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripDocFlags12Atom");
		TYPES.put(1062, "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripShapeCheckSumForCustomLayouts12Atom");
		TYPES.put(1063, "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripNotesMasterTextStyles12Atom");
		TYPES.put(3037, "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripNewPlaceholderId12Atom");
		TYPES.put(4026, "com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString");
		TYPES.put(4035, "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExOleObjAtom");
		TYPES.put(4101, "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExVideoContainer");
		TYPES.put(4111, "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExWAVAudioEmbeddedContainer");
		TYPES.put(4112, "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExWAVAudioLinkContainer");
		TYPES.put(4113, "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExternalOleObjectStg");
		TYPES.put(4115, "com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExWAVAudioEmbeddedAtom");
		TYPES.put(6000, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.PrintOptionsAtom");
		TYPES.put(6010, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.PresAdvisorFlags9Atom");
		TYPES.put(11008, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.HashCode10Atom");
		TYPES.put(11014, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.DiagramBuildContainer");
		TYPES.put(11017, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.ParaBuildAtom");
		TYPES.put(11018, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.LevelInfoAtom");
		TYPES.put(14000, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.FilterPrivacyFlags10Atom");
		TYPES.put(14002, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.PhotoAlbumInfo10Atom");
		TYPES.put(14003, "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.SmartTagStore11Container");
		TYPES.put(14100, "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripSlideSyncInfo12Container");
		TYPES.put(14101, "com.lanrobex.office.powerpoint.extractor.ppt.entity.other.SlideSyncInfoAtom12");
		TYPES.put(61733, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeConditionContainer");
		TYPES.put(61736, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeConditionAtom");
		TYPES.put(61737, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeModifierAtom");
		TYPES.put(61741, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeEffectBehaviorContainer");
		TYPES.put(61746, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeCommandBehaviorContainer");
		TYPES.put(61750, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeEffectBehaviorAtom");
		TYPES.put(61760, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeIterateDataAtom");
		TYPES.put(61764, "com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.ExtTimeNodeContainer");
		TYPES.put(1010, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.EnvironmentContainer");
		TYPES.put(1035, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DrawingGroupContainer");
		TYPES.put(1036, "com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.DrawingContainer");
		TYPES.put(1017, "com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideShowSlideInfoAtom");
		TYPES.put(2005, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.FontCollectionContainer");
		TYPES.put(3011, "com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.PlaceholderAtom");
		TYPES.put(4023, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.FontEntityAtom");
		TYPES.put(4024, "com.lanrobex.office.powerpoint.extractor.ppt.entity.document.FontEmbedDataBlob");
	}

	public short m_options;
	public short m_type;
	public int m_length;

	public short getOptions() {
		return m_options;
	}

	public void setOptions(short options) {
		m_options = options;
	}

	public short getType() {
		return m_type;
	}

	public void setType(short type) {
		m_type = type;
	}

	/** The length of the record data, without the header. */
	public int getLength() {
		return m_length;
	}

	public void setLength(int length) {
		m_length = length;
	}

	public int getVersion() {
		return m_options & 0x000F;
	}

	public short getInstance() {
		return (short) ((m_options & 0xFFF0) >> 4);
	}

	public void setInstance(int instance) {
		m_options = (short) ((m_options & 0x000F) | (instance << 4));
	}

	/** The record type this class stands for. */
	public abstract long getRecordType();

	/** Writes the whole record, header included. */
	public abstract void writeOut(OutputStream out) throws IOException;

	/** Reads the 8-byte header at start. */
	public void readHeader(byte[] source, int start) {
		m_options = (short) ((source[start] & 0xFF) | (source[start + 1] & 0xFF) << 8);
		m_type = (short) ((source[start + 2] & 0xFF) | (source[start + 3] & 0xFF) << 8);
		m_length = (source[start + 4] & 0xFF) | (source[start + 5] & 0xFF) << 8 | (source[start + 6] & 0xFF) << 16
				| (source[start + 7] & 0xFF) << 24;
	}

	public void writeOutHeader(OutputStream out) throws IOException {
		writeLittleEndian(m_options, out);
		writeLittleEndian(m_type, out);
		writeLittleEndian(m_length, out);
	}

	public static void writeLittleEndian(int value, OutputStream out) throws IOException {
		out.write(value & 0xFF);
		out.write((value >>> 8) & 0xFF);
		out.write((value >>> 16) & 0xFF);
		out.write((value >>> 24) & 0xFF);
	}

	public static void writeLittleEndian(short value, OutputStream out) throws IOException {
		out.write(value & 0xFF);
		out.write((value >>> 8) & 0xFF);
	}

	/** The record whose header is at offset, or null when fewer than 8 bytes are left. */
	public static Record buildRecordAtOffset(byte[] source, int offset) {
		if (offset + 8 > source.length) {
			return null;
		}
		int type = LittleEndian.getUShort(source, offset + 2);
		int total = (int) Math.min(8L + LittleEndian.getUInt(source, offset + 4), source.length - offset);
		return createRecordForType(type, source, offset, total);
	}

	/** The records that follow each other in source[start .. start+length). */
	public static Record[] findChildRecords(byte[] source, int start, int length) {
		List<Record> children = new ArrayList<Record>();
		int pos = start;
		int end = Math.min(source.length, start + length);
		while (pos + 8 <= end) {
			int total = (int) Math.min(8L + LittleEndian.getUInt(source, pos + 4), end - pos);
			Record r = createRecordForType(LittleEndian.getUShort(source, pos + 2), source, pos, total);
			if (r != null) {
				children.add(r);
			}
			pos += total;
		}
		return children.toArray(new Record[children.size()]);
	}

	public static Record createRecordForType(int type, byte[] source, int start, int length) {
		String className = TYPES.get(type);
		if (className != null) {
			try {
				Class<?> c = Class.forName(className);
				Constructor<?> ctor = c.getConstructor(byte[].class, int.class, int.class);
				return (Record) ctor.newInstance(source, start, length);
			} catch (Throwable e) {
				// a record that cannot be read is kept as raw data
			}
		}
		return new UnknownRecord(source, start, length);
	}
}
