package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.wio.convert.IImporter;
import com.lanrobex.office.wio.convert.MultiDocumentExporterBase;
import com.lanrobex.office.wio.convert.doc.model.ParagraphPropertiesLoader;
import com.lanrobex.office.wio.convert.doc.model.PropertySaver;
import com.lanrobex.office.wio.convert.doc.model.SectionPropertiesSaver;
import com.lanrobex.office.wio.convert.doc.model.SpanPropertiesLoader;
import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.impl.RangesTree;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.properties.FontProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.PanoseProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.olewriter.OleOutputStream;
import com.lanrobex.olewriter.OleWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

/**
 * Exports the document as a Word 97-2003 binary file (.doc): an OLE compound file with the
 * WordDocument stream (FIB, the main text as one Unicode piece, the CHPX and PAPX FKP pages and
 * the section properties) and the 1Table stream (style sheet, section table, bin tables, font
 * table, piece table and document properties). The main text is written with its character and
 * paragraph properties, its tables (one level), fields and sections; marks of the document model
 * become those of the binary format, as DocImporter reads them back. Footnotes, endnotes, headers
 * and footers follow the main text, each part with its own field table; shapes, pictures and
 * comments are not written.
 */
public class DocExporter extends MultiDocumentExporterBase {

	public static final int FIB_SIZE = 900;
	public static final int TEXT_START = 0x400;
	public static final int FKP_SIZE = 512;

	// indices of the FibRgFcLcb97 pairs
	public static final int FC_STSHF = 1;
	public static final int FC_PLCF_SED = 6;
	public static final int FC_PLCF_BTE_CHPX = 12;
	public static final int FC_PLCF_BTE_PAPX = 13;
	public static final int FC_STTBF_FFN = 15;
	public static final int FC_PLCF_FLD_MOM = 16;
	public static final int FC_PLCF_FLD_HDR = 17;
	public static final int FC_PLCF_FLD_FTN = 18;
	public static final int FC_DOP = 31;
	public static final int FC_CLX = 33;
	public static final int FC_PLCF_FLD_EDN = 48;
	public static final int FC_LCB_COUNT = 93;

	/** A range of characters of the output text and its property bytes. */
	public static class Run {
		public int cpStart;
		public int cpEnd;
		public byte[] grpprl;

		public Run(int cpStart, int cpEnd, byte[] grpprl) {
			this.cpStart = cpStart;
			this.cpEnd = cpEnd;
			this.grpprl = grpprl;
		}
	}

	public StringBuilder _text;
	public List<Run> _chpx;
	public List<Run> _papx;
	/** Section ends in the output text and their SEPX bytes. */
	public List<Run> _sections;
	/** The field marks of the text: their positions and their Fld entries (two bytes each). */
	public List<int[]> _fieldMarks;

	/** sprmCFSpec: the character is a special character (here a field mark). */
	public static final byte[] SPEC = { 0x55, 0x08, 0x01 };

	/** The properties of each section, in order. */
	public List<ElementProperties> _sectionProps;
	/** Note references of the main text: their position and the note's index. */
	public List<int[]> _footnoteRefs;
	public List<int[]> _endnoteRefs;

	public DocExporter() {
		super();
	}

	@Override
	public boolean compatibleWith(IImporter impl) {
		return impl.getFileType() == getFileType();
	}

	@Override
	public int getFileType() {
		return 1;
	}

	@Override
	public void updateImageSources(java.io.File file) throws IOException {
		// the images stay where they are: none is written into the file
	}

	// ------------------------------------------------------------------ little endian

	private static void put16(ByteArrayOutputStream out, int v) {
		out.write(v & 0xFF);
		out.write((v >> 8) & 0xFF);
	}

	private static void put32(ByteArrayOutputStream out, int v) {
		put16(out, v);
		put16(out, v >>> 16);
	}

	private static void set16(byte[] b, int off, int v) {
		b[off] = (byte) v;
		b[off + 1] = (byte) (v >> 8);
	}

	private static void set32(byte[] b, int off, int v) {
		set16(b, off, v);
		set16(b, off + 2, v >>> 16);
	}

	private static void putUtf16(ByteArrayOutputStream out, String s) {
		for (int i = 0; i < s.length(); i++) {
			put16(out, s.charAt(i));
		}
	}

	// ------------------------------------------------------------------ properties

