package com.drarezo.mrm.api.model;

import java.io.Serializable;

/**
 * An assistant that can be added to a group; auth marks those already added.
 */
public class AddableAssistantInfo implements Serializable {
    private String id;
    private String name;
    private String icon;
    private String description;
    private boolean auth;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

}
