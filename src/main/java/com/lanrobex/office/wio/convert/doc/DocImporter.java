package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.convert.doc.drawing.PICF;
import com.lanrobex.office.wio.convert.doc.drawing.PICFAndOliveArtData;
import com.lanrobex.office.wio.convert.doc.model.DocParagraphProperties;
import com.lanrobex.office.wio.convert.doc.model.DocSpanProperties;
import com.lanrobex.office.wio.convert.doc.model.FIBLongHandler;
import com.lanrobex.office.wio.convert.doc.model.FileInformationBlock;
import com.lanrobex.office.wio.convert.doc.model.ParagraphPropertiesLoader;
import com.lanrobex.office.wio.convert.doc.model.SpanPropertiesLoader;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBoundProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeGroupingType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.impl.ImageFile;
import com.lanrobex.office.wio.docmodel.impl.IndexedTextDocument;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocumentLoader;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.DocumentProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.properties.FontProperties;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.PanoseProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.SectionProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.word.content.SingleShape;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Imports a Word 97-2003 binary document (.doc): the font table, the style sheet, and the main
 * text from the piece table, with the character and paragraph properties of its FKP pages, its
 * tables (one level), its fields and its sections. Marks of the binary format are turned into
 * those of the document model: paragraph and cell marks into the paragraph mark '\n', breaks and
 * hyphens into the special symbols the docx reader also uses. Drawings, pictures, notes, headers,
 * footers and comments are not read.
 */
public class DocImporter extends ImporterBase implements IDocDocument {

	// indices of the FibRgFcLcb97 pairs
	public static final int FC_STSHF = 1;
	public static final int FC_PLCF_FND_REF = 2;
	public static final int FC_PLCF_FND_TXT = 3;
	public static final int FC_PLCF_SED = 6;
	public static final int FC_PLCF_HDD = 11;
	public static final int FC_PLCF_END_REF = 46;
	public static final int FC_PLCF_END_TXT = 47;
	public static final int FC_PLCF_BTE_CHPX = 12;
	public static final int FC_PLCF_BTE_PAPX = 13;
	public static final int FC_STTBF_FFN = 15;
	public static final int FC_CLX = 33;
	public static final int FC_DGG_INFO = 50;

	public static final int FKP_SIZE = 512;

	public transient CBFWordDocument _cbf;
	public transient FileInformationBlock _fib;
	public transient OLEStream _wordStream;
	public transient OLEStream _tableStream;
	public transient OLEStream _dataStream;
	public transient WordDocument _wordDocument;

	/** Style id in the document model of each istd of the file, -1 for an empty slot. */
	public int[] _styleIds = new int[0];
	/** The last shape id the file's drawings use (spidMax of its drawing group), or 0. */
	public int _lastDrawingID;

	/** The piece table: character positions (one more than pieces), file offsets, compression. */
	public int[] _pieceCps;
	public int[] _pieceFcs;
	public boolean[] _pieceCompressed;

	/** Runs of character properties: file offset ranges and their grpprl. */
	public List<FkpRun> _chpxRuns = new ArrayList<FkpRun>();
	/** Runs of paragraph properties. */
	public List<FkpRun> _papxRuns = new ArrayList<FkpRun>();

	/** Note references of the main text by position: the note property and the note's index. */
	public transient java.util.HashMap<Integer, int[]> _noteRefs = new java.util.HashMap<Integer, int[]>();

	public transient SpanPropertiesLoader _spanLoader;
	public transient ParagraphPropertiesLoader _paragraphLoader;

	/** A range of file offsets [fcStart, fcEnd) and its property bytes. */
	public static class FkpRun {
		public int fcStart;
		public int fcEnd;
		public byte[] grpprl;

		public FkpRun(int fcStart, int fcEnd, byte[] grpprl) {
			this.fcStart = fcStart;
			this.fcEnd = fcEnd;
			this.grpprl = grpprl;
		}
	}

	/** A paragraph of the text: characters [cpStart, cpEnd) and its properties. */
	public static class Para {
		public int cpStart;
		public int cpEnd;
		public DocParagraphProperties props;
		public byte[] grpprl;
	}

	public DocImporter() {
	}

	@Override
	public int getFileType() {
		return 1;
	}

	public int getLastDrawingID() {
		return _lastDrawingID;
	}

	@Override
	public int getStyleID(int istd) {
		return istd >= 0 && istd < _styleIds.length ? _styleIds[istd] : -1;
	}

	@Override
	public boolean checkEncryptionImpl() throws Exception {
		_cbf = new CBFWordDocument(_in);
		return _cbf.encrypted || _cbf.obfuscated;
	}

	@Override
	public void cleanup() throws Exception {
		super.cleanup();
		_chpxRuns = null;
		_papxRuns = null;
		_wordStream = null;
		_tableStream = null;
		_dataStream = null;
	}

	// ------------------------------------------------------------------ import

