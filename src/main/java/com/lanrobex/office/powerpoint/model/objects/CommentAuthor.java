/*
 * Holds a comment author's key, name, initials, colour index and last comment index as public
 * fields filled after construction.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.util.Key;

public class CommentAuthor extends PresentationObject {
	public Key ID;
	public String name;	//Comment Author Name
	public String initials;//Comment Author Initials
	public int colorIndex;
	public int lastCommentIndex;
	
	public CommentAuthor(PPTContext context){
		super(context);
	}
}
