/*
 * Turns an int from 0 to 99999 into Chinese numerals by writing the leading digit with its place
 * word and recursing on the remainder. It inserts 零 where the remainder skips a place and strips
 * trailing 零 at the end. Inputs with more than five digits match no branch and return an empty
 * string.
 */
package com.lanrobex.office.wio.util;

public class IntToSmallChineseNumber {
    /**
     * Examples: 15 gives 十五, because a two-digit number starting with 1 drops the 一. 105 gives
     * 一百零五, because the remainder 5 has fewer than two digits. 1000 first builds 一千零零 and then
     * loses both trailing 零.
     */
    public static String toChinese(int n) {
        String num = new String();
        String f = String.valueOf(n);
        if (n == 0)
            return "零";
        if (f.length() == 1) {
            num = num + getCh(n);
        } else if (f.length() == 2) {
            // The check is on the decimal text, so only 10 to 19 take the bare 十 form.
            if (f.substring(0, 1).equals("1")) {
                num = num + "十";
            } else
                num = getCh(n / 10) + "十";
            num = num + toChinese(n % 10);
        } else if (f.length() == 3) {
            num = toChinese(n / 100);
            num = num + "百";
            int tempn = n % 100;
            String ch = String.valueOf(tempn);
            if (ch.length() < 2)
                num = num + "零";
            num = num + toChinese(n % 100);
        } else if (f.length() == 4) {
            num = getCh(n / 1000) + "千";
            int tempn = n % 1000;
            String ch = String.valueOf(tempn);
            if (ch.length() < 3)
                num = num + "零";
            num = num + toChinese(n % 1000);
        } else if (f.length() == 5) {
            num = getCh(n / 10000) + "萬";
            int tempn = n % 10000;
            String ch = String.valueOf(tempn);
            if (ch.length() < 4)
                num = num + "零";
            num = num + toChinese(n % 10000);
        }
        // A zero remainder leaves trailing 零, e.g. 20 first builds 二十零 and ends as 二十.
        while (num.endsWith("零")) {
            num = num.substring(0, num.lastIndexOf("零"));
        }
        return num;
    }

    /**
     * Maps 1 to 9 to a digit character; any other value, including 0, returns an empty string.
     */
    public static String getCh(int n) {
        String ch = "";
        switch (n) {
            case 1:
                ch = "一";
                break;
            case 2:
                ch = "二";
                break;
            case 3:
                ch = "三";
                break;
            case 4:
                ch = "四";
                break;
            case 5:
                ch = "五";
                break;
            case 6:
                ch = "六";
                break;
            case 7:
                ch = "七";
                break;
            case 8:
                ch = "八";
                break;
            case 9:
                ch = "九";
                break;
            default:
                break;
        }
        return ch;
    }
}