	@Override
	public void doImport() throws Exception {
		_wordDocument = _loader instanceof WordDocumentLoader ? ((WordDocumentLoader) _loader)._wordDocument : null;
		if (_wordDocument == null) {
			throw new IOException("No document to load into");
		}
		if (_wordDocument.getDocumentProperties() == null) {
			_wordDocument.setDocumentProperties(new DocumentProperties());
		}
		if (_cbf == null) {
			_cbf = new CBFWordDocument(_in);
		}
		if (_cbf.encrypted || _cbf.obfuscated) {
			_cbf.setPassword(_listener != null ? _listener.providePassword() : null);
		}
		_wordStream = _cbf.getWordDocumentStream();
		_tableStream = _cbf.getTableStream();
		try {
			_dataStream = _cbf.getDataStream();
		} catch (IOException e) {
			// a document without embedded data has no Data stream
			_dataStream = null;
		}
		_fib = new FileInformationBlock(_wordStream);
		_spanLoader = new SpanPropertiesLoader(this);
		_paragraphLoader = new ParagraphPropertiesLoader(this);
		progress(50);

		readFonts();
		_loader.addDefaultFonts();
		_loader.addDefaultTheme();
		readStyles();
		progress(100);
		cancelIfNeeded();

		readDrawingGroup();
		readPieceTable();
		_chpxRuns = readFkpRuns(FC_PLCF_BTE_CHPX, false);
		_papxRuns = readFkpRuns(FC_PLCF_BTE_PAPX, true);
		progress(200);
		cancelIfNeeded();

		int ccpText = _fib.longHandler.getValue(FIBLongHandler.MAIN_DOCUMENT_TEXT_LENGTH);
		int ccpFtn = _fib.longHandler.getValue(FIBLongHandler.FOOTNOTE_TEXT_LENGTH);
		int ccpHdd = _fib.longHandler.getValue(FIBLongHandler.HEADER_TEXT_LENGTH);
		int ccpAtn = _fib.longHandler.getValue(FIBLongHandler.COMMENT_TEXT_LENGTH);
		List<Object[]> sections = readSections();
		int[] footnotes = readNoteRefs(FC_PLCF_FND_REF, FC_PLCF_FND_TXT, SpanProperties.FootnoteID);
		int[] endnotes = readNoteRefs(FC_PLCF_END_REF, FC_PLCF_END_TXT, SpanProperties.EndnoteID);
		readHeadersFooters(ccpText + ccpFtn, sections);
		readStory(0, ccpText, _loader.getMainTextLoader(), (TextDocument) _wordDocument.getMainText(), sections, (char) 0);
		progress(850);
		readNotes(footnotes, ccpText, (IndexedTextDocument) _wordDocument.getFootnotesText(), '\uE006');
		readNotes(endnotes, ccpText + ccpFtn + ccpHdd + ccpAtn, (IndexedTextDocument) _wordDocument.getEndnotesText(), '\uE007');

		_loader.loadFinished();
		progress(1000);
	}

	// ------------------------------------------------------------------ helpers

	private static int le16(byte[] b, int off) {
		return (b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8);
	}

	private static int le32(byte[] b, int off) {
		return (b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8) | ((b[off + 2] & 0xFF) << 16) | ((b[off + 3] & 0xFF) << 24);
	}

	private static byte[] read(OLEStream stream, int offset, int length) throws IOException {
		if (length < 0 || offset < 0 || (long) offset + length > stream.size()) {
			throw new BadWordFormatException("Invalid structure at " + offset);
		}
		stream.seek(OLEOutputStream2.SeekType.begin, offset);
		byte[] data = new byte[length];
		int done = 0;
		while (done < length) {
			int r = stream.read(data, done, length - done);
			if (r <= 0) {
				throw new BadWordFormatException("Truncated structure at " + offset);
			}
			done += r;
		}
		return data;
	}

	private byte[] tableStructure(int index) throws IOException {
		int fc = _fib.getFc(index);
		int lcb = _fib.getLcb(index);
		if (lcb <= 0) {
			return null;
		}
		return read(_tableStream, fc, lcb);
	}

	/** A UTF-16LE string of chars characters at off. */
	private static String utf16(byte[] b, int off, int chars) {
		StringBuilder sb = new StringBuilder(chars);
		for (int i = 0; i < chars && off + 2 * i + 1 < b.length; i++) {
			sb.append((char) le16(b, off + 2 * i));
		}
		return sb.toString();
	}

	// ------------------------------------------------------------------ fonts

	/** The font table (SttbfFfn); fonts are added in file order, so ftc values are font ids. */
	private void readFonts() throws IOException {
		byte[] sttb = tableStructure(FC_STTBF_FFN);
		if (sttb == null || sttb.length < 4) {
			return;
		}
		int count = le16(sttb, 0);
		int pos = 4;
		if (count == 0xFFFF) {
			count = le16(sttb, 2);
			pos = 6;
		}
		for (int i = 0; i < count && pos < sttb.length; i++) {
			int cb = sttb[pos] & 0xFF;
			int ffn = pos + 1;
			pos = ffn + cb;
			if (cb < 40 || pos > sttb.length) {
				break;
			}
			int flags = sttb[ffn] & 0xFF;
			int charset = sttb[ffn + 3] & 0xFF;
			int altIndex = sttb[ffn + 4] & 0xFF;
			byte[] panose = Arrays.copyOfRange(sttb, ffn + 5, ffn + 15);
			int nameStart = ffn + 39;
			int nameChars = (pos - nameStart) / 2;
			String all = utf16(sttb, nameStart, nameChars);
			int nul = all.indexOf('\0');
			String name = nul >= 0 ? all.substring(0, nul) : all;

			FontProperties font = new FontProperties();
			font.setProperty(FontProperties.Name, new StringProperty(name));
			font.setProperty(FontProperties.Pitch, IntProperty.create(flags & 0x03));
			font.setProperty(FontProperties.TrueType, BooleanProperty.create((flags & 0x04) != 0));
			font.setProperty(FontProperties.Family, IntProperty.create((flags >> 4) & 0x07));
			font.setProperty(FontProperties.Charset, IntProperty.create(charset));
			font.setProperty(FontProperties.Panose, new PanoseProperty(panose));
			if (altIndex > 0 && altIndex < all.length()) {
				String alt = all.substring(altIndex);
				int altEnd = alt.indexOf('\0');
				alt = altEnd >= 0 ? alt.substring(0, altEnd) : alt;
				if (alt.length() > 0) {
					font.setProperty(FontProperties.AltName, new StringProperty(alt));
				}
			}
			_loader.addFont(font);
		}
	}

