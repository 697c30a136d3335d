/*
 * Sorts service entries by the natural order of businessType through compareValues, which puts
 * null values first.
 */
package com.branoro.serviceno

import com.branoro.serviceno.info.ServiceInfo

class BusinessTypeComparator : Comparator<ServiceInfo> {
    override fun compare(x: ServiceInfo, y: ServiceInfo): Int {
        return compareValues(x.businessType, y.businessType)
    }
}
