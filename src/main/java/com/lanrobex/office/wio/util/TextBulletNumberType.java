/*
 * Names bullet and numbering styles; the constants carry no fields or methods, so each one is
 * identified only by its name and its position.
 */
package com.lanrobex.office.wio.util;

public enum TextBulletNumberType {
    /**
     * Declaration order fixes ordinal() and the values() index. Inserting or reordering constants
     * shifts every later position wherever those are stored or compared.
     */
    AlphaLowerCaseParenBoth,
    AlphaUpperCaseParenBoth,
    AlphaLowerCaseParenR,
    AlphaUpperCaseParenR,
    AlphaLowerCasePeriod,
    AlphaUpperCasePeriod,
    ArabicParenBoth,
    ArabicParenRight,
    ArabicPeriod,
    ArabicPlain,
    RomanLowerCaseParenBoth,
    RomanUpperCaseParenBoth,
    RomanLowerCaseParenRight,
    RomanUpperCaseParenRight,
    RomanLowerCasePeriod,
    RomanUpperCasePeriod,
    CircleNumberDoubleBytePlain,
    CircleNumberWingdingsBlackPlain,
    CircleNumberWingdingsWhitePlain,
    ArabicDoubleBytePeriod,
    ArabicDoubleBytePlain,
    EastAsianChineseSimplifiedPeriod,
    EastAsianChineseSimplifiedPlain,
    EastAsianChineseTraditionalPeriod,
    EastAsianChineseTraditionalPlain,
    EastAsianJapaneseDoubleBytePeriod,
    EastAsianJapaneseKoreanPlain,
    EastAsianJapaneseKoreanPeriod,
    Arabic1Minus,
    Arabic2Minus,
    Hebrew2Minus,
    ThaiAlphaPeriod,
    ThaiAlphaParenRight,
    ThaiAlphaParenBoth,
    ThaiNumberPeriod,
    ThaiNumberParenRight,
    ThaiNumberParenBoth,
    HindiAlphaPeriod,
    HindiNumberPeriod,
    HindiNumberParenRight,
    HindiAlpha1Period
}