	// ------------------------------------------------------------------ styles

	/**
	 * The style sheet (STSH): one style of the document model per used istd, with its name, base
	 * and next styles and its paragraph and character properties.
	 */
	private void readStyles() throws IOException {
		byte[] stsh = tableStructure(FC_STSHF);
		if (stsh == null || stsh.length < 6) {
			return;
		}
		int cbStshi = le16(stsh, 0);
		int cstd = le16(stsh, 2);
		int cbBase = le16(stsh, 4);
		_styleIds = new int[cstd];
		Arrays.fill(_styleIds, -1);
		int[] bases = new int[cstd];
		int[] nexts = new int[cstd];
		Style[] styles = new Style[cstd];
		byte[][] chpx = new byte[cstd][];
		int pos = 2 + cbStshi;
		for (int istd = 0; istd < cstd && pos + 2 <= stsh.length; istd++) {
			int cbStd = le16(stsh, pos);
			int std = pos + 2;
			pos = std + cbStd;
			if (cbStd == 0 || pos > stsh.length || cbStd < cbBase + 2) {
				continue;
			}
			int sgc = le16(stsh, std + 2) & 0x0F;
			bases[istd] = (le16(stsh, std + 2) >> 4) & 0x0FFF;
			nexts[istd] = (le16(stsh, std + 4) >> 4) & 0x0FFF;
			int cupx = le16(stsh, std + 4) & 0x0F;
			int namePos = std + cbBase;
			int cch = le16(stsh, namePos);
			String name = utf16(stsh, namePos + 2, cch);
			int upx = namePos + 2 + 2 * (cch + 1);

			Style style;
			if (sgc == 1) {
				style = new ParagraphStyle();
			} else if (sgc == 2) {
				style = new SpanStyle();
			} else {
				// table and numbering styles are not read
				continue;
			}
			style.setName(name);
			for (int u = 0; u < cupx && upx + 2 <= pos; u++) {
				if (((upx - std) & 1) != 0) {
					upx++;
				}
				int cbUpx = le16(stsh, upx);
				int data = upx + 2;
				if (data + cbUpx > pos) {
					break;
				}
				if (sgc == 1 && u == 0) {
					// UpxPapx: istd, then the paragraph sprms
					ParagraphStyle ps = (ParagraphStyle) style;
					if (cbUpx >= 2) {
						OLEBufferStream stream = new OLEBufferStream();
						stream.wrap(stsh, data, cbUpx);
						DocParagraphProperties pap = _paragraphLoader.load(stream, _dataStream);
						pap._pp.removeProperty(ElementProperties.StyleId);
						ps.setParagraphProps(pap._pp);
					}
				} else {
					chpx[istd] = Arrays.copyOfRange(stsh, data, data + cbUpx);
				}
				upx = data + cbUpx;
			}
			styles[istd] = style;
			_styleIds[istd] = _wordDocument.getStyles().addStyle(style);
		}
		for (int istd = 0; istd < cstd; istd++) {
			Style style = styles[istd];
			if (style == null) {
				continue;
			}
			style.setBaseID(getStyleID(bases[istd]));
			if (style instanceof ParagraphStyle) {
				((ParagraphStyle) style).setNextID(getStyleID(nexts[istd]));
			}
		}
		// character properties once the bases are known, as toggles refer to the base style
		for (int istd = 0; istd < cstd; istd++) {
			if (!(styles[istd] instanceof SpanStyle) || chpx[istd] == null) {
				continue;
			}
			Style base = bases[istd] < cstd ? styles[bases[istd]] : null;
			OLEBufferStream stream = new OLEBufferStream();
			stream.wrap(chpx[istd], 0, chpx[istd].length);
			DocSpanProperties chp = _spanLoader.load(stream, base instanceof SpanStyle ? (SpanStyle) base : null);
			((SpanStyle) styles[istd]).setSpanProps(chp._sp);
		}
	}

	// ------------------------------------------------------------------ drawings

	/** spidMax of the drawing group (OfficeArtFDGG), so exported drawing ids follow the file's. */
	private void readDrawingGroup() {
		try {
			byte[] dgg = tableStructure(FC_DGG_INFO);
			if (dgg == null) {
				return;
			}
			for (int pos = 0; pos + 12 <= dgg.length;) {
				int options = le16(dgg, pos);
				int type = le16(dgg, pos + 2);
				int length = le32(dgg, pos + 4);
				if (type == 0xF006) {
					_lastDrawingID = le32(dgg, pos + 8);
					return;
				}
				// step into containers, over other records
				pos += (options & 0x0F) == 0x0F ? 8 : 8 + length;
				if (length < 0) {
					return;
				}
			}
		} catch (IOException e) {
			_lastDrawingID = 0;
		}
	}

	// ------------------------------------------------------------------ text

