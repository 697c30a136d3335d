/*
 * Builds list-numbering text and list property sets for the document model. getListItemText takes
 * a paragraph's per-level counters and fills its level's numbering text template. It formats each
 * counter with makeLevelString, which picks Roman numerals, letter sequences, Chinese numerals or
 * decimals from a numbering format code. The other helpers create list and paragraph property sets
 * and resolve a list id to its abstract list id.
 */
package com.lanrobex.office.wio.util;

import com.lanrobex.office.SymbolFontsMappins;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.ListPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

public class ListUtils {
    public static ElementProperties createListFromAbstract(int abstractId) {
        HashMapElementProperties ret = new ListProperties();
        ret.setProperty(ListProperties.AbstractListId, IntProperty.create(abstractId));
        return ret;
    }

    /**
     * Falls back to listId itself when the list has no AbstractListId. getListProperties(listId)
     * must not return null here.
     */
    public static int getAbstractListId(IWordDocument doc, int listId) {
        IntProperty abstractIdProp = (IntProperty) doc.getListProperties(listId).getProperty(ListProperties.AbstractListId);
        if (abstractIdProp == null)
            return listId;
        else
            return abstractIdProp.getValue();
    }

    /**
     * counters holds one value per level, from the outermost level to the current one, so its
     * length is the current level plus one. It must not be empty whenever a counter is read.
     * Without list properties the text is a single space.
     */
    public static String getListItemText(IWordDocument doc, int[] counters, ParagraphPropertiesGetter props) {
        ListPropertiesGetter p = props.getListProps();
        if (p == null)
            return " ";
        int format = p.getNumberingFormat();
        StringProperty textProp = p.getNumberingText();
        int level = counters.length;
        // Each placeholder %1 to %9 in the template is replaced. Outer levels use their own
        // format, the current level uses this level's format, and deeper levels become empty.
        // Example: template %1.%2 with counters {3, 2} and decimal formats gives 3.2.
        if (textProp != null) {
            // 23: bullet format
            if (format == 23) {
                String bulletFontName = p.getFontName();
                // Bullet text goes through the symbol-font mapping for the bullet's font instead
                // of being treated as a template.
                String converted = SymbolFontsMappins.convertString(textProp.getValue(), bulletFontName);
                return converted;
            }
            String str = textProp.getValue();
            for (int i = 0; i <= 8; ++i) {
                String inputLevel = "%" + Integer.toString(i + 1);
                if (!str.contains(inputLevel))
                    continue;
                String levelNumber = null;
                if (i >= level - 1) {
                    if (i == level - 1) {
                        levelNumber = makeLevelString(counters[i], format);
                    } else {
                        levelNumber = "";
                    }
                } else {
                    int levelFormat = p.getNumberingFormat(i);
                    levelNumber = makeLevelString(counters[i], levelFormat);
                }
                str = str.replaceAll(inputLevel, levelNumber);
            }
            return str;
        }
        // Without a template, the text is just the current level's counter in this level's format.
        String numStr = makeLevelString(counters[level - 1], format);
        return numStr;
    }

    /**
     * Format 1 upper-cases the Roman form, 2 keeps the Roman form as RomanNumerals returns it, 3
     * and 4 give upper- and lower-case letters, 23 gives the replacement character, 37 and 39 give
     * Chinese numerals, and anything else gives decimals.
     */
    public static String makeLevelString(int n, int format) {
        String levelNumber = "";
        switch (format) {
            case 1:
                levelNumber = RomanNumerals.numToRoman(n).toUpperCase();
                break;
            case 2:
                levelNumber = RomanNumerals.numToRoman(n);
                break;
            case 3:
                levelNumber = numToUpperLetter(n);
                break;
            case 4:
                levelNumber = numToLowerLetter(n);
                break;
            case 23:
                levelNumber = "\ufffd";
                break;
            case 37:
            case 39:
                levelNumber = IntToSmallChineseNumber.toChinese(n);
                break;
            default:
                levelNumber = Integer.toString(n);
                break;
        }
        return levelNumber;
    }

    /**
     * ilfo is always stored as ListID; a negative ilvl leaves ListLevel unset.
     */
    public static ParagraphProperties makeParagraphProperties(int ilfo, int ilvl) {
        ParagraphProperties props = new ParagraphProperties();
        props.setProperty(ParagraphProperties.ListID, IntProperty.create(ilfo));
        if (ilvl >= 0)
            props.setProperty(ParagraphProperties.ListLevel, IntProperty.create(ilvl));
        return props;
    }

    /**
     * Uses bijective base-26 letters: 1 is a, 26 is z, 27 is aa and 28 is ab. Values below 1 are
     * treated as 1. For 27, i = 26 yields a, then i = 26 / 26 - 1 = 0 yields a, then i = -1 ends
     * the loop.
     */
    public static String numToLowerLetter(int index) {
        int i = index < 1 ? 1 : index;
        i--;
        if (i >= 26) {
            StringBuilder str = new StringBuilder();
            while (i >= 0) {
                str.insert(0, (char)((i % 26) + 'a'));
                i = (i / 26) - 1;
            }
            return str.toString();
        } else {
            return Character.toString((char)((i % 26) + 'a'));
        }
    }

    /**
     * Uses the same scheme as numToLowerLetter with capital letters. For 52, i = 51 gives Z, then
     * i = 0 gives A, so the result is AZ.
     */
    public static String numToUpperLetter(int index) {
        int i = index < 1 ? 1 : index;
        i--;
        if (i >= 26) {
            StringBuilder str = new StringBuilder();
            while (i >= 0) {
                str.insert(0, (char)((i % 26) + 'A'));
                i = (i / 26) - 1;
            }
            return str.toString();
        } else {
            return Character.toString((char)((i % 26) + 'A'));
        }
    }
}
