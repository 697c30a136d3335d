/*
 * Handler bound to a single tag name. The namespace ID chooses how the tag's namespace is found: 0
 * means the parser's main namespace, and any other value is looked up among the declarations
 * currently in scope.
 */
package com.lanrobex.office.OOXML;

public abstract class OOXMLFixedTagHandler extends OOXMLTagHandler {

	public int expectedNamespaceID;
	public String fixedTagName;

	public OOXMLFixedTagHandler(String fixedTagName) {
		this(0, fixedTagName);
	}

	public OOXMLFixedTagHandler(int expectedNamespaceID, String fixedTagName) {
		this.expectedNamespaceID = expectedNamespaceID;
		this.fixedTagName = fixedTagName;
	}

	@Override
	public OOXMLNameSpace getExpectedTagNameSpace(OOXMLParser parser) {
		OOXMLNameSpace nameSpace;
		// ID 0 is the default from the one-argument constructor. A non-zero ID that no in-scope
		// declaration carries makes GetNameSpaceByID return null.
		if (expectedNamespaceID == 0) {
			nameSpace = parser.GetMainNameSpace();
		} else {
			nameSpace = parser.GetNameSpaceByID(expectedNamespaceID);
		}
		return nameSpace;
	}

	@Override
	public String getTagName() {
		return fixedTagName;
	}

}