	/** The piece table of the CLX: Prc entries are skipped, the Pcdt is read. */
	private void readPieceTable() throws IOException {
		byte[] clx = tableStructure(FC_CLX);
		if (clx == null) {
			throw new BadWordFormatException("No piece table");
		}
		int pos = 0;
		while (pos < clx.length && clx[pos] == 0x01) {
			pos += 3 + le16(clx, pos + 1);
		}
		if (pos + 5 > clx.length || clx[pos] != 0x02) {
			throw new BadWordFormatException("Invalid piece table");
		}
		int lcb = le32(clx, pos + 1);
		int plc = pos + 5;
		int n = (lcb - 4) / 12;
		if (n <= 0 || plc + lcb > clx.length) {
			throw new BadWordFormatException("Invalid piece table");
		}
		_pieceCps = new int[n + 1];
		_pieceFcs = new int[n];
		_pieceCompressed = new boolean[n];
		for (int i = 0; i <= n; i++) {
			_pieceCps[i] = le32(clx, plc + 4 * i);
		}
		int pcd = plc + 4 * (n + 1);
		for (int i = 0; i < n; i++) {
			int fc = le32(clx, pcd + 8 * i + 2);
			_pieceCompressed[i] = (fc & 0x40000000) != 0;
			_pieceFcs[i] = _pieceCompressed[i] ? (fc & 0x3FFFFFFF) / 2 : fc;
		}
	}

	/** The bin table of CHPX or PAPX FKPs and the runs their pages hold, in file order. */
	private List<FkpRun> readFkpRuns(int index, boolean papx) throws IOException {
		List<FkpRun> runs = new ArrayList<FkpRun>();
		byte[] plc = tableStructure(index);
		if (plc == null) {
			return runs;
		}
		int n = (plc.length - 4) / 8;
		for (int i = 0; i < n; i++) {
			int pn = le32(plc, 4 * (n + 1) + 4 * i) & 0x3FFFFF;
			byte[] page = read(_wordStream, pn * FKP_SIZE, FKP_SIZE);
			int count = page[FKP_SIZE - 1] & 0xFF;
			int entry = 4 * (count + 1);
			for (int r = 0; r < count; r++) {
				int fcStart = le32(page, 4 * r);
				int fcEnd = le32(page, 4 * (r + 1));
				int offset = (page[entry + (papx ? 13 : 1) * r] & 0xFF) * 2;
				byte[] grpprl = null;
				if (offset != 0) {
					if (papx) {
						int cb = page[offset] & 0xFF;
						int start;
						int length;
						if (cb == 0) {
							length = 2 * (page[offset + 1] & 0xFF);
							start = offset + 2;
						} else {
							length = 2 * cb - 1;
							start = offset + 1;
						}
						if (start + length <= FKP_SIZE) {
							grpprl = Arrays.copyOfRange(page, start, start + length);
						}
					} else {
						int cb = page[offset] & 0xFF;
						if (offset + 1 + cb <= FKP_SIZE) {
							grpprl = Arrays.copyOfRange(page, offset + 1, offset + 1 + cb);
						}
					}
				}
				runs.add(new FkpRun(fcStart, fcEnd, grpprl));
			}
		}
		return runs;
	}

	private static FkpRun findRun(List<FkpRun> runs, int fc) {
		int lo = 0;
		int hi = runs.size() - 1;
		while (lo <= hi) {
			int mid = (lo + hi) >>> 1;
			FkpRun run = runs.get(mid);
			if (fc < run.fcStart) {
				hi = mid - 1;
			} else if (fc >= run.fcEnd) {
				lo = mid + 1;
			} else {
				return run;
			}
		}
		return null;
	}

	private int pieceAt(int cp) {
		int i = Arrays.binarySearch(_pieceCps, cp);
		if (i < 0) {
			i = -i - 2;
		}
		return Math.max(0, Math.min(i, _pieceFcs.length - 1));
	}

	/** The file offset of character cp. */
	private int fcOf(int cp) {
		int piece = pieceAt(cp);
		return _pieceFcs[piece] + (cp - _pieceCps[piece]) * (_pieceCompressed[piece] ? 1 : 2);
	}

	/** The characters [cpStart, cpEnd) of the text. */
	private String readText(int cpStart, int cpEnd) throws IOException {
		StringBuilder sb = new StringBuilder(Math.max(0, cpEnd - cpStart));
		Charset cp1252 = Charset.forName("windows-1252");
		int cp = cpStart;
		while (cp < cpEnd) {
			int piece = pieceAt(cp);
			int pieceEnd = Math.min(cpEnd, _pieceCps[piece + 1]);
			if (pieceEnd <= cp) {
				break;
			}
			int count = pieceEnd - cp;
			if (_pieceCompressed[piece]) {
				byte[] bytes = read(_wordStream, fcOf(cp), count);
				sb.append(new String(bytes, cp1252));
			} else {
				byte[] bytes = read(_wordStream, fcOf(cp), 2 * count);
				sb.append(utf16(bytes, 0, count));
			}
			cp = pieceEnd;
		}
		return sb.toString();
	}

