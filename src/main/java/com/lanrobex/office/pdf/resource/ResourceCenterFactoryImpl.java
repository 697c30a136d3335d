/*
 * Hands out one ResourceCenterImpl, created when the class initialises, to every caller.
 */
package com.lanrobex.office.pdf.resource;

import proguard.annotation.Keep;

@Keep
public class ResourceCenterFactoryImpl implements ResourceCenterFactory
{
    public static final ResourceCenter RESOURCE_CENTER = new ResourceCenterImpl();
    @Override
    public ResourceCenter getResourceCenter()
    {
        return RESOURCE_CENTER;
    }

}