	/** The character sprms of span properties (the ones SpanPropertiesLoader reads). */
	public static byte[] spanSprms(ElementProperties props) {
		PropertySaver saver = new PropertySaver();
		if (props == null) {
			return saver.getBufferAsByteArray();
		}
		IntProperty style = (IntProperty) props.getProperty(ElementProperties.StyleId);
		if (style != null && style.getValue() >= 0) {
			saver.dumpUShortValue(SpanPropertiesLoader.sprmCIstd, style.getValue());
		}
		saver.dumpBooleanProperty(props, SpanProperties.Bold, SpanPropertiesLoader.sprmCFBold);
		saver.dumpBooleanProperty(props, SpanProperties.Italic, SpanPropertiesLoader.sprmCFItalic);
		saver.dumpBooleanProperty(props, SpanProperties.SmallCaps, SpanPropertiesLoader.sprmCFSmallCaps);
		saver.dumpBooleanProperty(props, SpanProperties.AllCaps, SpanPropertiesLoader.sprmCFCaps);
		saver.dumpBooleanProperty(props, SpanProperties.Hidden, SpanPropertiesLoader.sprmCFVanish);
		saver.dumpBooleanProperty(props, SpanProperties.RightToLeft, SpanPropertiesLoader.sprmCFRTL);
		IntProperty strike = (IntProperty) props.getProperty(SpanProperties.StrikeThrough);
		if (strike != null) {
			saver.dumpBooleanValue(SpanPropertiesLoader.sprmCFStrike, strike.getValue() == 1);
			saver.dumpBooleanValue(SpanPropertiesLoader.sprmCFDStrike, strike.getValue() == 2);
		}
		IntProperty decoration = (IntProperty) props.getProperty(SpanProperties.TextDecoration);
		if (decoration != null) {
			int d = decoration.getValue();
			saver.dumpBooleanValue(SpanPropertiesLoader.sprmCFOutline, d == 4 || d == 5);
			saver.dumpBooleanValue(SpanPropertiesLoader.sprmCFShadow, d == 1 || d == 5);
			saver.dumpBooleanValue(SpanPropertiesLoader.sprmCFEmboss, d == 2);
			saver.dumpBooleanValue(SpanPropertiesLoader.sprmCFImprint, d == 3);
		}
		saver.dumpIntPropertyAsByte(props, SpanProperties.Underline, SpanPropertiesLoader.sprmCKul);
		saver.dumpIntPropertyAsShort(props, SpanProperties.CharacterSpacing, SpanPropertiesLoader.sprmCDxaSpace);
		saver.dumpColorRefProperty(props, SpanProperties.Color, SpanPropertiesLoader.sprmCCv);
		saver.dumpColorRefProperty(props, SpanProperties.UnderlineColor, SpanPropertiesLoader.sprmCCvUl);
		saver.dumpIntPropertyAsShort(props, SpanProperties.Size, SpanPropertiesLoader.sprmCHps);
		saver.dumpIntPropertyAsShort(props, SpanProperties.TextPosition, SpanPropertiesLoader.sprmCHpsPos);
		saver.dumpIntPropertyAsByte(props, SpanProperties.Baseline, SpanPropertiesLoader.sprmCIss);
		saver.dumpIntPropertyAsShort(props, SpanProperties.FontName, SpanPropertiesLoader.sprmCRgFtc0);
		saver.dumpIntPropertyAsShort(props, SpanProperties.EastAsiaFontName, SpanPropertiesLoader.sprmCRgFtc1);
		saver.dumpIntPropertyAsShort(props, SpanProperties.HAnsiFontName, SpanPropertiesLoader.sprmCRgFtc2);
		saver.dumpIntPropertyAsShort(props, SpanProperties.CSFontName, SpanPropertiesLoader.sprmCFtcBi);
		saver.dumpIntPropertyAsShort(props, SpanProperties.CharacterScale, SpanPropertiesLoader.sprmCCharScale);
		return saver.getBufferAsByteArray();
	}

	/** The istd and paragraph sprms of paragraph properties, with the table marks given. */
	public static byte[] paragraphSprms(ElementProperties props, boolean inTable, boolean rowEnd) {
		PropertySaver saver = new PropertySaver();
		int istd = 0;
		if (props != null) {
			IntProperty style = (IntProperty) props.getProperty(ElementProperties.StyleId);
			if (style != null && style.getValue() >= 0) {
				istd = style.getValue();
			}
		}
		saver._byteArray.putShort((short) istd);
		if (props != null) {
			saver.dumpIntPropertyAsByte(props, ParagraphProperties.Alignment, ParagraphPropertiesLoader.sprmPJc);
			saver.dumpBooleanProperty(props, ParagraphProperties.KeepLines, ParagraphPropertiesLoader.sprmPFKeep);
			saver.dumpBooleanProperty(props, ParagraphProperties.KeepNext, ParagraphPropertiesLoader.sprmPFKeepFollow);
			saver.dumpBooleanProperty(props, ParagraphProperties.PageBreakBefore,
					ParagraphPropertiesLoader.sprmPFPageBreakBefore);
			saver.dumpBooleanProperty(props, ParagraphProperties.RightToLeft, ParagraphPropertiesLoader.sprmPFBiDi);
			saver.dumpIntPropertyAsShort(props, ParagraphProperties.RightIndent, ParagraphPropertiesLoader.sprmPDxaRight);
			saver.dumpIntPropertyAsShort(props, ParagraphProperties.LeftIndent, ParagraphPropertiesLoader.sprmPDxaLeft);
			saver.dumpIntPropertyAsShort(props, ParagraphProperties.FirstLineIndent, ParagraphPropertiesLoader.sprmPDxaLeft1);
			saver.dumpIntPropertyAsShort(props, ParagraphProperties.SpaceBefore, ParagraphPropertiesLoader.sprmPDyaBefore);
			saver.dumpIntPropertyAsShort(props, ParagraphProperties.SpaceAfter, ParagraphPropertiesLoader.sprmPDyaAfter);
			IntProperty line = (IntProperty) props.getProperty(ParagraphProperties.LineSpacing);
			if (line != null) {
				// LSPD: dyaLine, fMultLinespace (1 for the auto rule, in 240ths of a line)
				IntProperty rule = (IntProperty) props.getProperty(ParagraphProperties.LineRule);
				int r = rule != null ? rule.getValue() : 0;
				int dyaLine = r == 1 ? -Math.abs(line.getValue()) : line.getValue();
				saver._byteArray.putShort((short) ParagraphPropertiesLoader.sprmPDyaLine);
				saver._byteArray.putShort((short) dyaLine);
				saver._byteArray.putShort((short) (r == 0 ? 1 : 0));
			}
		}
		if (inTable) {
			saver.dumpBooleanValue(ParagraphPropertiesLoader.sprmPFInTable, true);
		}
		if (rowEnd) {
			saver.dumpBooleanValue(ParagraphPropertiesLoader.sprmPFTtp, true);
		}
		return saver.getBufferAsByteArray();
	}