	/** The paragraphs of [0, ccp): each ends after a paragraph, cell or section mark. */
	private List<Para> readParagraphs(String text, int base) throws IOException {
		List<Para> paras = new ArrayList<Para>();
		int start = 0;
		for (int cp = 0; cp < text.length(); cp++) {
			char c = text.charAt(cp);
			if (c != '\r' && c != '\u0007' && !(c == '\u000C' && isParagraphEnd(base + cp))) {
				continue;
			}
			Para para = new Para();
			para.cpStart = start;
			para.cpEnd = cp + 1;
			FkpRun run = findRun(_papxRuns, fcOf(base + cp));
			para.grpprl = run != null ? run.grpprl : null;
			if (para.grpprl != null && para.grpprl.length >= 2) {
				OLEBufferStream stream = new OLEBufferStream();
				stream.wrap(para.grpprl, 0, para.grpprl.length);
				para.props = _paragraphLoader.load(stream, _dataStream);
			} else {
				para.props = new DocParagraphProperties();
			}
			paras.add(para);
			start = cp + 1;
		}
		if (start < text.length()) {
			Para para = new Para();
			para.cpStart = start;
			para.cpEnd = text.length();
			para.props = new DocParagraphProperties();
			paras.add(para);
		}
		return paras;
	}

	/** A section mark ends a paragraph where a paragraph property run ends after it. */
	private boolean isParagraphEnd(int cp) {
		FkpRun run = findRun(_papxRuns, fcOf(cp));
		return run != null && run.fcEnd == fcOf(cp) + (_pieceCompressed[pieceAt(cp)] ? 1 : 2);
	}

	/** Section ends (character positions) and their properties, from the PlcfSed. */
	private List<Object[]> readSections() throws IOException {
		List<Object[]> sections = new ArrayList<Object[]>();
		byte[] plc = tableStructure(FC_PLCF_SED);
		if (plc == null) {
			return sections;
		}
		int n = (plc.length - 4) / 16;
		for (int i = 0; i < n; i++) {
			int cpEnd = le32(plc, 4 * (i + 1));
			int fcSepx = le32(plc, 4 * (n + 1) + 12 * i + 2);
			SectionProperties props = new SectionProperties();
			if (fcSepx != -1 && fcSepx >= 0 && fcSepx + 2 <= _wordStream.size()) {
				byte[] len = read(_wordStream, fcSepx, 2);
				int cb = le16(len, 0);
				if (cb > 0 && fcSepx + 2 + cb <= _wordStream.size()) {
					readSepx(read(_wordStream, fcSepx + 2, cb), props);
				}
			}
			sections.add(new Object[] { cpEnd, props });
		}
		return sections;
	}

	/** The section sprms the model keeps. */
	private static void readSepx(byte[] grpprl, SectionProperties props) {
		int pos = 0;
		while (pos + 2 <= grpprl.length) {
			int sprm = le16(grpprl, pos);
			pos += 2;
			int spra = (sprm >> 13) & 7;
			int size;
			switch (spra) {
			case 0:
			case 1:
				size = 1;
				break;
			case 2:
			case 4:
			case 5:
				size = 2;
				break;
			case 3:
				size = 4;
				break;
			case 7:
				size = 3;
				break;
			default:
				size = pos < grpprl.length ? 1 + (grpprl[pos] & 0xFF) : 1;
				break;
			}
			if (pos + size > grpprl.length) {
				break;
			}
			int value = size == 1 ? grpprl[pos] & 0xFF : size == 2 ? (short) le16(grpprl, pos) : size == 4 ? le32(grpprl, pos) : 0;
			switch (sprm) {
			case 0x3009: { // sprmSBkc: 0 continuous, 1 new column, 2 new page, 3 even, 4 odd
				int[] types = { 2, 1, 0, 3, 4 };
				props.setProperty(SectionProperties.SectionType, IntProperty.create(value >= 0 && value < 5 ? types[value] : 0));
				break;
			}
			case 0x300A:
				props.setProperty(SectionProperties.TitlePage, BooleanProperty.create(value != 0));
				break;
			case 0x500B:
				props.setProperty(SectionProperties.ColumnCount, IntProperty.create(value + 1));
				break;
			case 0x900C:
				props.setProperty(SectionProperties.ColumnSpace, IntProperty.create(value));
				break;
			case 0xB017:
				props.setProperty(SectionProperties.SizeToHeader, IntProperty.create(value & 0xFFFF));
				break;
			case 0xB018:
				props.setProperty(SectionProperties.SizeToFooter, IntProperty.create(value & 0xFFFF));
				break;
			case 0x3019:
				props.setProperty(SectionProperties.DrawColumnLine, BooleanProperty.create(value != 0));
				break;
			case 0x501C:
				props.setProperty(SectionProperties.StartPageNumber, IntProperty.create(value));
				break;
			case 0x301D:
				props.setProperty(SectionProperties.PageOrientation, IntProperty.create(value == 2 ? 1 : 0));
				break;
			case 0xB01F:
				props.setProperty(SectionProperties.PageWidth, IntProperty.create(value & 0xFFFF));
				break;
			case 0xB020:
				props.setProperty(SectionProperties.PageHeight, IntProperty.create(value & 0xFFFF));
				break;
			case 0xB021:
				props.setProperty(SectionProperties.LeftMargin, IntProperty.create(value & 0xFFFF));
				break;
			case 0xB022:
				props.setProperty(SectionProperties.RightMargin, IntProperty.create(value & 0xFFFF));
				break;
			case 0x9023:
				props.setProperty(SectionProperties.TopMargin, IntProperty.create(value));
				break;
			case 0x9024:
				props.setProperty(SectionProperties.BottomMargin, IntProperty.create(value));
				break;
			case 0xB025:
				props.setProperty(SectionProperties.GutterSize, IntProperty.create(value & 0xFFFF));
				break;
			default:
				break;
			}
			pos += size;
		}
	}

