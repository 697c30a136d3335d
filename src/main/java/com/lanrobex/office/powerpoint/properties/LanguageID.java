/*
 * Language tag for a text run, compared by string equality. DEFAULT is built once, when the class
 * loads, as language-country from the default locale, for example "en-US", or "en-" when the
 * locale has no country.
 */
package com.lanrobex.office.powerpoint.properties;

import java.util.Locale;

/**
 * Language id for run.
 */
public class LanguageID implements Property {

	public static final LanguageID DEFAULT = new LanguageID(Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
	
	@Override
	public boolean equals(Property val) {
		if(val instanceof LanguageID){
			return languageID.equals(((LanguageID)val).languageID);
		}else{
			return false;
		}
	}

	public static final long serialVersionUID = -5960553699644903818L;

	public String languageID;
	
	public String getLanguageID() {
		return languageID;
	}

	public LanguageID() {
	}

	public LanguageID(String languageID) {
		super();
		this.languageID = languageID;
	}
	@Override
	public String toString() {
		return getLanguageID();
	}

}
