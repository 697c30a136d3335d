/*
 * Contract for reacting to an accessibility event together with its root node, binding an
 * AccessibilityService, and keeping separate enabled and active flags.
 */
package app.control;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * 无障碍功能处理器接口
 */
public interface AccessibilityHandler {

    /** 处理无障碍事件 */
    boolean handleEvent(AccessibilityEvent event, AccessibilityNodeInfo rootNode);

    boolean isAccessibilityEnabled();

    void setAccessibilityEnabled(boolean enabled);

    /** 绑定无障碍服务 */
    void bindService(AccessibilityService service);

    void setServiceActive(boolean active);
}
