/*
 * Pairs a list of removed items with a list of installed items.
 */
package app.model;

import java.util.List;

public class ItemGroup {
	public List<NamedItem> removedItems;
	public List<NamedItem> installedItems;
}
