/*
 * Carries one string value and serves as the entry type of both ItemGroup lists.
 */
package app.model;

public class NamedItem {
	public String value;
}
