/*
 * Holds one url entry: an int id, the url text, a String urlId and an int urlType, exposed as
 * public fields with plain accessors; the ints default to 0 and the Strings to null.
 */
package com.obvivex.emmsdk.base.model;

public class UrlModel {
	public int id;
	public String url;
	public String urlId;
	public int urlType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrlId() {
		return urlId;
	}

	public void setUrlId(String urlId) {
		this.urlId = urlId;
	}

	public int getUrlType() {
		return urlType;
	}

	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}

}
