/*
 * Mutable holder for a parsed list policy: a target type, a target package and three string lists.
 * PushPolicyManager reads the target type with allowedItems for URL and app lists, and
 * blockedItems with exceptionItems for iptables rules. Each setter stores the caller's list
 * reference directly.
 */
package app.push.policy;

import java.util.List;

public final class AppListPolicyModel {
    public String targetType;

    public String targetPackage;

    public List<String> allowedItems;

    public List<String> blockedItems;

    public List<String> exceptionItems;
    

    public final String getTargetType() {
        return targetType;
    }
    
    public final void setTargetPackage(String str) {
        targetPackage = str;
    }
    
    public final void setAllowedItems(List<String> list) {
        allowedItems = list;
    }
    
    public final List<String> getAllowedItems() {
        return allowedItems;
    }

    public final void setTargetType(String str) {
        targetType = str;
    }

    public final void setBlockedItems(List<String> list) {
        blockedItems = list;
    }

    public final List<String> getBlockedItems() {
        return blockedItems;
    }

    public final void setExceptionItems(List<String> list) {
        exceptionItems = list;
    }

    public final List<String> getExceptionItems() {
        return exceptionItems;
    }
}
