/*
 * Queries the activity manager for running tasks, checks whether a task id is among them, and asks
 * the system, through reflection, to bring a task to the front.
 */
package com.lanrobex.util;

import android.app.ActivityManager;
import android.content.Context;

import com.lanrobex.build.DebugConfig;

import java.lang.reflect.Method;
import java.util.List;

import javax.annotation.Nonnull;

public class TaskUtils {
	@Nonnull
	public static List<ActivityManager.RunningTaskInfo> getRunningTasks(@Nonnull Context context) throws SecurityException {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for as many tasks as the system will report.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
		return tasks;
	}

	public static boolean isTaskRunning(@Nonnull List<ActivityManager.RunningTaskInfo> tasks, int taskId) {
		// Linear scan comparing each task's id; an empty list gives false.
		for (ActivityManager.RunningTaskInfo task : tasks) {
			if (task.id == taskId) {
				return true;
			}
		}
		return false;
	}

	public static boolean isTaskRunning(Context context, int taskId) throws SecurityException {
		List<ActivityManager.RunningTaskInfo> tasks = getRunningTasks(context);
		return isTaskRunning(tasks, taskId);
	}

	public static boolean moveTaskToFront(int taskId) {
		try {
			// The class and methods are found by name at run time, so a missing one surfaces as an
			// exception caught below.
			Class<?> ActivityManagerNativeClass = Class.forName("android.app.ActivityManagerNative");
			Method getDefault = ActivityManagerNativeClass.getMethod("getDefault");
			Method moveTaskToFront = ActivityManagerNativeClass.getMethod("moveTaskToFront", Integer.TYPE);
			Object o = getDefault.invoke(null);
			moveTaskToFront.invoke(o, taskId);
			return true;
		} catch (Exception e) {
			// Any failure, including one thrown by the invoked call, is logged as a warning and
			// reported as false.
			DebugConfig.w(e);
			return false;
		}
	}
}