	/**
	 * The note references of the main text (PlcfRef: their positions) by position, for the given
	 * note property; returns the positions of the note texts (PlcfTxt), or null without notes.
	 */
	private int[] readNoteRefs(int refIndex, int txtIndex, int propertyId) throws IOException {
		byte[] ref = tableStructure(refIndex);
		byte[] txt = tableStructure(txtIndex);
		if (ref == null || txt == null) {
			return null;
		}
		int n = (ref.length - 4) / 6;
		for (int i = 0; i < n; i++) {
			_noteRefs.put(le32(ref, 4 * i), new int[] { propertyId, i });
		}
		int[] cps = new int[txt.length / 4];
		for (int i = 0; i < cps.length; i++) {
			cps[i] = le32(txt, 4 * i);
		}
		return cps;
	}

	/** Each note text of a note story (starting at base) as an item of the notes text. */
	private void readNotes(int[] cps, int base, IndexedTextDocument notes, char noteMark) throws Exception {
		if (cps == null || notes == null) {
			return;
		}
		for (int i = 0; i + 1 < cps.length; i++) {
			int length = cps[i + 1] - cps[i];
			ITextLoader loader = notes.getLoader();
			if (length > 0) {
				readStory(base + cps[i], length, loader, notes, null, noteMark);
			}
			loader.loadFinished();
			notes.endItem();
		}
	}

	/**
	 * The header and footer stories of each section (PlcfHdd, after six separator stories: even
	 * header, odd header, even footer, odd footer, first header, first footer), as items of the
	 * headers and footers texts that the section properties refer to.
	 */
	private void readHeadersFooters(int base, List<Object[]> sections) throws Exception {
		byte[] hdd = tableStructure(FC_PLCF_HDD);
		if (hdd == null || sections.isEmpty()) {
			return;
		}
		int[] cps = new int[hdd.length / 4];
		for (int i = 0; i < cps.length; i++) {
			cps[i] = le32(hdd, 4 * i);
		}
		int[] ids = { SectionProperties.EvenHeader, SectionProperties.DefaultHeader, SectionProperties.EvenFooter,
				SectionProperties.DefaultFooter, SectionProperties.FirstHeader, SectionProperties.FirstFooter };
		for (int s = 0; s < sections.size(); s++) {
			SectionProperties props = (SectionProperties) sections.get(s)[1];
			for (int k = 0; k < 6; k++) {
				int story = 6 + 6 * s + k;
				if (story + 1 >= cps.length) {
					return;
				}
				int length = cps[story + 1] - cps[story];
				if (length <= 1) {
					// an empty story (or only its paragraph mark): the previous section's is kept
					continue;
				}
				boolean header = k == 0 || k == 1 || k == 4;
				IndexedTextDocument text = (IndexedTextDocument) (header ? _wordDocument.getHeadersText()
						: _wordDocument.getFootersText());
				ITextLoader loader = text.getLoader();
				readStory(base + cps[story], length, loader, text, null, (char) 0);
				loader.loadFinished();
				props.setProperty(ids[k], IntProperty.create(text.endItem()));
			}
		}
	}

	/** The row of a table that starts at paragraph index: its cells' widths and row properties. */
	private DocTable readRow(List<Para> paras, int index) throws IOException {
		for (int i = index; i < paras.size(); i++) {
			Para para = paras.get(i);
			if (para.props._tableRowEnd) {
				DocTable table = new DocTable();
				if (para.grpprl != null && para.grpprl.length >= 2) {
					OLEBufferStream stream = new OLEBufferStream();
					stream.wrap(para.grpprl, 0, para.grpprl.length);
					_paragraphLoader.loadPAPXTableProps(stream, _dataStream, table);
				}
				return table;
			}
			if (!para.props._inTable) {
				break;
			}
		}
		return new DocTable();
	}

	private static HashMapElementProperties rowProperties(DocTable row) {
		TableRowProperties props = new TableRowProperties();
		if (row.rowHeight != 0) {
			props.setProperty(TableRowProperties.Height, IntProperty.create(Math.abs(row.rowHeight)));
			props.setProperty(TableRowProperties.HeightRule, IntProperty.create(
					row.rowHeight < 0 ? TableRowProperties.HR_EXACT : TableRowProperties.HR_AT_LEAST));
		}
		if (row.isHeader) {
			props.setProperty(TableRowProperties.RepeatHeader, BooleanProperty.TRUE);
		}
		if (row.cantSplit) {
			props.setProperty(TableRowProperties.CantSplit, BooleanProperty.TRUE);
		}
		return props;
	}

	private static HashMapElementProperties cellProperties(DocTable row, int cell) {
		CellProperties props = new CellProperties();
		if (cell < row.getCellCount()) {
			props.setProperty(CellProperties.Width, WidthProperty.create(WidthProperty.TWIPS, row.getCellWidth(cell)));
		}
		return props;
	}

