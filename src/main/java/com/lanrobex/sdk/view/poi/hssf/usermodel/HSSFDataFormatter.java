package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.poi.ss.usermodel.DateUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Turns Excel number formats into java.text formats and formats cell values with them. Dates
 * ("d-mmm-yy", "h:mm AM/PM", ...) become SimpleDateFormats applied to the serial date; number
 * formats ("#,##0.00", "0%", "0.00E+00", currency with quoted text) become DecimalFormats;
 * "General" and anything that cannot be translated (fractions) use Excel's general format.
 */
public class HSSFDataFormatter {

	/** value as Excel's General writes it in scientific notation: 1.23457E+11, 1E-10. */
	public static String scientific(double value) {
		return new DecimalFormat("0.#####E00", DecimalFormatSymbols.getInstance(Locale.US)).format(value)
				.replace("E", "E+").replace("E+-", "E-");
	}

	/** Excel's "General": integers as they are, others with at most 10 significant digits. */
	public static final Format GENERAL = new Format() {
		private static final long serialVersionUID = 1L;

		@Override
		public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
			double d = ((Number) obj).doubleValue();
			if (Double.isNaN(d) || Double.isInfinite(d)) {
				return toAppendTo.append(d);
			}
			if (d == Math.rint(d) && Math.abs(d) < 1e11) {
				return toAppendTo.append((long) d);
			}
			double abs = Math.abs(d);
			if (abs >= 1e11 || abs < 1e-9) {
				return toAppendTo.append(scientific(d));
			}
			BigDecimal bd = new BigDecimal(d).round(new java.math.MathContext(10));
			return toAppendTo.append(bd.stripTrailingZeros().toPlainString());
		}

