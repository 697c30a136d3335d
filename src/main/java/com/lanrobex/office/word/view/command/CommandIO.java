/*
 * Maps each edit command class to a short text id and back, so that a saved command log can name a
 * command by id and a reader can rebuild the matching class. The static block registers the known
 * commands once, at class load. Both maps are filled only through put, which keeps them in step.
 * VERSION is the log format number that is written and checked as the log's first line.
 */
package com.lanrobex.office.word.view.command;

import java.util.HashMap;
import java.util.Map;

public abstract class CommandIO {
	
	public static final int VERSION = 1;
	
	public static final boolean DEBUG = false;
	
	public final static Map<Class<? extends EditCommand>, String> CMD_IDS = new HashMap<Class<? extends EditCommand>, String>();
	
	public final static Map<String, Class<? extends EditCommand>> CMD_CLASSES = new HashMap<String, Class<? extends EditCommand>>();
	
	static {
		// Each id is written on its own line ahead of the command's state, so ids must be unique
		// and must not change once logs exist.
		put("ispt", InsertPlainTextCommand.class);
		put("isim", InsertImageCommand.class);
		put("ishl", InsertHyperlinkCommand.class);
		put("edhl", EditHyperlinkCommand.class);
		put("d", DeleteCommand.class);
		put("isbm", InsertBookmarkCommand.class);
		put("db", DeleteBookmarkCommand.class);
		put("tli", ToggleListItemCommand.class);
		put("iid", IncreaseIndentCommand.class);
		put("p", PasteCommand.class);
		put("fmfs", FormatFontStyleCommand.class);
		put("fmps", FormatParagraphStyleCommand.class);
	}
	
	public static Class<? extends EditCommand> getEditCommandClassById(String id) {
		return CMD_CLASSES.get(id);
	}
	
	public static String getEditCommandIdByClass(Class<? extends EditCommand> cls) {
		return CMD_IDS.get(cls);
	}
	
	/**
	 * A repeated id replaces the class stored under it, but the earlier class keeps its own entry
	 * pointing at that id.
	 */
	public static void put(String id, Class<? extends EditCommand> cls) {
		CMD_IDS.put(cls, id);
		CMD_CLASSES.put(id, cls);
	}
	
}