	/**
	 * A story of the file (the main text, or a note, header or footer), characters [base, base +
	 * ccp), into a text of the document: paragraphs with their runs, tables, fields and, for the
	 * main text, sections (null otherwise). noteMark is the special symbol of the automatic note
	 * number in a note story, 0 in others.
	 */
	private void readStory(int base, int ccp, ITextLoader loader, TextDocument textDocument, List<Object[]> sections,
			char noteMark) throws Exception {
		int ccpText = ccp;
		String text = readText(base, base + ccp);
		List<Para> paras = readParagraphs(text, base);
		boolean main = sections != null;
		if (sections == null) {
			sections = new ArrayList<Object[]>();
		}
		int sectionIndex = 0;
		LinkedList<FieldProperties> openFields = new LinkedList<FieldProperties>();
		StringBuilder formula = null;
		int fieldDepthInFormula = 0;

		boolean inTable = false;
		DocTable row = null;
		int cell = 0;

		for (int p = 0; p < paras.size(); p++) {
			Para para = paras.get(p);
			DocParagraphProperties pap = para.props;

			if (pap._inTable && !inTable) {
				loader.startTable();
				inTable = true;
				row = null;
			} else if (!pap._inTable && inTable) {
				loader.endTable();
				inTable = false;
			}
			if (inTable && row == null) {
				row = readRow(paras, p);
				cell = 0;
			}
			if (inTable && pap._tableRowEnd) {
				// the row end mark ends the row; it has no place in the model
				loader.setTableRowProperties(rowProperties(row));
				loader.endRow();
				row = null;
				continue;
			}

			loader.setParagraphProperties(pap._pp);
			int cp = para.cpStart;
			while (cp < para.cpEnd) {
				int fc = fcOf(base + cp);
				FkpRun run = findRun(_chpxRuns, fc);
				// the run goes on to the end of its properties run, its piece or the paragraph
				int end = para.cpEnd;
				int piece = pieceAt(base + cp);
				end = Math.min(end, _pieceCps[piece + 1] - base);
				if (run != null) {
					int step = _pieceCompressed[piece] ? 1 : 2;
					end = Math.min(end, cp + Math.max(1, (run.fcEnd - fc) / step));
				}
				SpanProperties spanProps;
				DocSpanProperties chp = null;
				if (run != null && run.grpprl != null) {
					OLEBufferStream stream = new OLEBufferStream();
					stream.wrap(run.grpprl, 0, run.grpprl.length);
					chp = _spanLoader.load(stream, null);
					spanProps = chp._sp;
				} else {
					spanProps = new SpanProperties();
				}

				StringBuilder plain = new StringBuilder();
				for (int i = cp; i < end; i++) {
					char c = text.charAt(i);
					boolean mark = i == para.cpEnd - 1 && (c == '\r' || c == '\u0007' || c == '\u000C');
					if (c == '\u0013') {
						flush(loader, plain, spanProps);
						if (formula != null) {
							fieldDepthInFormula++;
							continue;
						}
						FieldProperties field = new FieldProperties();
						field.setProperty(FieldProperties.Formula, new StringProperty(""));
						openFields.addLast(field);
						textDocument.fields.beginRange(textDocument.getTextLength(), field);
						formula = new StringBuilder();
						continue;
					}
					if (c == '\u0014' || c == '\u0015') {
						if (formula != null && fieldDepthInFormula > 0) {
							if (c == '\u0015') {
								fieldDepthInFormula--;
							}
							continue;
						}
						flush(loader, plain, spanProps);
						if (formula != null && !openFields.isEmpty()) {
							openFields.getLast().setProperty(FieldProperties.Formula, new StringProperty(formula.toString().trim()));
							formula = null;
						}
						if (c == '\u0015' && !openFields.isEmpty()) {
							textDocument.fields.endRange(textDocument.getTextLength(), openFields.removeLast());
						}
						continue;
					}
					if (formula != null) {
						if (fieldDepthInFormula == 0) {
							formula.append(c);
						}
						continue;
					}
					if (mark) {
						flush(loader, plain, spanProps);
						loader.text("\n");
						loader.setSpanProperties(spanProps);
						loader.endSpan();
						continue;
					}
					String special = null;
					switch (c) {
					case '\u000C':
						special = "\uE000";
						break;
					case '\u000E':
						special = "\uE001";
						break;
					case '\u000B':
						special = "\uE002";
						break;
					case '\u001F':
						special = "\uE00B";
						break;
					case '\u001E':
						plain.append('\u2011');
						continue;
					case '\u0001':
						if (chp != null && chp._dataStreamOffset >= 0 && !chp._isOLE2 && _dataStream != null) {
							flush(loader, plain, spanProps);
							insertPicture(loader, chp._dataStreamOffset);
						}
						continue;
					case '\u0002': {
						int[] note = _noteRefs.get(base + i);
						flush(loader, plain, spanProps);
						SpanProperties sp = (SpanProperties) spanProps.clone();
						if (note != null) {
							// a reference to a note: its mark carries the note's index
							sp.setProperty(note[0], IntProperty.create(note[1]));
							loader.text(note[0] == SpanProperties.FootnoteID ? "\uE004" : "\uE003");
						} else if (noteMark != 0) {
							sp.setProperty(SpanProperties.SpecialSymbolSpan, BooleanProperty.TRUE);
							loader.text(String.valueOf(noteMark));
						} else {
							continue;
						}
						loader.setSpanProperties(sp);
						loader.endSpan();
						continue;
					}
					case '\u0003':
					case '\u0004':
					case '\u0005':
					case '\u0008':
						// pictures, drawn objects, note and annotation marks are not read
						continue;
					default:
						break;
					}
					if (special != null) {
						flush(loader, plain, spanProps);
						SpanProperties sp = (SpanProperties) spanProps.clone();
						sp.setProperty(SpanProperties.SpecialSymbolSpan, BooleanProperty.TRUE);
						loader.text(special);
						loader.setSpanProperties(sp);
						loader.endSpan();
						continue;
					}
					if (chp != null && chp._isSymbol && c == '\u0028') {
						plain.append(chp._symbolChar);
						continue;
					}
					plain.append(c);
				}
				flush(loader, plain, spanProps);
				cp = end;
			}
			loader.endParagraph();

			if (inTable && text.charAt(para.cpEnd - 1) == '\u0007') {
				loader.setCellProperties(cellProperties(row != null ? row : new DocTable(), cell));
				loader.endCell();
				cell++;
			}

			while (sectionIndex < sections.size() && (Integer) sections.get(sectionIndex)[0] <= para.cpEnd) {
				if (!inTable) {
					loader.setSectionProperties((ElementProperties) sections.get(sectionIndex)[1]);
					loader.endSection();
				}
				sectionIndex++;
			}
			if (main && ccpText > 0) {
				progress(200 + (int) (600L * para.cpEnd / ccpText));
			}
			cancelIfNeeded();
		}
		if (inTable) {
			loader.endTable();
		}
		while (!openFields.isEmpty()) {
			textDocument.fields.endRange(textDocument.getTextLength(), openFields.removeLast());
		}
		if (main && (sectionIndex < sections.size() || sections.isEmpty())) {
			loader.setSectionProperties(sections.isEmpty() ? new SectionProperties()
					: (ElementProperties) sections.get(sections.size() - 1)[1]);
			loader.endSection();
		}
		loader.loadFinished();
	}

