package com.belrozo.videobox.ptapp;

/**
 * A data centre region a meeting's data may go through: its code (dc), the name to show, and
 * whether the user picked it.
 */
public class CustomDCInfo {

    private String dc;
    private String name;
    private boolean select;

    public CustomDCInfo(String dc, String name) {
        this.dc = dc;
        this.name = name;
    }

    public String getDc() {
        return dc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
