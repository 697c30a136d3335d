/*
 * Fills in and submits a form automatically when a chosen activity resumes. start installs the
 * item list and registers the singleton for resume events. On each resume, the first item whose
 * activity class name matches is applied to that activity's content view.
 */
package com.garvira.sportal.sdk.robot;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvira.comm.app.SPAppLifecycleHandler;
import com.garvira.comm.app.SPResourseKit;

import java.util.ArrayList;
import java.util.List;

public class SPSSORobot implements SPAppLifecycleHandler.OnActivityResumeListener
{
	public static SPSSORobot	_instance;
	public List<SPSSOItem> 	ssoList = new ArrayList<>();
	public static synchronized SPSSORobot instance() {
		if (_instance != null) {
			return _instance;
		}
		_instance = new SPSSORobot();
		return _instance;
	}
	/**
	 * Stops and returns false at the first input view it cannot find, so the button is clicked
	 * only when every field exists. It returns true only when performClick reports a handled
	 * click.
	 */
	private boolean performSSOClick(Activity activity, SPSSOItem item)
	{
		View rootview = activity.findViewById(android.R.id.content);
		List<String> keys = new ArrayList<>(item.inputs.keySet());
		for (int i = 0; i < keys.size(); i++) 
		{
			String 	id_name = keys.get(i);
			View	view 	= SPResourseKit.findViewByName(rootview, id_name);
			if (view == null) {
				return false;
			}
			if (view instanceof TextView)
			{
				TextView eText = (TextView)view;
				eText.setText(item.inputs.get(id_name));
			}
			else if (view instanceof Spinner) {
			}
		}
		View view = SPResourseKit.findViewByName(rootview, item.button);
		if (view != null && view.performClick()) {
			return true;
		}
		return false;
	}
	@Override
	public void onActivityResume(Activity activity)
	{
		for (SPSSOItem item : ssoList) 
		{
			if (activity.getClass().getName().equals(item.activityClsName)) 
			{
				performSSOClick(activity, item);
				break;
			}
		}
	}
	/**
	 * Unregisters first so that repeated calls never stack listeners; a null or empty list leaves
	 * the robot unregistered.
	 */
	public void start(List<SPSSOItem> soList)
	{
		SPAppLifecycleHandler.removeResumeListener(this);
		ssoList.clear();
		if (soList != null && soList.size() > 0)
		{
			ssoList.addAll(soList);
			SPAppLifecycleHandler.addResumeListener(this);
		}
	}
}
