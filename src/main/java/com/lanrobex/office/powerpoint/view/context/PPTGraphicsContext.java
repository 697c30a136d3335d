/*
 * Binds the graphics context to a PPTContext: metrics come from its application context, and
 * typefaces come by name from its internal typeface provider.
 */
package com.lanrobex.office.powerpoint.view.context;

import android.graphics.Typeface;

import com.lanrobex.office.powerpoint.PPTContext;

public class PPTGraphicsContext extends AbstractGraphicsContext {
    public PPTContext context;
    public Font font;

    public PPTGraphicsContext(PPTContext context) {
        super(context.getApplicationContext());
        // Assigned before the Font is built, since the Font constructor loads a typeface through
        // loadTypeface, which reads context.
        this.context = context;
        this.font = new Font(this);
    }

    @Override
    public Font getFont() {
        return this.font;
    }

    @Override
    public Typeface loadTypeface(String name) {
        return this.context.getInternalTypefaceProvider().getTypeface(name);
    }
}
