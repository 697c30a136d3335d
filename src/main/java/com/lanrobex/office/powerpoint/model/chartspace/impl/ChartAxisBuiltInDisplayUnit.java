/*
 * Gives the divisor for an axis's built-in display unit by switching over BuiltType. Each constant
 * maps to a power of ten, e.g. Millions gives 1,000,000.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisDisplayUnits;

public class ChartAxisBuiltInDisplayUnit implements IChartAxisDisplayUnits {

    @Override
    public double getDisplayUnits() {
        // A null builtType makes this switch throw NullPointerException. All nine constants have a
        // case, so the default return of 1000 is reached only by a constant added later.
        switch (builtType) {
            case Hundreds: {
                return 100.0d;
            }
            case Thousands: {
                return 1000.0d;
            }
            case TenThousands: {
                return 10000.0d;
            }
            case HundredThousands: {
                return 100000.0d;
            }
            case Millions: {
                return 1000000.0d;
            }
            case TenMillions: {
                return 10000000.0d;
            }
            case HundredMillions: {
                return 100000000.0d;
            }
            case Billions: {
                return 1000000000.0d;
            }
            case Trillions: {
                // Goes from Billions (10^9) straight to Trillions (10^12); there are no constants
                // in between.
                return 1000000000000.0d;
            }
            default:
                return 1000.0d;
        }
    }

    public enum BuiltType {
        Hundreds,
        Thousands,
        TenThousands,
        HundredThousands,
        Millions,
        TenMillions,
        HundredMillions,
        Billions,
        Trillions,
    }

    public BuiltType builtType;

    public ChartAxisBuiltInDisplayUnit(BuiltType builtType) {
        this.builtType = builtType;
    }
}
