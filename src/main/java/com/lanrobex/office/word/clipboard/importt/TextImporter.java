/*
 * Applies the styling of pasted Android text to a document at a given insertion position.
 * importTextStyle makes two passes over the Spanned. The first splits it at every CharacterStyle
 * transition and turns each run's spans into character properties through the consumer picked for
 * each span type. The second splits it at URLSpan transitions and inserts a hyperlink for each
 * linked run. The shared instance, held weakly, owns the consumers and a scratch property set.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

import java.lang.ref.WeakReference;

public final class TextImporter {

	public static WeakReference _instance;


	
	
	/**
	 * Scratch set reused across runs while it stays empty; once filled it is handed out, and the
	 * next call makes a new one.
	 */
	public SpanProperties _tempProps;
	public StyleConsumer _styleConsumer = new StyleConsumer();
	public ColorFgConsumer _colorFgConsumer = new ColorFgConsumer();
	public ColorBgConsumer _colorBgConsumer = new ColorBgConsumer();
	public UnderlineConsumer _underlineConsumer = new UnderlineConsumer();
	public StrikethroughConsumer _strikethroughConsumer = new StrikethroughConsumer();
	public SuperscriptConsumer _superscriptConsumer = new SuperscriptConsumer();
	public SubscriptConsumer _subscriptConsumer = new SubscriptConsumer();
	public SizeConsumer _sizeConsumer = new SizeConsumer();
	public TypefaceConsumer _typefaceConsumer = new TypefaceConsumer();

	/**
	 * Applies the character styles and URL spans of cseq to the document, starting at tdPosition.
	 */
	public static void importTextStyle(Spanned cseq, IEditableTextDocument tds, int tdPosition) {
		int l = cseq.length();
		TextImporter ti = TextImporter.getInstance();
		for (int s = 0; s < l;) {
			// Between s and n no CharacterStyle changes, so the spans on character s hold for all
			// of [s, n); e.g. "abcd" bold on 1..3 gives runs 0..1, 1..3 and 3..4, and only 1..3
			// gets properties.
			int n = cseq.nextSpanTransition(s, l, CharacterStyle.class);
			CharacterStyle[] cs = cseq.getSpans(s, s + 1, CharacterStyle.class);
			ElementProperties ep = ti.createCharProperties(cs, tds.getWordDocument());
			if (null != ep) {
				tds.setCharacterProperties(tdPosition + s, n - s, ep);
			}
			s = n;
		}
		for (int s = 0; s < l;) {
			// URLSpan is itself a CharacterStyle but has no consumer, so links are applied only in
			// this pass; only the first URLSpan of each run is used.
			int n = cseq.nextSpanTransition(s, l, URLSpan.class);
			URLSpan[] cs = cseq.getSpans(s, s + 1, URLSpan.class);
			if (null != cs && cs.length > 0) {
				tds.insertHyperLink(tdPosition + s, n - s, cs[0].getURL());
			}
			
			s = n;
		}

	}

	public static TextImporter getInstance() {
		TextImporter result = _instance == null ? null : (TextImporter)_instance.get();
		if (result == null) {
			result = new TextImporter();
			_instance = new WeakReference(result);
		}
		return result;
	}


	/**
	 * Returns the collected properties, or null when no span contributed any.
	 */
	private ElementProperties createCharProperties(CharacterStyle[] cstyles, IWordDocument doc) {
		if (null == _tempProps) {
			_tempProps = new SpanProperties();
		}
		for (CharacterStyle cs : cstyles) {
			IAndroidSpanConsumer isc = getConsumerForObject(cs);
			if (null != isc) {
				isc.setInto(cs, _tempProps, doc);
			}
		}
		// A filled set is returned and the field cleared so this importer never writes into it
		// again; an empty set is kept for the next run.
		if (!_tempProps.isEmpty()) {
			ElementProperties result = _tempProps;
			_tempProps = null;
			return result;
		}
		return null;
	}

	/**
	 * The first matching type wins; span types not listed give null and are skipped by
	 * createCharProperties.
	 */
	private IAndroidSpanConsumer getConsumerForObject(Object cs) {
		if (cs instanceof StyleSpan) {
			return _styleConsumer;
		} else if (cs instanceof UnderlineSpan) {
			return _underlineConsumer;
		} else if (cs instanceof AbsoluteSizeSpan) {
			return _sizeConsumer;
		} else if (cs instanceof ForegroundColorSpan) {
			return _colorFgConsumer;
		} else if (cs instanceof BackgroundColorSpan) {
			return _colorBgConsumer;
		} else if (cs instanceof StrikethroughSpan) {
			return _strikethroughConsumer;
		} else if (cs instanceof SuperscriptSpan) {
			return _superscriptConsumer;
		} else if (cs instanceof SubscriptSpan) {
			return _subscriptConsumer;
		} else if (cs instanceof TypefaceSpan) {
			return _typefaceConsumer;
		}
		return null;
	}
}
