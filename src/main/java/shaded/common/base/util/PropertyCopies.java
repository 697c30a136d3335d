package shaded.common.base.util;

import com.lanrobex.office.powerpoint.properties.LineProperties;

/**
 * Defensive copies of shared property objects, so a getter never hands out an object that the
 * model keeps changing.
 */
public final class PropertyCopies {
    private PropertyCopies() {
    }

    /**
     * An independent copy of the line properties.
     */
    public static LineProperties copyOf(LineProperties properties) {
        return (LineProperties) properties.clone();
    }
}
