/*
 * A sequence step that accepts any tag listed in its map. checkTag strips the prefix of the
 * descriptor's namespace and looks up the result, reporting the matched handler in res[0].
 */
package com.lanrobex.office.OOXML;

import java.util.HashMap;

public class OOXMLChoiceSequenceDescriptor extends OOXMLSequenceDescriptor
{
	public HashMap<String, OOXMLTagHandler> _map;

	public OOXMLChoiceSequenceDescriptor(int nsid, HashMap<String, OOXMLTagHandler> map)
	{
		super(nsid, null, null);
		_map = map;
	}
	
	public OOXMLChoiceSequenceDescriptor(int nsid, HashMap<String, OOXMLTagHandler> map, boolean required)
	{
		super(nsid, null, null, required);
		_map = map;
	}
	
	@Override
	public boolean checkTag(String name, OOXMLParser parser, OOXMLTagHandler[] res)
	{
		// res must have at least one slot. It is set to null on a miss, so stale handlers never
		// leak from an earlier call.
		String strippedName = OOXMLTagHandler.StripTagName(name, parser.GetNameSpaceByID(nameSpaceID)) ;
		
		if (_map.containsKey(strippedName))
		{
			res[0] = (OOXMLTagHandler)_map.get(strippedName);
			return true;
		}
		else
		{	
			res[0] = null;
			return false;
		}		
	}
}
