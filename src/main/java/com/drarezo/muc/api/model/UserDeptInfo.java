package com.drarezo.muc.api.model;

import java.io.Serializable;

/**
 * One department of the signed-in user, with the position held there.
 */
public class UserDeptInfo implements Serializable {

    public String positionName;

    public String deptName;

    public String deptNumber;

    public String getDeptName() {
        return deptName;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public String getPositionName() {
        return positionName;
    }
}