	/** Image types of OfficeArt blips: record type, MIME type, file extension. */
	private static final Object[][] BLIPS = { { 0xF01E, "image/png", "png" }, { 0xF01D, "image/jpeg", "jpeg" },
			{ 0xF02A, "image/jpeg", "jpeg" }, { 0xF01F, "image/dib", "dib" } };

	/**
	 * An inline picture: the PICF at offset in the Data stream, and the bitmap of its blip store
	 * entry written to a file of the work folder, placed as a picture shape (type 75) marked in
	 * the text by U+E001, as the docx reader places pictures. Metafile blips are not read.
	 */
	private void insertPicture(ITextLoader loader, int offset) throws IOException {
		PICFAndOliveArtData data;
		try {
			data = new PICFAndOliveArtData(_dataStream, offset, this);
		} catch (IOException e) {
			// a picture that cannot be read is left out
			return;
		}
		if (data.getBSEList() == null || data.getBSEList().isEmpty() || data.getPicf() == null) {
			return;
		}
		OliveArtBSE bse = data.getBSEList().get(0);
		int blipStart = bse.getOffset();
		byte[] header = read(_dataStream, blipStart, 8);
		int options = le16(header, 0);
		int type = le16(header, 2);
		int length = le32(header, 4);
		String mime = null;
		String extension = null;
		for (Object[] blip : BLIPS) {
			if ((Integer) blip[0] == type) {
				mime = (String) blip[1];
				extension = (String) blip[2];
			}
		}
		if (mime == null || length <= 17) {
			return;
		}
		// rgbUid1, a second uid when the instance is odd, then the tag byte
		int instance = options >> 4;
		int skip = 16 + ((instance & 1) != 0 ? 16 : 0) + 1;
		byte[] bitmap = read(_dataStream, blipStart + 8 + skip, length - skip);
		java.io.File file = workDir.getFile("docpic" + offset + "." + extension);
		java.io.FileOutputStream out = new java.io.FileOutputStream(file);
		try {
			out.write(bitmap);
		} finally {
			out.close();
		}
		int imageID = _wordDocument.insertImage(new ImageFile(file, mime));

		PICF picf = data.getPicf();
		ShapeProperty.Builder builder = new ShapeProperty.Builder();
		builder.setShapeId(StringProperty.create(String.valueOf(offset)));
		builder.setShapeType(IntProperty.create(75));
		builder.setShapeGroupingType(EnumProperty.create(ShapeGroupingType.InlineImage));
		builder.setShapePropertyType(EnumProperty.create(ShapePropertyType.DocxShape));
		TransformProperty.Builder transform = new TransformProperty.Builder();
		transform.setAroundType(EnumProperty.create(ShapeAroundType.Inline));
		transform.setShapeWrap(new WrapProperty.WrapInline());
		transform.setOffsetX(WidthProperty.create(WidthProperty.TWIPS, 0L));
		transform.setOffsetY(WidthProperty.create(WidthProperty.TWIPS, 0L));
		transform.setWidth(WidthProperty.create(WidthProperty.TWIPS, Math.round(picf.getWidthInTwips())));
		transform.setHeight(WidthProperty.create(WidthProperty.TWIPS, Math.round(picf.getHeightInTwips())));
		builder.setShapeTransform(transform.build());
		FillProperty.BlipFill blip = new FillProperty.BlipFill(IntProperty.create(imageID),
				new PercentageBoundProperty(0, 0, 0, 0), new PercentageBoundProperty(0, 0, 0, 0), null, null);
		builder.setShapeFill(new FillProperty.GroupFill(blip, FillProperty.NoFill.getInstance()));
		int shapeID = _wordDocument.insertShape(new SingleShape(builder.build()));

		SpanProperties props = new SpanProperties();
		props.setProperty(SpanProperties.ShapeId, IntProperty.create(shapeID));
		loader.text("\uE001");
		loader.setSpanProperties(props);
		loader.endSpan();
	}

	private static void flush(ITextLoader loader, StringBuilder plain, SpanProperties props) {
		if (plain.length() == 0) {
			return;
		}
		loader.text(plain.toString());
		loader.setSpanProperties(props);
		loader.endSpan();
		plain.setLength(0);
	}
}
