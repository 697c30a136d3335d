/*
 * Holds watermark settings in one lazily created shared instance and assembles the text to draw.
 * Callers set the custom text, date flag, user-info code and names, then call showFinalContent,
 * which writes the combined lines into finalContent for getFinalContent to return. Colour is kept
 * as a comma-separated string: combineARGB joins alpha and colour, and splitARGB parses the stored
 * string back into four integers.
 */
package com.evtario.lib;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WatermarkConfig {
    public static WatermarkConfig watermarkConfig;
    public String argb;
    public String customizedContent;
    public String finalContent;
    public int fontSize = 0;

    public String fontAlpha;
    public String fontColor;
    public int gridNum;
    public int isShowDate;
    public SimpleDateFormat mSimpleDateFormat;
    public String realName;
    public String userInfoStatus;
    public String userName;
    public int viewStyle;
    public String watermarkStatus;

    /**
     * These defaults produce no custom text, no date and no user line. They also leave argb empty,
     * so splitARGB fails until combineARGB or setARGB has stored four values.
     */
    public WatermarkConfig() {
        this.watermarkStatus = "0";
        this.customizedContent = null;
        this.mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.isShowDate = 0;
        this.userInfoStatus = "00";
        this.viewStyle = 0;
        this.gridNum = 0;
        this.fontColor = "";
        this.fontAlpha = "";
        this.argb = "";
        this.finalContent = "";
        this.userName = "";
        this.realName = "";
    }

    /**
     * The constructor is public, so instances made with new do not share state with this one.
     */
    public static WatermarkConfig getInstance() {
        if (watermarkConfig == null) {
            watermarkConfig = new WatermarkConfig();
        }
        return watermarkConfig;
    }

    public int getIsShowDate() {
        return this.isShowDate;
    }

    public void setIsShowDate(int isShowDate) {
        this.isShowDate = isShowDate;
    }

    /**
     * Only the first four parts are read, and each must be a plain integer: "255,0,128,255" gives
     * [255, 0, 128, 255]. Fewer parts throw ArrayIndexOutOfBoundsException, and an empty or
     * space-padded part throws NumberFormatException.
     */
    public int[] splitARGB() {
        int[] ret = new int[4];
        String[] strs = getARGB().split(",");
        for (int i = 0; i < 4; i++) {
            ret[i] = Integer.parseInt(strs[i]);
        }
        return ret;
    }

    public int getViewStyle() {
        return this.viewStyle;
    }

    public void setViewStyle(int viewStyle) {
        this.viewStyle = viewStyle;
    }

    public void setUserInfoStatus(String userInfoStatus) {
        this.userInfoStatus = userInfoStatus;
    }

    public String getUserInfoStatus() {
        return this.userInfoStatus;
    }

    public int getGridNum() {
        return this.gridNum;
    }

    public void setGridNum(int gridNum) {
        this.gridNum = gridNum;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setFontAlpha(String fontAlpha) {
        this.fontAlpha = fontAlpha;
    }

    public String getFontColor() {
        return this.fontColor;
    }

    public String getFontAlpha() {
        return this.fontAlpha;
    }

    /**
     * With fontAlpha "255" and fontColor "0,128,255" this stores "255,0,128,255", so fontColor
     * must hold three comma-separated parts for splitARGB to find four.
     */
    public String combineARGB() {
        this.argb = getFontAlpha() + "," + getFontColor();
        return this.argb;
    }

    public String getARGB() {
        return this.argb;
    }

    public void setARGB(String argb) {
        this.argb = argb;
    }

    public void setFinalContent(String finalContent) {
        this.finalContent = finalContent;
    }

    public String getFinalContent() {
        return this.finalContent;
    }

    public String getWatermarkStatus() {
        return this.watermarkStatus;
    }

    public void setWatermarkStatus(String watermarkStatus) {
        this.watermarkStatus = watermarkStatus;
    }

    public String getCustomizedContent() {
        return this.customizedContent;
    }

    public void setCustomizedContent(String customizedContent) {
        this.customizedContent = customizedContent;
    }

    public void showFinalContent() {
        String str;
        // Null, blank, or the literal text "null" after trimming all count as no custom text; any
        // other text is kept untrimmed.
        if (this.customizedContent == null || this.customizedContent.trim().equals("null") || this.customizedContent.trim().length() <= 0) {
            str = "";
        } else {
            // The break after the 8th character goes into the shown text only, so e.g.
            // "ABCDEFGHIJ" is shown as "ABCDEFGH\nIJ" and customizedContent keeps its value.
            str = this.customizedContent;
            if (str.length() > 8) {
                StringBuilder builder = new StringBuilder(str);
                builder.insert(8, "\n");
                str = builder.toString();
            }
        }
        // The date is taken at call time in yyyy-MM-dd form, so finalContent keeps that day's date
        // until this method runs again.
        if (this.isShowDate == 1) {
            Date currentTime = new Date(System.currentTimeMillis());
            str = str + "\n" + this.mSimpleDateFormat.format(currentTime);
        }
        // Any code other than "11", "10" or "01", including the default "00", adds no line. With
        // no custom text each appended part still starts with a newline, so code "01" with
        // userName "u1" gives "\nu1".
        if ("11".equals(this.userInfoStatus)) {
            str = str + "\n" + this.realName + " " + this.userName;
        } else if ("10".equals(this.userInfoStatus)) {
            str = str + "\n" + this.realName;
        } else if ("01".equals(this.userInfoStatus)) {
            str = str + "\n" + this.userName;
        }
        this.finalContent = str;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return this.realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
