package com.garvira.sportal.sdk.auth;

/**
 * The positive button of an SPAuthViewKit message box: its label, and what to run when it is
 * pressed (after the box is dismissed).
 */
public abstract class SPAuthPositiveTask implements Runnable
{
	public String mText;

	public SPAuthPositiveTask(String text)
	{
		mText = text;
	}
}
