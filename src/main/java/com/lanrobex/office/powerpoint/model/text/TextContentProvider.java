/*
 * Pairs an original in-memory text buffer with an optional edited one, which is created only when
 * the constructor is told the text is editable, so getEditedContent returns null otherwise.
 */
package com.lanrobex.office.powerpoint.model.text;

import java.io.Serializable;

public class TextContentProvider  implements Serializable {

	public static final long serialVersionUID = -96318649063592178L;
	public ITextContent original;
	public ITextContent edited;


	public TextContentProvider(String id, boolean isEditable) {
		original = new TextContentMemoryImpl();
		if (isEditable)
			edited = new TextContentMemoryImpl();
	}

	public ITextContent getEditedContent() {
		return edited;
	}

	public ITextContent getOriginalContent() {
		return original;
	}

	public void flush() {
	}
}
