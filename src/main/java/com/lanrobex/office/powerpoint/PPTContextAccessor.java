/*
 * Serializes writes to a PPTContext: each append or set forwards to the context inside a
 * synchronized block on its syncObject. That is the same lock the context's key lookups hold.
 * getInstance builds a new accessor on each call, but all accessors for one context share that
 * lock. Exceptions thrown by the context, such as for a duplicate key, propagate once the lock is
 * released.
 */
package com.lanrobex.office.powerpoint;

import com.lanrobex.office.powerpoint.model.objects.BlipResource;
import com.lanrobex.office.powerpoint.model.objects.EmbedFontResource;
import com.lanrobex.office.powerpoint.model.objects.Note;
import com.lanrobex.office.powerpoint.model.objects.NoteMaster;
import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout;
import com.lanrobex.office.powerpoint.model.objects.SlideMaster;
import com.lanrobex.office.powerpoint.properties.PresentationProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleProperties;
import com.lanrobex.office.powerpoint.util.Key;

import javax.annotation.Nonnull;

public class PPTContextAccessor {
	public PPTContext context;

	public PPTContextAccessor(PPTContext context) {
		this.context = context;
	}

	public static PPTContextAccessor getInstance(PPTContext context ) {
		return new PPTContextAccessor(context);
	}

	public PPTContext getPPTContext() {
		return context;
	}

	/**
	 * Runs the clear-then-copy of setPresentationProperties as one step under the lock.
	 */
	public void setPresentationProperties(@Nonnull PresentationProperties pres) {
		synchronized (context.getSyncObject()) {
			context.setPresentationProperties(pres);
		}
	}

	public void appendTableStyle(TableStyleProperties tableStyleProps) {
		synchronized (context.getSyncObject()) {
			context.appendTableStyle(tableStyleProps);
		}
	}

	public void appendSlideLayout(Key key, SlideLayout layout) {
		synchronized (context.getSyncObject()) {
			context.appendSlideLayout(key, layout);
		}
	}

	public void appendSlideMaster(Key key, SlideMaster master) {
		synchronized (context.getSyncObject()) {
			context.appendSlideMaster(key, master);
		}
	}

	public void appendNote(Key key, Note ds) {
		synchronized (context.getSyncObject()) {
			context.appendNote(key, ds);
		}
	}

	public void appendNoteMaster(Key key, NoteMaster master) {
		synchronized (context.getSyncObject()) {
			context.appendNoteMaster(key, master);
		}
	}

	/**
	 * Slides carry no key, so passing the same slide twice appends it twice.
	 */
	public void appendSlide(Slide target) {
		synchronized (context.getSyncObject()) {
			context.appendSlide(target);
		}
	}

	public void appendBlipResource(Key key, BlipResource rsc) {
		synchronized (context.getSyncObject()) {
			context.appendBlipResource(key, rsc);
		}
	}

	public void appendEmbedTypeface(EmbedFontResource reszFont) {
		synchronized (context.getSyncObject()) {
			context.appendEmbedTypeface(reszFont);
		}
	}
}
