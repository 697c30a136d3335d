package com.branoro.serviceno.info;

import java.io.Serializable;
import java.util.List;

/**
 * An entry of a service number's menu: its name, what a tap does (type: send the key as an event, or open the url) and the entries under it.
 */
public class ServiceMenuInfo implements Serializable {
    public String name;
    public String type;
    public String key;
    public String url;
    public List<ServiceMenuInfo> subMenus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<ServiceMenuInfo> getSubMenus() {
        return subMenus;
    }

    public void setSubMenus(List<ServiceMenuInfo> subMenus) {
        this.subMenus = subMenus;
    }
}
