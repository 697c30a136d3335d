package com.branoro.serviceno.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The menu of a service number as stored locally: the menu items as JSON, by service id.
 */
@DatabaseTable(tableName = "ServiceMenuTable")
public class ServiceMenuLocalInfo {
    @DatabaseField(columnName = "sid", id = true)
    public String serviceId;
    @DatabaseField(columnName = "content")
    public String content;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
