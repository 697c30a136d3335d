/*
 * States a document's signature can be in: unsupported, unsigned or signed.
 */
package com.lanrobex.office.pdf.core;

public enum SignatureState
{
	NoSupport,
	Unsigned,
	Signed;
}
