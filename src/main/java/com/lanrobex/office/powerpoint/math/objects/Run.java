/*
 * Wraps a single MathRun as a math element with plain get and set access; the no-argument
 * constructor leaves run null.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.MathRun;

public class Run extends MathElem
{
    public MathRun run;

    public Run(MathRun run)
    {
        super();
        this.run = run;
    }

    public MathRun getRun()
    {
        return run;
    }

    public void setRun(MathRun run)
    {
        this.run = run;
    }

    public Run()
    {
        super();
    }
}
