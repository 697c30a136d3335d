/*
 * Parses a field formula of the form FieldProperties.HyperlinkFieldName followed by tokens,
 * recording where the link target and the \l bookmark sit inside the formula, and builds such
 * formulas from a URL. parse resets the offsets and walks the tokens with nextToken, which
 * advances the shared _pos cursor. The getters then cut substrings out of _formula using those
 * offsets, so they reflect only the most recent parse call. An end offset of zero or less means
 * the part was not found. A token is either a space-separated word or a run between double quotes.
 */
package com.lanrobex.office.wio.util;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;

public class FormulaParser {

    /**
     * Cursor into _formula shared by skipSpaces and nextToken; each call only moves it forward.
     */
    public int _pos;
    /**
     * Bounds of the last token read, with the end exclusive; for a quoted token the quotes
     * themselves lie outside the bounds.
     */
    public int _tokenStart;
    public int _tokenEnd;
    public int _hyperlinkStart;
    /**
     * Zero means no link target was found; getHyperlink, getURL and isExternal all test this.
     */
    public int _hyperlinkEnd;
    public int _fragmentStart;
    /**
     * Zero means no \l bookmark was found.
     */
    public int _fragmentEnd;
    public String _formula;

    /**
     * Returns false only when no characters remain after the spaces. Example: from _pos 0 in ` "a
     * b" x`, the spaces are skipped to 1, the quote makes _tokenStart 2, the scan stops at the
     * closing quote at 5, and _pos becomes 6.
     */
    private boolean nextToken() {
        boolean ret;
        skipSpaces();
        String str = _formula;
        int len = str.length();
        int i = _pos;
        if (i < len) {
            ret = true;
            _tokenStart = i;
            char quote = str.charAt(i);
            if (quote == '\"')
                ++_tokenStart;
            else
                quote = ' ';
            for (++i; i < len; ++i) {
                if (str.charAt(i) == quote)
                    break;
            }
            // The terminator is excluded from the token, and _pos skips past it, so a closing
            // quote is consumed. If the string ends first, _pos becomes length + 1, which
            // skipSpaces and nextToken both treat as the end.
            _tokenEnd = i;
            _pos = i + 1;
        } else {
            ret = false;
        }
        return ret;
    }

    private void skipSpaces() {
        String str = _formula;
        int len = str.length();
        int i = _pos;
        for (; i < len; ++i) {
            char c = str.charAt(i);
            if (c != ' ')
                break;
        }
        _pos = i;
    }

    /**
     * Emits the field name, then a space and a token for each part of the URL. Plain text is
     * quoted, '#' becomes the \l switch so the text after it reads back as the bookmark, and
     * whitespace between parts is dropped. Example: a#b gives the name followed by ` "a" \l "b"`.
     */
    public static String urlToFormula(String url) {
        StringBuilder sb = new StringBuilder(FieldProperties.HyperlinkFieldName.length() + url.length() + 10);
        sb.append(FieldProperties.HyperlinkFieldName);
        for (int i = 0, len = url.length(); i < len; ) {
            char c = url.charAt(i);
            if (c == '\"') {
                sb.append(' ');
                // Copies the opening quote and everything up to the closing one. The closing quote
                // is appended once below, even when the URL never closed the run.
                do {
                    sb.append(c);
                    ++i;
                    if (i < len)
                        c = url.charAt(i);
                    else
                        break;
                } while (c != '\"');
                sb.append('\"');
                // skip the closing quote
                ++i;
            } else if (c == '#') {
                sb.append(' ');
                sb.append('\\');
                sb.append('l');
                ++i;
            } else if (Character.isWhitespace(c)) {
                ++i;
            } else {
                // A run that starts with a backslash is written without quotes.
                boolean quoted = (c != '\\');
                sb.append(' ');
                if (quoted)
                    sb.append('\"');
                do {
                    sb.append(c);
                    ++i;
                    if (i >= len)
                        break;
                    c = url.charAt(i);
                } while (c != '#' && c != '\"' && !Character.isWhitespace(c));
                if (quoted)
                    sb.append('\"');
            }
        }
        return sb.toString();
    }

    public String getBookmark() {
        if (_fragmentEnd <= 0)
            return null;
        return _formula.substring(_fragmentStart, _fragmentEnd);
    }

    public String getHyperlink() {
        if (_hyperlinkEnd <= 0)
            return null;
        return _formula.substring(_hyperlinkStart, _hyperlinkEnd);
    }

    /**
     * Joins target and bookmark as target#bookmark. A bookmark alone gives "#b", and neither part
     * gives null.
     */
    public String getURL() {
        String url;
        if (_hyperlinkEnd <= 0)
            url = null;
        else {
            url = _formula.substring(_hyperlinkStart, _hyperlinkEnd);
        }
        if (_fragmentEnd > 0) {
            String bookmark = "#" + _formula.substring(_fragmentStart, _fragmentEnd);
            if (url != null)
                url += bookmark;
            else
                url = bookmark;
        }
        return url;
    }

    public boolean isExternal() {
        return (_hyperlinkEnd > 0);
    }

    public void parse(ElementProperties props) {
        // A missing Formula property parses as null, which leaves no target and no bookmark.
        parse(props.getStringProperty(FieldProperties.Formula, null));
    }

    public void parse(String formula) {
        // The end offsets are reset before any early return, so a failed parse never leaves
        // results from an earlier formula.
        _fragmentEnd = 0;
        _hyperlinkEnd = 0;
        _pos = 0;
        _formula = formula;
        if (formula == null)
            return;
        skipSpaces();
        if (_pos >= formula.length())
            return;
        // A formula that starts with a quote is not a field instruction and yields nothing.
        if (formula.charAt(_pos) == '\"')
            return;
        if (!nextToken())
            return;
        String str = formula.substring(_tokenStart, _tokenEnd);
        if (!str.equals(FieldProperties.HyperlinkFieldName))
            return;
        // Loops until both a target and a bookmark are recorded or the tokens run out.
        while ((_hyperlinkEnd <= 0 || _fragmentEnd <= 0) && nextToken()) {
            // A token of two or more characters that starts with a backslash is a switch. \l takes
            // the next token as the bookmark, \o and \t consume and discard their argument, and
            // any other switch is skipped on its own.
            if (_tokenEnd > _tokenStart + 1 && formula.charAt(_tokenStart) == '\\') {
                switch (formula.charAt(_tokenStart + 1)) {
                    default:
                        continue;
                    case 'l':
                        if (nextToken()) {
                            _fragmentStart = _tokenStart;
                            _fragmentEnd = _tokenEnd;
                        }
                        break;
                    case 'o':
                    case 't':
                        nextToken();
                        continue;
                }
                continue;
            }
            // Any other token becomes the link target. While the bookmark is still missing, a
            // later plain token replaces an earlier one.
            _hyperlinkStart = _tokenStart;
            _hyperlinkEnd = _tokenEnd;
        }
    }
}
