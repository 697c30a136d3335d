package com.branoro.map.sdk.model;

import java.io.Serializable;

/**
 * A card of a workplace tab in the card editor: the card's module (widgetId), its name, whether it is locked in place (isLock 1) and whether the user may use it.
 */
public class EditCardsInfo implements Serializable {

    private String id;
    private String widgetId;
    private String name;
    /** 1 when the card can't be moved or removed. */
    private int isLock;
    /** Whether the user may use the card. */
    private boolean auth;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }
}
