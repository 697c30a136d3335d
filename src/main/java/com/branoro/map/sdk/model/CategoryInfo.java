package com.branoro.map.sdk.model;

import java.io.Serializable;

/**
 * A category of the app page: its name and its place among the categories.
 */
public class CategoryInfo implements Serializable {

    private String name;
    private int seq;

    public CategoryInfo() {
    }

    public CategoryInfo(String name, int seq) {
        this.name = name;
        this.seq = seq;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
