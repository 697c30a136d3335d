/*
 * Lists the document families, each with a numeric id. of scans the constants in order and returns
 * null when no id matches, so of(6) yields null.
 */
package com.lanrobex.office;

import javax.annotation.Nullable;

public enum DocumentType
{
	WORD(1),

	EXCEL(2),

	PPT(3),

	PDF(4),

	CHM(5);

	private DocumentType(int identify)
	{
		this.identify = identify;
	}

	public final int identify;

    @Nullable
	public static DocumentType of(int identify)
	{
		for (DocumentType entry : DocumentType.values())
		{
			if (identify == entry.getIdentify())
			{
				return entry;
			}
		}
		return null;
	}

	public int getIdentify()
	{
		return this.identify;
	}
}
