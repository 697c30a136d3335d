/*
 * Writes the main text of the word document to a plain-text file in the given charset, span by
 * span, and copies embedded images it meets. doExport fills _imageMaps while writing.
 * updateImageSources later swaps the recorded copies into the document and clears the map, so it
 * needs doExport to have run first.
 */
package com.lanrobex.office.wio.convert.txt;

import com.lanrobex.office.util.TextSaveHelper;
import com.lanrobex.office.wio.convert.ExporterBase;
import com.lanrobex.office.wio.convert.IImporter;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.impl.CopyHelper;
import com.lanrobex.office.wio.docmodel.impl.ImageFile;
import com.lanrobex.office.wio.docmodel.impl.ReplaceableImageSource;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesBase;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * Exports the word document into plain text.
 */
public class TxtExporter extends ExporterBase {

	/**
	 * Charset name given to TextSaveHelper for encoding the output.
	 */
	public String _charsetName;
	/**
	 * Keyed by the source held in the document, possibly a ReplaceableImageSource wrapper, with
	 * its copy as the value; non-null only between doExport and updateImageSources.
	 */
	public Map<ImageSource, ImageSource> _imageMaps;

	public TxtExporter(String charsetName) {
        _charsetName = charsetName;
	}

	@Override
	public void doExport() throws Exception {
		// Check password if necessary.
		if (_wordDocument.getPasswordToOpen() != null) {
			progressCancel();
		}
		// Read-write mode creates the output file if it does not exist.
		RandomAccessFile raf = new RandomAccessFile(_out, "rw");
		try {
			TextSaveHelper helper = new TextSaveHelper(raf, _charsetName);

			ITextDocument mainText = _wordDocument.getMainText();

			_imageMaps = new HashMap<ImageSource, ImageSource>();

			// A zero length skips the loop, so the progress division never runs with a zero
			// divisor.
			int length = mainText.getTextLength();
			int pos = 0;
			// Walks span by span. Image spans (SpanProperties.Image) and spans with SpecialSymbolSpan
			// set are each
			// written as a single space instead of their text.
			while (pos < length) {
				int end = pos + mainText.howLongIsElementAt(pos,
						ElementPropertiesType.spanProperties);
				ElementPropertiesBase props = mainText.getPropertiesAt(pos,
						ElementPropertiesType.spanProperties);
				int image = props.getIntProperty(SpanProperties.Image, -1);
				if (image == -1) {
					if (!props.getBooleanProperty(SpanProperties.SpecialSymbolSpan, false)) {

						String text = mainText.getText(pos, end - pos).toString();

						helper.writeString(text);
					}
					else {
						helper.writeString(" ");
					}
				}
				else {
					helper.writeString(" ");
					copyImage(image);
				}

				pos = end;

				checkForCancel();
				// Progress is in thousandths of characters passed: 500 of 2000 characters reports
				// 250.
				progress(1000 * pos / length);
			}

			// Buffered output is written out before the finally block closes the file.
			helper.flushOutBuffer();
		} finally {
			raf.close();
		}
	}

	@Override
	public void updateImageSources(File file) throws IOException {
		// Replace image sources with their copies.
		for (int i = 0; i < _wordDocument.getNumImages(); i++) {
			ImageSource oldSource = _wordDocument.getImage(i);
			// Every image is released, whether or not it gets a replacement.
			_wordDocument.releaseImage(i);
			ImageSource replaceableSource = _imageMaps.get(oldSource);
			if (replaceableSource != null) {
				_wordDocument.replaceImageSource(i, replaceableSource);
			}
		}
		_imageMaps = null;
	}

	private void copyImage(int i) {
		ImageSource origSource, source;
		source = _wordDocument.getImage(i);
		// Wrapped sources are unwrapped so the copy is made from the underlying source, while the
		// map stays keyed by the wrapper that updateImageSources looks up.
		if (source instanceof ReplaceableImageSource) {
			origSource = ((ReplaceableImageSource) source)
					.getOriginalSource();
		} else {
			origSource = source;
		}
		// Copy the orig source if:
		// it's not already an existing file.
		if (!(origSource instanceof ImageFile)) {
			// Sources that are already ImageFile instances get no map entry and keep their current
			// source; copies are registered in _tempFiles.
			ImageSource newSource = CopyHelper.copyImageSource(origSource, _wordDocument, _tempFiles);
			// Remember the replacement.
			_imageMaps.put(source, newSource);
		}
		_wordDocument.releaseImage(i);
	}

	@Override
	public boolean compatibleWith(IImporter importer) {
		return false;
	}

	@Override
	public int getFileType() {
		return 2;
	}
}
