package com.lanrobex.office.wio.docmodel.color;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMembers;

/**
 * system color provider, let caller provide system color indeed.
 *
 */
@Keep
@KeepPublicClassMembers
public interface ISystemColorProvider {

    /**
     * Stub is the only constant, so it is the only value a caller can pass to getRGBColor.
     */
    public static enum SystemColorEnum {
        Stub;
    }

    /**
     * return RGB value of system color
     * @param systemColor
     * @return RGB value
     */
    int getRGBColor(SystemColorEnum systemColor);
}
