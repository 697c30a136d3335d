/*
 * Resource entity holding a hyperlink string; setEntity stores it and getResource returns it as
 * stored, or null until set.
 */
package com.lanrobex.office.powerpoint.extract;

public class HyperLinkResourceEntity extends ResourceEntity<String> {
	
	public String hyperLink;

	public HyperLinkResourceEntity(ResourcePath resPath) {
		super(resPath);
	}
	
	public void setEntity(String link) {
		this.hyperLink = link;
	}
	
	@Override
	public String getResource() {
		return this.hyperLink;
	}

}
