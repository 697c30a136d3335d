/*
 * Pairs a permission name with its grant-state string; both are set only in the constructor.
 */
package com.obvivex.emmsdk.base.model;

public class AppPermissionModel {
    public String permission; //权限名
    public String mode; //权限赋予状态

    public AppPermissionModel(String permission, String mode) {
        this.permission = permission;
        this.mode = mode;
    }
}
