package com.lanrobex.office.powerpoint.command;

import java.io.Serializable;

/**
 * Stored in CommandStack, which calls clear once it drops a command for good.
 */
public abstract class Command implements Serializable {
    public static final long serialVersionUID = -8370282454005925157L;

	public abstract void undo();

    public abstract void redo();

    //use to release resources held by the command.
	public abstract void clear();
}
