package com.garvira.sportal.sdk.robot;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One single sign-on step for SPSSORobot: the activity (by class name) it applies to, the text to
 * put into its inputs (view id name to text, filled in the order given), and the id name of the
 * button to click afterwards.
 */
public class SPSSOItem
{
	public String activityClsName = "";
	public Map<String, String> inputs = new LinkedHashMap<>();
	public String button = "";
}
