/*
 * Holds the view-permission data that the server returns inside a Result. Only viewLimit is read
 * elsewhere: the provider stores it locally.
 */
package com.drarezo.filepermission;

import java.util.List;

public class FilePermission {
    public String limitType;
    /**
     * True means file viewing is limited. The provider stores this value and reports permission as
     * its negation.
     */
    public boolean viewLimit;
    public List<Integer> limitTerminalTypeList;

    public FilePermission() {
    }

    public List<Integer> getLimitTerminalTypeList() {
        return limitTerminalTypeList;
    }

    public String getLimitType() {
        return limitType;
    }

    public boolean isViewLimit() {
        return viewLimit;
    }

    public void setLimitTerminalTypeList(List<Integer> limitTerminalTypeList) {
        this.limitTerminalTypeList = limitTerminalTypeList;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public void setViewLimit(boolean viewLimit) {
        this.viewLimit = viewLimit;
    }
}