	/** The table sprms of a row end mark: the cell edges from the cells' widths. */
	private static byte[] rowSprms(byte[] paragraph, List<Integer> cellWidths) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(paragraph, 0, paragraph.length);
		int cells = cellWidths.size();
		// sprmTDefTable: cb (2 bytes, counting itself... without the sprm), itcMac, rgdxaCenter, rgtc
		int cb = 1 + 2 * (cells + 1) + 20 * cells;
		put16(out, ParagraphPropertiesLoader.sprmTDefTable);
		put16(out, cb + 1);
		out.write(cells);
		int edge = 0;
		put16(out, edge);
		for (int width : cellWidths) {
			edge += width;
			put16(out, edge);
		}
		for (int i = 0; i < cells; i++) {
			for (int k = 0; k < 20; k++) {
				out.write(0);
			}
		}
		return out.toByteArray();
	}

	// ------------------------------------------------------------------ text

	private static char outputChar(char c, boolean special) {
		if (c == '\u2011') {
			return '\u001E';
		}
		if (!special) {
			// marks of shapes, pictures and notes, which are not written
			return c >= '\uE000' && c <= '\uE00F' ? 0 : c;
		}
		switch (c) {
		case '\uE000':
			return '\u000C';
		case '\uE001':
			return '\u000E';
		case '\uE002':
			return '\u000B';
		case '\uE00B':
			return '\u001F';
		default:
			return 0;
		}
	}

	/**
	 * Appends a story (the main text, or a note, header or footer) to the output text, with the
	 * runs of character and paragraph properties, the row end marks of tables, the field marks,
	 * the note marks and, for the main text, the section ends.
	 */
	private void buildStory(IEditableTextDocument text, boolean main) {
		int length = text.getTextLength();

		// field begins and ends by position
		TreeMap<Integer, List<FieldProperties>> fieldStarts = new TreeMap<Integer, List<FieldProperties>>();
		TreeMap<Integer, Integer> fieldEnds = new TreeMap<Integer, Integer>();
		if (text instanceof TextDocument) {
			Collection<RangesTree.Range<FieldProperties>> ranges = ((TextDocument) text).fields.getAllRanges();
			for (RangesTree.Range<FieldProperties> range : ranges) {
				if (range.startPosition < 0 || range.startPosition > length) {
					continue;
				}
				List<FieldProperties> list = fieldStarts.get(range.startPosition);
				if (list == null) {
					list = new ArrayList<FieldProperties>();
					fieldStarts.put(range.startPosition, list);
				}
				list.add(range.properties);
				int end = Math.min(range.endPosition, length);
				Integer count = fieldEnds.get(end);
				fieldEnds.put(end, count == null ? 1 : count + 1);
			}
		}

		List<Integer> rowCellWidths = new ArrayList<Integer>();
		int pos = 0;
		while (pos < length) {
			int paraEnd = pos + Math.max(1, text.howLongIsElementAt(pos, ElementPropertiesType.paragraphProperties));
			paraEnd = Math.min(paraEnd, length);
			ElementProperties paraProps = text.getPropertiesAt(pos, ElementPropertiesType.paragraphProperties);
			int tableLevel = text.getTableLevel(pos);
			boolean inTable = tableLevel > 0;
			boolean cellEnd = false;
			boolean rowEnd = false;
			if (inTable) {
				int cellStart = pos;
				cellEnd = paraEnd == cellStart + text.howLongIsLevelElementAt(pos, tableLevel, ElementPropertiesType.cellProperties)
						|| paraEnd == length;
				rowEnd = paraEnd == cellStart + text.howLongIsLevelElementAt(pos, tableLevel,
						ElementPropertiesType.tableRowProperties);
			}
			int paraStartOut = _text.length();

			int p = pos;
			while (p < paraEnd) {
				Integer ends = fieldEnds.remove(p);
				if (ends != null) {
					for (int i = 0; i < ends; i++) {
						appendFieldMark('\u0015', 0x40);
					}
				}
				List<FieldProperties> starts = fieldStarts.remove(p);
				if (starts != null) {
					for (FieldProperties field : starts) {
						String formula = field.getStringProperty(FieldProperties.Formula, "");
						appendFieldMark('\u0013', fieldType(formula));
						int runStart = _text.length();
						_text.append(' ').append(formula).append(' ');
						_chpx.add(new Run(runStart, _text.length(), new byte[0]));
						appendFieldMark('\u0014', 0);
					}
				}
				int spanEnd = Math.min(paraEnd, p + Math.max(1, text.howLongIsElementAt(p, ElementPropertiesType.spanProperties)));
				Integer nextField = null;
				Integer a = fieldStarts.ceilingKey(p + 1);
				Integer b = fieldEnds.ceilingKey(p + 1);
				if (a != null) {
					nextField = a;
				}
				if (b != null && (nextField == null || b < nextField)) {
					nextField = b;
				}
				if (nextField != null && nextField < spanEnd) {
					spanEnd = nextField;
				}
				ElementProperties spanProps = text.getPropertiesAt(p, ElementPropertiesType.spanProperties);
				boolean special = spanProps != null && spanProps.getBooleanProperty(SpanProperties.SpecialSymbolSpan, false);
				byte[] sprms = spanSprms(spanProps);
				IntProperty footnote = spanProps != null ? (IntProperty) spanProps.getProperty(SpanProperties.FootnoteID) : null;
				IntProperty endnote = spanProps != null ? (IntProperty) spanProps.getProperty(SpanProperties.EndnoteID) : null;
				char first = text.getText(p, 1).charAt(0);
				boolean reference = (first == '\uE004' && footnote != null) || (first == '\uE003' && endnote != null);
				if (reference || (special && (first == '\uE006' || first == '\uE007'))) {
					// a note reference, or the number mark of a note: an automatic number character
					if (reference) {
						(footnote != null ? _footnoteRefs : _endnoteRefs).add(
								new int[] { _text.length(), (footnote != null ? footnote : endnote).getValue() });
					}
					byte[] withSpec = new byte[sprms.length + SPEC.length];
					System.arraycopy(sprms, 0, withSpec, 0, sprms.length);
					System.arraycopy(SPEC, 0, withSpec, sprms.length, SPEC.length);
					appendMark('\u0002', withSpec);
					p++;
					continue;
				}
				int runStart = _text.length();
				CharSequence chars = text.getText(p, spanEnd - p);
				for (int i = 0; i < chars.length(); i++) {
					char c = chars.charAt(i);
					if (p + i == paraEnd - 1 && c == '\n') {
						// the paragraph mark
						_text.append(cellEnd ? '\u0007' : '\r');
						continue;
					}
					char o = outputChar(c, special);
					if (o != 0) {
						_text.append(o);
					}
				}
				if (_text.length() > runStart) {
					_chpx.add(new Run(runStart, _text.length(), sprms));
				}
				p = spanEnd;
			}
			if (_text.length() == paraStartOut || (_text.charAt(_text.length() - 1) != '\r'
					&& _text.charAt(_text.length() - 1) != '\u0007')) {
				appendMark(cellEnd ? '\u0007' : '\r', null);
			}
			_papx.add(new Run(paraStartOut, _text.length(), paragraphSprms(paraProps, inTable, false)));

			if (inTable && cellEnd) {
				ElementProperties cell = text.getLevelPropertiesAt(pos, tableLevel, ElementPropertiesType.cellProperties);
				WidthProperty width = cell != null ? (WidthProperty) cell.getProperty(CellProperties.Width) : null;
				rowCellWidths.add(width != null && width.getType() != WidthProperty.PROMILS
						&& width.getType() != WidthProperty.AUTO && width.getType() != WidthProperty.NIL
						? (int) Math.round(width.getValue(WidthProperty.TWIPS)) : 1440);
			}
			if (inTable && (rowEnd || paraEnd == length)) {
				// the row end mark that closes the row
				int markStart = _text.length();
				appendMark('\u0007', null);
				_papx.add(new Run(markStart, _text.length(), rowSprms(paragraphSprms(null, true, true), rowCellWidths)));
				rowCellWidths.clear();
			}

			if (main && text instanceof TextDocument) {
				TextDocument td = (TextDocument) text;
				int sectEnd = (paraEnd - 1) + td.howLongIsSectionAt(paraEnd - 1);
				if (sectEnd == paraEnd || paraEnd == length) {
					SectionPropertiesSaver saver = new SectionPropertiesSaver();
					saver.dump(td.getSectionPropertiesAt(paraEnd - 1));
					_sections.add(new Run(0, _text.length(), saver.getBufferAsByteArray()));
					_sectionProps.add(td.getSectionPropertiesAt(paraEnd - 1));
				}
			}
			pos = paraEnd;
			checkProgress(pos, length);
		}
		int start = _text.length();
		for (Integer count : fieldEnds.values()) {
			for (int i = 0; i < count; i++) {
				appendFieldMark('\u0015', 0x40);
			}
		}
		if (_text.length() == 0 || _text.charAt(_text.length() - 1) != '\r') {
			appendMark('\r', null);
			_papx.add(new Run(start, _text.length(), paragraphSprms(null, false, false)));
		}
		if (!main) {
			return;
		}
		if (_sections.isEmpty()) {
			_sections.add(new Run(0, _text.length(), new byte[0]));
			_sectionProps.add(null);
		} else {
			// the last section takes in what was added after it
			_sections.get(_sections.size() - 1).cpEnd = _text.length();
		}
	}

	/**
	 * Appends the notes that the references of the main text point at, in the order of the
	 * references (as the binary format pairs the n-th reference with the n-th note text), then
	 * the paragraph mark that ends the note story; returns the positions of the notes relative to
	 * base (one more than the notes), or null when there are none.
	 */
	private int[] buildNotes(com.lanrobex.office.wio.docmodel.IIndexedEditableTextDocument notes, List<int[]> refs,
			int base) {
		if (notes == null || refs.isEmpty()) {
			return null;
		}
		int count = refs.size();
		int[] cps = new int[count + 1];
		for (int i = 0; i < count; i++) {
			cps[i] = _text.length() - base;
			IEditableTextDocument note = notes.getDocumentAt(refs.get(i)[1]);
			if (note != null && note.getTextLength() > 0) {
				buildStory(note, false);
			}
		}
		cps[count] = _text.length() - base;
		int start = _text.length();
		appendMark('\r', null);
		_papx.add(new Run(start, _text.length(), paragraphSprms(null, false, false)));
		return cps;
	}

	/**
	 * Appends the header and footer stories of each section (after six empty separator stories:
	 * even header, odd header, even footer, odd footer, first header, first footer); returns the
	 * PlcfHdd positions relative to base, or null when no section has headers or footers.
	 */
	private int[] buildHeadersFooters(IWordDocument doc, int base) {
		int[] ids = { SECT_EVEN_HEADER, SECT_DEFAULT_HEADER, SECT_EVEN_FOOTER, SECT_DEFAULT_FOOTER, SECT_FIRST_HEADER,
				SECT_FIRST_FOOTER };
		boolean any = false;
		for (ElementProperties props : _sectionProps) {
			for (int id : ids) {
				any |= props != null && props.getProperty(id) != null;
			}
		}
		if (!any) {
			return null;
		}
		int[] cps = new int[6 + 6 * _sectionProps.size() + 1];
		int n = 0;
		for (int k = 0; k < 6; k++) {
			cps[n++] = 0;
		}
		for (ElementProperties props : _sectionProps) {
			for (int k = 0; k < 6; k++) {
				cps[n++] = _text.length() - base;
				IntProperty index = props != null ? (IntProperty) props.getProperty(ids[k]) : null;
				if (index == null) {
					continue;
				}
				boolean header = k == 0 || k == 1 || k == 4;
				com.lanrobex.office.wio.docmodel.IIndexedEditableTextDocument texts = header ? doc.getHeadersText()
						: doc.getFootersText();
				IEditableTextDocument story = texts != null ? texts.getDocumentAt(index.getValue()) : null;
				if (story != null && story.getTextLength() > 0) {
					buildStory(story, false);
				}
			}
		}
		cps[n] = _text.length() - base;
		int start = _text.length();
		appendMark('\r', null);
		_papx.add(new Run(start, _text.length(), paragraphSprms(null, false, false)));
		return cps;
	}

	private static final int SECT_DEFAULT_HEADER = 319;
	private static final int SECT_EVEN_HEADER = 320;
	private static final int SECT_FIRST_HEADER = 321;
	private static final int SECT_DEFAULT_FOOTER = 322;
	private static final int SECT_EVEN_FOOTER = 323;
	private static final int SECT_FIRST_FOOTER = 324;

	/** PlcfRef (reference positions, then FRD 1 for automatic numbers) and PlcfTxt of notes. */
	private void writeNotesPlc(ByteArrayOutputStream table, int[] fcLcb, int refIndex, int txtIndex, List<int[]> refs,
			int[] txt, int ccpText) throws IOException {
		if (txt == null || refs.isEmpty()) {
			return;
		}
		ByteArrayOutputStream ref = new ByteArrayOutputStream();
		// the references in the order of the text, as their notes were written
		for (int[] r : refs) {
			put32(ref, r[0]);
		}
		put32(ref, ccpText);
		for (int i = 0; i < refs.size(); i++) {
			put16(ref, 1);
		}
		fcLcb[2 * refIndex] = table.size();
		fcLcb[2 * refIndex + 1] = ref.size();
		ref.writeTo(table);
		ByteArrayOutputStream plc = new ByteArrayOutputStream();
		for (int cp : txt) {
			put32(plc, cp);
		}
		fcLcb[2 * txtIndex] = table.size();
		fcLcb[2 * txtIndex + 1] = plc.size();
		plc.writeTo(table);
	}

	/** The Plcfld of the document part from start to end: the field marks in it, relative to start. */
	private void writeFieldPlc(ByteArrayOutputStream table, int[] fcLcb, int index, int start, int end)
			throws IOException {
		ByteArrayOutputStream fld = new ByteArrayOutputStream();
		for (int[] mark : _fieldMarks) {
			if (mark[0] >= start && mark[0] < end) {
				put32(fld, mark[0] - start);
			}
		}
		if (fld.size() == 0) {
			return;
		}
		put32(fld, end - start);
		for (int[] mark : _fieldMarks) {
			if (mark[0] >= start && mark[0] < end) {
				fld.write(mark[1]);
				fld.write(mark[2]);
			}
		}
		fcLcb[2 * index] = table.size();
		fcLcb[2 * index + 1] = fld.size();
		fld.writeTo(table);
	}

	private void checkProgress(int pos, int length) {
		if (length > 0) {
			progress(100 + (int) (600L * pos / length));
		}
	}

	/** A field mark, with its entry of the field table: the mark, then the type or flags. */
	private void appendFieldMark(char c, int typeOrFlags) {
		_fieldMarks.add(new int[] { _text.length(), c, typeOrFlags });
		appendMark(c, SPEC);
	}

	/** The field type (flt) of a field by the first word of its formula; 1 when not known. */
	public static int fieldType(String formula) {
		String name = formula.trim();
		int space = name.indexOf(' ');
		if (space > 0) {
			name = name.substring(0, space);
		}
		name = name.toUpperCase(java.util.Locale.US);
		String[] names = { "REF", "TOC", "PAGE", "NUMPAGES", "PAGEREF", "HYPERLINK", "DATE", "TIME", "SEQ", "INCLUDEPICTURE",
				"SHAPE", "EMBED" };
		int[] types = { 3, 13, 33, 26, 37, 88, 31, 32, 12, 67, 95, 58 };
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name)) {
				return types[i];
			}
		}
		return 1;
	}

	private void appendMark(char c, byte[] sprms) {
		int start = _text.length();
		_text.append(c);
		_chpx.add(new Run(start, start + 1, sprms != null ? sprms : new byte[0]));
	}

	// ------------------------------------------------------------------ FKP pages

	/** CHPX FKP pages for the runs (file offsets from textFc); their page numbers go to bte. */
	private void writeChpxPages(ByteArrayOutputStream stream, int textFc, List<int[]> bte) {
		int i = 0;
		while (i < _chpx.size()) {
			byte[] page = new byte[FKP_SIZE];
			int count = 0;
			int dataEnd = FKP_SIZE - 1;
			int first = i;
			int[] offsets = new int[101];
			while (i < _chpx.size() && count < 101) {
				Run run = _chpx.get(i);
				int cb = Math.min(run.grpprl.length, 255);
				int headerEnd = 4 * (count + 2) + (count + 1);
				int offset = 0;
				if (cb > 0) {
					offset = (dataEnd - (1 + cb)) & ~1;
					if (offset < headerEnd) {
						break;
					}
				} else if (dataEnd < headerEnd) {
					break;
				}
				if (cb > 0) {
					dataEnd = offset;
					page[offset] = (byte) cb;
					System.arraycopy(run.grpprl, 0, page, offset + 1, cb);
				}
				offsets[count] = offset / 2;
				set32(page, 4 * count, textFc + 2 * run.cpStart);
				count++;
				i++;
			}
			set32(page, 4 * count, textFc + 2 * _chpx.get(i - 1).cpEnd);
			int rgb = 4 * (count + 1);
			for (int k = 0; k < count; k++) {
				page[rgb + k] = (byte) offsets[k];
			}
			page[FKP_SIZE - 1] = (byte) count;
			int pn = stream.size() / FKP_SIZE;
			stream.write(page, 0, FKP_SIZE);
			bte.add(new int[] { textFc + 2 * _chpx.get(first).cpStart, pn });
		}
	}

	/** PAPX FKP pages for the paragraph runs. */
	private void writePapxPages(ByteArrayOutputStream stream, int textFc, List<int[]> bte) {
		int i = 0;
		while (i < _papx.size()) {
			byte[] page = new byte[FKP_SIZE];
			int count = 0;
			int dataEnd = FKP_SIZE - 1;
			int first = i;
			int[] offsets = new int[29];
			while (i < _papx.size() && count < 29) {
				Run run = _papx.get(i);
				int length = run.grpprl.length;
				int size = length % 2 == 1 ? 1 + length : 2 + length;
				int headerEnd = 4 * (count + 2) + 13 * (count + 1);
				if (dataEnd - size - 1 < headerEnd) {
					break;
				}
				dataEnd = (dataEnd - size) & ~1;
				if (length % 2 == 1) {
					page[dataEnd] = (byte) ((length + 1) / 2);
					System.arraycopy(run.grpprl, 0, page, dataEnd + 1, length);
				} else {
					page[dataEnd] = 0;
					page[dataEnd + 1] = (byte) (length / 2);
					System.arraycopy(run.grpprl, 0, page, dataEnd + 2, length);
				}
				offsets[count] = dataEnd / 2;
				set32(page, 4 * count, textFc + 2 * run.cpStart);
				count++;
				i++;
			}
			set32(page, 4 * count, textFc + 2 * _papx.get(i - 1).cpEnd);
			int bx = 4 * (count + 1);
			for (int k = 0; k < count; k++) {
				page[bx + 13 * k] = (byte) offsets[k];
			}
			page[FKP_SIZE - 1] = (byte) count;
			int pn = stream.size() / FKP_SIZE;
			stream.write(page, 0, FKP_SIZE);
			bte.add(new int[] { textFc + 2 * _papx.get(first).cpStart, pn });
		}
	}

	private static byte[] binTable(List<int[]> bte, int lastFc) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int[] entry : bte) {
			put32(out, entry[0]);
		}
		put32(out, lastFc);
		for (int[] entry : bte) {
			put32(out, entry[1]);
		}
		return out.toByteArray();
	}

	// ------------------------------------------------------------------ table stream structures

	/** The style sheet: STSHI, then one STD per style of the document, istd being the style id. */
	private byte[] styleSheet(Styles styles) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int count = styles.getStylesCount();
		put16(out, 18);
		put16(out, count); // cstd
		put16(out, 10); // cbSTDBaseInFile
		put16(out, 1); // fStdStylenamesWritten
		put16(out, 0x5B); // stiMaxWhenSaved
		put16(out, 0x0F); // istdMaxFixedWhenSaved
		put16(out, 0); // nVerBuiltInNamesWhenSaved
		put16(out, 0);
		put16(out, 0);
		put16(out, 0); // rgftcStandardChpStsh
		for (int i = 0; i < count; i++) {
			Style style = styles.getStyle(i);
			if (style == null || (!(style instanceof SpanStyle))) {
				put16(out, 0);
				continue;
			}
			boolean paragraph = style instanceof ParagraphStyle;
			ByteArrayOutputStream std = new ByteArrayOutputStream();
			put16(std, 0x0FFE); // sti: user defined
			int base = style.getBaseID();
			put16(std, (paragraph ? 1 : 2) | ((base >= 0 ? base : 0x0FFF) << 4));
			int next = paragraph ? ((ParagraphStyle) style).getNextID() : -1;
			put16(std, (paragraph ? 2 : 1) | ((next >= 0 ? next : i) << 4));
			put16(std, 0); // bchUpe, set below
			put16(std, 0);
			String name = style.getName() != null ? style.getName() : "";
			put16(std, name.length());
			putUtf16(std, name);
			put16(std, 0);
			if (paragraph) {
				ElementProperties pp = ((ParagraphStyle) style).getParagraphProps();
				byte[] pap = paragraphSprms(pp, false, false);
				// the UpxPapx istd is the style itself
				pap[0] = (byte) i;
				pap[1] = (byte) (i >> 8);
				put16(std, pap.length);
				std.write(pap, 0, pap.length);
				if (std.size() % 2 == 1) {
					std.write(0);
				}
			}
			byte[] chp = spanSprms(((SpanStyle) style).getSpanProps());
			// a style's own character properties carry no style id
			chp = stripStyleSprm(chp);
			put16(std, chp.length);
			std.write(chp, 0, chp.length);
			if (std.size() % 2 == 1) {
				std.write(0);
			}
			byte[] bytes = std.toByteArray();
			set16(bytes, 6, bytes.length);
			put16(out, bytes.length);
			out.write(bytes, 0, bytes.length);
		}
		return out.toByteArray();
	}

	private static byte[] stripStyleSprm(byte[] chp) {
		if (chp.length >= 4 && ((chp[0] & 0xFF) | ((chp[1] & 0xFF) << 8)) == SpanPropertiesLoader.sprmCIstd) {
			byte[] rest = new byte[chp.length - 4];
			System.arraycopy(chp, 4, rest, 0, rest.length);
			return rest;
		}
		return chp;
	}

	/** The font table (SttbfFfn) of the document's fonts, in font id order. */
	private static byte[] fontTable(IWordDocument doc) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int count = doc.getNumFonts();
		put16(out, count);
		put16(out, 0);
		for (int i = 0; i < count; i++) {
			ElementProperties font = doc.getFont(i);
			String name = doc.getFontName(i);
			if (name == null) {
				name = "";
			}
			String alt = font != null ? font.getStringProperty(FontProperties.AltName, null) : null;
			ByteArrayOutputStream ffn = new ByteArrayOutputStream();
			int pitch = font != null ? font.getIntProperty(FontProperties.Pitch, 0) : 0;
			boolean trueType = font == null || font.getBooleanProperty(FontProperties.TrueType, true);
			int family = font != null ? font.getIntProperty(FontProperties.Family, 0) : 0;
			ffn.write((pitch & 0x03) | (trueType ? 0x04 : 0) | ((family & 0x07) << 4));
			put16(ffn, 400);
			ffn.write(font != null ? font.getIntProperty(FontProperties.Charset, 0) : 0);
			ffn.write(alt != null ? name.length() + 1 : 0);
			PanoseProperty panose = font != null ? (PanoseProperty) font.getProperty(FontProperties.Panose) : null;
			byte[] p = panose != null && panose.getValue() != null ? panose.getValue() : new byte[10];
			for (int k = 0; k < 10; k++) {
				ffn.write(k < p.length ? p[k] : 0);
			}
			for (int k = 0; k < 24; k++) {
				ffn.write(0);
			}
			putUtf16(ffn, name);
			put16(ffn, 0);
			if (alt != null) {
				putUtf16(ffn, alt);
				put16(ffn, 0);
			}
			byte[] bytes = ffn.toByteArray();
			out.write(Math.min(bytes.length, 255));
			out.write(bytes, 0, Math.min(bytes.length, 255));
		}
		return out.toByteArray();
	}

	/** The CLX: one Unicode piece holding the whole text. */
	private byte[] pieceTable(int textFc) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x02);
		put32(out, 4 * 2 + 8);
		put32(out, 0);
		put32(out, _text.length());
		put16(out, 0);
		put32(out, textFc);
		put16(out, 0);
		return out.toByteArray();
	}

	/** Document properties (Dop97) with the default tab stop. */
	private static byte[] documentProperties() {
		byte[] dop = new byte[500];
		set16(dop, 0x0A, 720);
		return dop;
	}

	// ------------------------------------------------------------------ export

	@Override
	public void doExport() throws Exception {
		IWordDocument doc = getWordDocument();
		if (doc.getPasswordToOpen() != null) {
			// an encrypted binary file is not written
			progressCancel();
		}
		IEditableTextDocument main = doc.getMainText();
		_text = new StringBuilder();
		_chpx = new ArrayList<Run>();
		_papx = new ArrayList<Run>();
		_sections = new ArrayList<Run>();
		_sectionProps = new ArrayList<ElementProperties>();
		_fieldMarks = new ArrayList<int[]>();
		_footnoteRefs = new ArrayList<int[]>();
		_endnoteRefs = new ArrayList<int[]>();
		buildStory(main, true);
		int ccpText = _text.length();
		checkForCancel();

		int[] footnoteTxt = buildNotes(doc.getFootnotesText(), _footnoteRefs, ccpText);
		int ccpFtn = _text.length() - ccpText;
		int[] hdd = buildHeadersFooters(doc, ccpText + ccpFtn);
		int ccpHdd = _text.length() - ccpText - ccpFtn;
		int[] endnoteTxt = buildNotes(doc.getEndnotesText(), _endnoteRefs, ccpText + ccpFtn + ccpHdd);
		int ccpEdn = _text.length() - ccpText - ccpFtn - ccpHdd;
		if (ccpFtn + ccpHdd + ccpEdn > 0) {
			// the paragraph mark that follows the last story
			int start = _text.length();
			appendMark('\r', null);
			_papx.add(new Run(start, _text.length(), paragraphSprms(null, false, false)));
		}
		checkForCancel();

		// WordDocument stream: FIB, text, FKP pages, SEPX
		ByteArrayOutputStream word = new ByteArrayOutputStream();
		word.write(new byte[TEXT_START], 0, TEXT_START);
		int textFc = TEXT_START;
		for (int i = 0; i < _text.length(); i++) {
			put16(word, _text.charAt(i));
		}
		int textEndFc = word.size();
		while (word.size() % FKP_SIZE != 0) {
			word.write(0);
		}
		List<int[]> chpBte = new ArrayList<int[]>();
		writeChpxPages(word, textFc, chpBte);
		List<int[]> papBte = new ArrayList<int[]>();
		writePapxPages(word, textFc, papBte);
		int[] sepxFcs = new int[_sections.size()];
		for (int i = 0; i < _sections.size(); i++) {
			byte[] sepx = _sections.get(i).grpprl;
			if (word.size() % 2 == 1) {
				word.write(0);
			}
			sepxFcs[i] = word.size();
			put16(word, sepx.length);
			word.write(sepx, 0, sepx.length);
		}
		progress(800);

		// table stream
		ByteArrayOutputStream table = new ByteArrayOutputStream();
		int[] fcLcb = new int[2 * FC_LCB_COUNT];

		byte[] stsh = styleSheet(doc.getStyles());
		fcLcb[2 * FC_STSHF] = table.size();
		fcLcb[2 * FC_STSHF + 1] = stsh.length;
		fcLcb[0] = table.size();
		fcLcb[1] = stsh.length;
		table.write(stsh, 0, stsh.length);

		ByteArrayOutputStream sed = new ByteArrayOutputStream();
		put32(sed, 0);
		for (Run section : _sections) {
			put32(sed, section.cpEnd);
		}
		for (int i = 0; i < _sections.size(); i++) {
			put16(sed, 0);
			put32(sed, sepxFcs[i]);
			put16(sed, 0);
			put32(sed, 0);
		}
		fcLcb[2 * FC_PLCF_SED] = table.size();
		fcLcb[2 * FC_PLCF_SED + 1] = sed.size();
		sed.writeTo(table);

		byte[] chpPlc = binTable(chpBte, textEndFc);
		fcLcb[2 * FC_PLCF_BTE_CHPX] = table.size();
		fcLcb[2 * FC_PLCF_BTE_CHPX + 1] = chpPlc.length;
		table.write(chpPlc, 0, chpPlc.length);

		byte[] papPlc = binTable(papBte, textEndFc);
		fcLcb[2 * FC_PLCF_BTE_PAPX] = table.size();
		fcLcb[2 * FC_PLCF_BTE_PAPX + 1] = papPlc.length;
		table.write(papPlc, 0, papPlc.length);

		byte[] fonts = fontTable(doc);
		fcLcb[2 * FC_STTBF_FFN] = table.size();
		fcLcb[2 * FC_STTBF_FFN + 1] = fonts.length;
		table.write(fonts, 0, fonts.length);

		// each document part has its own field table, with positions relative to its start
		writeFieldPlc(table, fcLcb, FC_PLCF_FLD_MOM, 0, ccpText);
		writeFieldPlc(table, fcLcb, FC_PLCF_FLD_FTN, ccpText, ccpText + ccpFtn);
		writeFieldPlc(table, fcLcb, FC_PLCF_FLD_HDR, ccpText + ccpFtn, ccpText + ccpFtn + ccpHdd);
		writeFieldPlc(table, fcLcb, FC_PLCF_FLD_EDN, ccpText + ccpFtn + ccpHdd, ccpText + ccpFtn + ccpHdd + ccpEdn);

		writeNotesPlc(table, fcLcb, DocImporter.FC_PLCF_FND_REF, DocImporter.FC_PLCF_FND_TXT, _footnoteRefs, footnoteTxt, ccpText);
		writeNotesPlc(table, fcLcb, DocImporter.FC_PLCF_END_REF, DocImporter.FC_PLCF_END_TXT, _endnoteRefs, endnoteTxt, ccpText);
		if (hdd != null) {
			ByteArrayOutputStream plc = new ByteArrayOutputStream();
			for (int cp : hdd) {
				put32(plc, cp);
			}
			fcLcb[2 * DocImporter.FC_PLCF_HDD] = table.size();
			fcLcb[2 * DocImporter.FC_PLCF_HDD + 1] = plc.size();
			plc.writeTo(table);
		}

		byte[] dop = documentProperties();
		fcLcb[2 * FC_DOP] = table.size();
		fcLcb[2 * FC_DOP + 1] = dop.length;
		table.write(dop, 0, dop.length);

		byte[] clx = pieceTable(textFc);
		fcLcb[2 * FC_CLX] = table.size();
		fcLcb[2 * FC_CLX + 1] = clx.length;
		table.write(clx, 0, clx.length);

		// the FIB, now that the offsets are known
		byte[] wordBytes = word.toByteArray();
		byte[] fib = new byte[FIB_SIZE];
		set16(fib, 0, 0xA5EC); // wIdent
		set16(fib, 2, 0x00C1); // nFib
		set16(fib, 6, 0x0409); // lid
		set16(fib, 10, 0x0200 | 0x1000); // fWhichTblStm, fExtChar
		set16(fib, 12, 0x00BF); // nFibBack
		set16(fib, 32, 14); // csw
		set16(fib, 62, 22); // cslw
		int lw = 64;
		set32(fib, lw, wordBytes.length); // cbMac
		set32(fib, lw + 4 * 3, ccpText);
		set32(fib, lw + 4 * 4, ccpFtn);
		set32(fib, lw + 4 * 5, ccpHdd);
		set32(fib, lw + 4 * 8, ccpEdn);
		set16(fib, 152, FC_LCB_COUNT); // cbRgFcLcb
		for (int i = 0; i < fcLcb.length; i++) {
			set32(fib, 154 + 4 * i, fcLcb[i]);
		}
		set16(fib, 154 + 8 * FC_LCB_COUNT, 0); // cswNew
		System.arraycopy(fib, 0, wordBytes, 0, FIB_SIZE);
		progress(900);

		OleWriter writer = new OleWriter(_out);
		try {
			OleOutputStream wordStream = writer.createStream("WordDocument");
			wordStream.write(wordBytes);
			wordStream.close();
			OleOutputStream tableStream = writer.createStream("1Table");
			byte[] tableBytes = table.toByteArray();
			tableStream.write(tableBytes);
			tableStream.close();
		} finally {
			writer.close();
		}
		progress(1000);
	}
}
