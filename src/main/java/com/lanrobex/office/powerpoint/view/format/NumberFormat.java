package com.lanrobex.office.powerpoint.view.format;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A number format code of a chart (the spreadsheet format codes such as "0.00", "#,##0",
 * "0%" or "General"), turning values into label text.
 */
public abstract class NumberFormat implements Serializable {

	public static final long serialVersionUID = 1L;

	public static final String GENERAL = "General";

	private static final NumberFormat DEFAULT = new GeneralFormat();

	/** The "General" format. */
	public static NumberFormat getDefaultNumberFormat() {
		return DEFAULT;
	}

	/** The format of a format code; null, empty and "General" give the general format. */
	public static NumberFormat getNumberFormat(String formatCode) {
		if (formatCode == null || formatCode.trim().length() == 0 || GENERAL.equalsIgnoreCase(formatCode.trim())) {
			return DEFAULT;
		}
		try {
			return new PatternFormat(formatCode);
		} catch (IllegalArgumentException e) {
			return DEFAULT;
		}
	}

	/** The text of a value. */
	public abstract String applyTo(double value);

	/** Up to 10 significant digits without trailing zeros; scientific for very large or small values. */
	public static class GeneralFormat extends NumberFormat {
		public static final long serialVersionUID = 1L;

		@Override
		public String applyTo(double value) {
			if (Double.isNaN(value) || Double.isInfinite(value)) {
				return String.valueOf(value);
			}
			if (value == Math.rint(value) && Math.abs(value) < 1e15) {
				return Long.toString((long) value);
			}
			double abs = Math.abs(value);
			if (abs >= 1e11 || abs < 1e-9) {
				return HSSFDataFormatter.scientific(value);
			}
			BigDecimal d = new BigDecimal(value).round(new MathContext(10)).stripTrailingZeros();
			return d.toPlainString();
		}
	}

	/** A format code with up to three sections: positive; negative; zero. */
	public static class PatternFormat extends NumberFormat {
		public static final long serialVersionUID = 1L;

		public final String formatCode;
		public final List<String> sections = new ArrayList<String>();

		public PatternFormat(String formatCode) {
			this.formatCode = formatCode;
			StringBuilder current = new StringBuilder();
			boolean quoted = false;
			for (int i = 0; i < formatCode.length(); i++) {
				char c = formatCode.charAt(i);
				if (c == '"') {
					quoted = !quoted;
				}
				if (c == ';' && !quoted) {
					sections.add(current.toString());
					current.setLength(0);
				} else {
					current.append(c);
					if (c == '\\' && i + 1 < formatCode.length()) {
						current.append(formatCode.charAt(++i));
					}
				}
			}
			sections.add(current.toString());
			// checks that the positive section converts
			toDecimalPattern(sections.get(0));
		}

		@Override
		public String applyTo(double value) {
			String section;
			double v = value;
			boolean explicitSign = false;
			if (value < 0 && sections.size() > 1) {
				section = sections.get(1);
				v = -value;
				explicitSign = true;
			} else if (value == 0 && sections.size() > 2) {
				section = sections.get(2);
			} else {
				section = sections.get(0);
			}
			if (section.indexOf('@') >= 0 && toDecimalPattern(section).indexOf('0') < 0
					&& toDecimalPattern(section).indexOf('#') < 0) {
				return new GeneralFormat().applyTo(value);
			}
			try {
				DecimalFormat df = new DecimalFormat(toDecimalPattern(section), DecimalFormatSymbols.getInstance(Locale.US));
				String s = df.format(v);
				return explicitSign && s.startsWith("-") ? s.substring(1) : s;
			} catch (IllegalArgumentException e) {
				return new GeneralFormat().applyTo(value);
			}
		}

		/**
		 * Turns a spreadsheet format section into a DecimalFormat pattern: bracketed parts
		 * (colours, conditions) are dropped, quoted and escaped text is quoted, "_x" becomes a space,
		 * "*x" fills are dropped and "?" counts as "#".
		 */
		public static String toDecimalPattern(String section) {
			StringBuilder out = new StringBuilder();
			for (int i = 0; i < section.length(); i++) {
				char c = section.charAt(i);
				switch (c) {
				case '[': {
					int end = section.indexOf(']', i);
					i = end < 0 ? section.length() : end;
					break;
				}
				case '"': {
					int end = section.indexOf('"', i + 1);
					String text = end < 0 ? section.substring(i + 1) : section.substring(i + 1, end);
					appendLiteral(out, text);
					i = end < 0 ? section.length() : end;
					break;
				}
				case '\\':
					if (i + 1 < section.length()) {
						appendLiteral(out, String.valueOf(section.charAt(++i)));
					}
					break;
				case '_':
					i++;
					out.append(' ');
					break;
				case '*':
					i++;
					break;
				case '?':
					out.append('#');
					break;
				case '0':
				case '#':
				case '.':
				case ',':
				case '%':
				case 'E':
					out.append(c);
					break;
				case '+':
					if (i > 0 && section.charAt(i - 1) == 'E') {
						break;
					}
					appendLiteral(out, "+");
					break;
				case '@':
					break;
				default:
					appendLiteral(out, String.valueOf(c));
				}
			}
			return out.toString();
		}

		private static void appendLiteral(StringBuilder out, String text) {
			if (text.length() == 0) {
				return;
			}
			out.append('\'').append(text.replace("'", "''")).append('\'');
		}
	}
}