		@Override
		public Object parseObject(String source, ParsePosition pos) {
			return null;
		}
	};

	/** Formats an Excel serial date with a date pattern. */
	public static class ExcelDateFormat extends Format {
		private static final long serialVersionUID = 1L;
		public final SimpleDateFormat m_format;
		private final int m_fractionDigits;

		public ExcelDateFormat(String javaPattern) {
			m_format = new SimpleDateFormat(javaPattern, Locale.US);
			m_fractionDigits = fractionDigits(javaPattern);
		}

		private static int fractionDigits(String pattern) {
			int n = 0;
			boolean quote = false;
			for (int i = 0; i < pattern.length(); i++) {
				char c = pattern.charAt(i);
				if (c == '\'') {
					quote = !quote;
				} else if (c == 'S' && !quote) {
					n++;
				}
			}
			return n;
		}

		@Override
		public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
			double serial = ((Number) obj).doubleValue();
			Date date = DateUtil.getJavaDate(serial);
			if (date != null && (m_fractionDigits == 1 || m_fractionDigits == 2)) {
				// 'S' prints a count, so show tenths or hundredths as that count
				int unit = m_fractionDigits == 1 ? 100 : 10;
				Calendar cal = Calendar.getInstance(m_format.getTimeZone());
				cal.setTimeInMillis(Math.round(date.getTime() / (double) unit) * unit);
				cal.set(Calendar.MILLISECOND, cal.get(Calendar.MILLISECOND) / unit);
				date = cal.getTime();
			}
			return m_format.format(date, toAppendTo, pos);
		}

		@Override
		public Object parseObject(String source, ParsePosition pos) {
			return null;
		}
	}

	public final Map<String, Format> m_cache = new HashMap<String, Format>();

	public HSSFDataFormatter() {
	}

	/** The format for a value with the given format index and text (the text wins when given). */
	public Format getFormat(double value, int formatIndex, String formatString) {
		String fmt = formatString;
		if (fmt == null) {
			fmt = HSSFDataFormat.getBuiltinFormat((short) formatIndex);
		}
		if (fmt == null || fmt.equalsIgnoreCase("General") || fmt.length() == 0) {
			return GENERAL;
		}
		String key = formatIndex + "\u0000" + fmt;
		Format f = m_cache.get(key);
		if (f == null) {
			f = createFormat(formatIndex, fmt);
			m_cache.put(key, f);
		}
		return f;
	}

	private Format createFormat(int formatIndex, String fmt) {
		try {
			if (DateUtil.isADateFormat(formatIndex, fmt)) {
				return new ExcelDateFormat(toDatePattern(fmt));
			}
			return createNumberFormat(fmt);
		} catch (IllegalArgumentException e) {
			return GENERAL;
		}
	}

	/** The value of a numeric cell as its number format shows it. */
	public String getFormattedNumberString(HSSFCell cell) {
		return format(cell, cell.getNumericCellValue());
	}

	/** The value of a numeric cell shown as a date with its format. */
	public String getFormattedDateString(HSSFCell cell) {
		return format(cell, cell.getNumericCellValue());
	}

	private String format(HSSFCell cell, double value) {
		HSSFCellStyle style = cell.getCellStyle();
		short index = style != null ? style.getDataFormat() : 0;
		String fmt = cell.getRow().getSheet().getWorkbook().getWorkbook().getFormat(index & 0xFFFF);
		return getFormat(value, index, fmt).format(value);
	}

	private static Format createNumberFormat(String fmt) {
		String[] sections = splitSections(fmt);
		String positive = toDecimalPattern(sections[0]);
		if (positive.indexOf('#') < 0 && positive.indexOf('0') < 0) {
			// text only, or a fraction; Excel's general format is the closest
			return GENERAL;
		}
		String pattern = positive;
		if (sections.length > 1) {
			String negative = toDecimalPattern(sections[1]);
			if (negative.indexOf('#') >= 0 || negative.indexOf('0') >= 0) {
				pattern = positive + ";" + negative;
			}
		}
		return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
	}

	private static String[] splitSections(String fmt) {
		java.util.List<String> parts = new java.util.ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		boolean quote = false;
		for (int i = 0; i < fmt.length(); i++) {
			char c = fmt.charAt(i);
			if (c == '"') {
				quote = !quote;
			} else if (c == '\\' && i + 1 < fmt.length()) {
				sb.append(c).append(fmt.charAt(++i));
				continue;
			} else if (c == ';' && !quote) {
				parts.add(sb.toString());
				sb.setLength(0);
				continue;
			}
			sb.append(c);
		}
		parts.add(sb.toString());
		return parts.toArray(new String[parts.size()]);
	}

	/** Excel number section to DecimalFormat pattern. */
	private static String toDecimalPattern(String section) {
		StringBuilder sb = new StringBuilder();
		StringBuilder literal = new StringBuilder();
		for (int i = 0; i < section.length(); i++) {
			char c = section.charAt(i);
			switch (c) {
			case '[': {
				int end = section.indexOf(']', i);
				if (end < 0) {
					i = section.length();
				} else {
					String inner = section.substring(i + 1, end);
					if (inner.startsWith("$")) {
						// [$€-407]: the currency symbol
						int dash = inner.indexOf('-');
						literal.append(dash > 0 ? inner.substring(1, dash) : inner.substring(1));
					}
					i = end;
				}
				break;
			}
			case '"': {
				int end = section.indexOf('"', i + 1);
				if (end < 0) {
					end = section.length();
				}
				literal.append(section, i + 1, end);
				i = end;
				break;
			}
			case '\\':
				if (i + 1 < section.length()) {
					literal.append(section.charAt(++i));
				}
				break;
			case '_':
				i++;
				literal.append(' ');
				break;
			case '*':
				i++;
				break;
			case '?':
				flush(sb, literal);
				sb.append('#');
				break;
			case '0':
			case '#':
			case '.':
			case ',':
			case '%':
				flush(sb, literal);
				sb.append(c);
				break;
			case 'E':
			case 'e':
				flush(sb, literal);
				sb.append('E');
				if (i + 1 < section.length() && (section.charAt(i + 1) == '+' || section.charAt(i + 1) == '-')) {
					i++;
				}
				break;
			default:
				literal.append(c);
				break;
			}
		}
		flush(sb, literal);
		return sb.toString();
	}

	private static void flush(StringBuilder sb, StringBuilder literal) {
		if (literal.length() > 0) {
			sb.append('\'').append(literal.toString().replace("'", "''")).append('\'');
			literal.setLength(0);
		}
	}

	/** Excel date section to SimpleDateFormat pattern. */
	static String toDatePattern(String fmt) {
		String section = splitSections(fmt)[0];
		boolean ampm = section.toUpperCase().contains("AM/PM") || section.toUpperCase().contains("A/P");
		StringBuilder out = new StringBuilder();
		StringBuilder literal = new StringBuilder();
		boolean lastWasHour = false;
		int i = 0;
		while (i < section.length()) {
			char c = section.charAt(i);
			char lc = Character.toLowerCase(c);
			if (c == '[') {
				int end = section.indexOf(']', i);
				String inner = end > i ? section.substring(i + 1, end).toLowerCase() : "";
				if (inner.matches("h+")) {
					flush(out, literal);
					out.append("H");
					lastWasHour = true;
				}
				i = end > i ? end + 1 : section.length();
				continue;
			}
			if (c == '"') {
				int end = section.indexOf('"', i + 1);
				if (end < 0) {
					end = section.length();
				}
				literal.append(section, i + 1, end);
				i = end + 1;
				continue;
			}
			if (c == '\\' || c == '_' || c == '*') {
				if (c == '\\' && i + 1 < section.length()) {
					literal.append(section.charAt(i + 1));
				} else if (c == '_') {
					literal.append(' ');
				}
				i += 2;
				continue;
			}
			if (section.regionMatches(true, i, "AM/PM", 0, 5)) {
				flush(out, literal);
				out.append('a');
				i += 5;
				continue;
			}
			if (section.regionMatches(true, i, "A/P", 0, 3)) {
				flush(out, literal);
				out.append('a');
				i += 3;
				continue;
			}
			if ("ymdhs".indexOf(lc) >= 0) {
				int j = i;
				while (j < section.length() && Character.toLowerCase(section.charAt(j)) == lc) {
					j++;
				}
				int n = j - i;
				flush(out, literal);
				switch (lc) {
				case 'y':
					out.append(n <= 2 ? "yy" : "yyyy");
					break;
				case 'd':
					out.append(n == 1 ? "d" : n == 2 ? "dd" : n == 3 ? "EEE" : "EEEE");
					break;
				case 'h':
					out.append(repeat(ampm ? 'h' : 'H', Math.min(n, 2)));
					break;
				case 's':
					out.append(repeat('s', Math.min(n, 2)));
					break;
				case 'm': {
					boolean minutes = lastWasHour || nextIsSeconds(section, j);
					if (minutes && n <= 2) {
						out.append(repeat('m', n));
					} else {
						out.append(n == 1 ? "M" : n == 2 ? "MM" : n == 3 ? "MMM" : n == 4 ? "MMMM" : "MMMMM");
					}
					break;
				}
				default:
					break;
				}
				lastWasHour = lc == 'h';
				i = j;
				continue;
			}
			if (c == '.' && i + 1 < section.length() && section.charAt(i + 1) == '0') {
				int j = i + 1;
				while (j < section.length() && section.charAt(j) == '0') {
					j++;
				}
				flush(out, literal);
				out.append('.').append(repeat('S', j - i - 1));
				i = j;
				continue;
			}
			literal.append(c);
			i++;
		}
		flush(out, literal);
		return out.toString();
	}

	private static boolean nextIsSeconds(String s, int from) {
		for (int k = from; k < s.length(); k++) {
			char c = Character.toLowerCase(s.charAt(k));
			if (c == 's') {
				return true;
			}
			if ("ymdh".indexOf(c) >= 0) {
				return false;
			}
		}
		return false;
	}

	private static String repeat(char c, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(c);
		}
		return sb.toString();
	}
}
