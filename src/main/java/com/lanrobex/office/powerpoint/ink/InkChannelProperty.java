/*
 * Keeps one channel property as four strings: the channel it applies to, a property name, its
 * value and its units. Values stay text, nothing here parses or validates them, and get/set pairs
 * read and replace each field.
 */
package com.lanrobex.office.powerpoint.ink;

public class InkChannelProperty {

	public String channel;
	public String name;
	public String value;
	public String untis;

	public InkChannelProperty(String channel, String name, String value, String untis) {
		this.channel = channel;
		this.name = name;
		this.value = value;
		this.untis = untis;
	}

	public String getChannel() {
		return channel;
	}

	public String getName() {
		return name;
	}

	public String getUntis() {
		return untis;
	}

	public String getValue() {
		return value;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUntis(String untis) {
		this.untis = untis;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
