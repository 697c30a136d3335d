// Stand-in for the VPN vendor's UEM SDK: only the members this app calls.
package com.garsadex.sdk.sandbox.config;

import java.util.List;

/** The watermark the sandbox draws over the app's screens, as the EMM policy sets it. */
public class WaterMarkConfig {
    private String content;
    private String contentColor;
    private String fontSize;
    private String borderColor;
    private String borderSize;
    private String gradient;
    private String intervalX;
    private String intervalY;
    private String userName;
    private String displayUserName;
    private String phone;
    private boolean timestampEnabled;
    private String enableSparse;
    private String lineSpacing;
    private String columnSpacing;
    private boolean sparseEnabled;
    private boolean showDisplayUsername;
    private boolean showPhoneNumber;
    private boolean showUserName;
    private List<String> showItems;

    public void setContent(String content) { this.content = content; }
    public void setContentColor(String contentColor) { this.contentColor = contentColor; }
    public void setFontSize(String fontSize) { this.fontSize = fontSize; }
    public void setBorderColor(String borderColor) { this.borderColor = borderColor; }
    public void setBorderSize(String borderSize) { this.borderSize = borderSize; }
    public void setGradient(String gradient) { this.gradient = gradient; }
    public void setIntervalX(String intervalX) { this.intervalX = intervalX; }
    public void setIntervalY(String intervalY) { this.intervalY = intervalY; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setDisplayUserName(String displayUserName) { this.displayUserName = displayUserName; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setTimestampEnabled(boolean timestampEnabled) { this.timestampEnabled = timestampEnabled; }
    public void setEnableSparse(String enableSparse) { this.enableSparse = enableSparse; }
    public void setLineSpacing(String lineSpacing) { this.lineSpacing = lineSpacing; }
    public void setColumnSpacing(String columnSpacing) { this.columnSpacing = columnSpacing; }
    public void setSparseEnabled(boolean sparseEnabled) { this.sparseEnabled = sparseEnabled; }
    public void setShowDisplayUsername(boolean showDisplayUsername) { this.showDisplayUsername = showDisplayUsername; }
    public void setShowPhoneNumber(boolean showPhoneNumber) { this.showPhoneNumber = showPhoneNumber; }
    public void setShowUserName(boolean showUserName) { this.showUserName = showUserName; }
    public void setShowItems(List<String> showItems) { this.showItems = showItems; }
}
