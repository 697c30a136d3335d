package com.branoro.luckymoney.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list answer: its rows and whether another page follows.
 */
public class CommonListInfo<M> implements Serializable {

    private int pageIndex;
    private int pageSize;
    private int total;
    private boolean hasNextPage;
    private List<M> list;

    /**
     * Parses a page whose rows are of the class clazz; null or "null" give null.
     */
    public static <M> CommonListInfo<M> objectFromData(String json, Class<M> clazz) {
        return new Gson().fromJson(json, TypeToken.getParameterized(CommonListInfo.class, clazz).getType());
    }

    public List<M> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<M> list) {
        this.list = list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }
}
