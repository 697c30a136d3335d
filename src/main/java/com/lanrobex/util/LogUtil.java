/*
 * Writes debug-level log lines framed by dashes and tabs, built from fixed labels for content,
 * coordinates, deltas and velocities. The labels are public, non-final statics, so changing one
 * alters every message built after it.
 */
package com.lanrobex.util;

import android.util.Log;

public class LogUtil {
	
	/**
	 * With these values log_Coordinate(tag, 3, 4) logs "-----\t\tx = \t3\t\ty = \t4\t-----".
	 */
	public static String XXXXX_BEFORE = "-----\t";
	public static String XXXXX_AFTER = "\t-----";
	public static String DEBUG = " debug";
	public static String X_POS = "\tx = \t";
	public static String Y_POS = "\ty = \t";
	public static String X_VELO = "\tV(x) = \t";
	public static String Y_VELO = "\tV(y) = \t";
	public static String X_DELTA = "\t△x = \t";
	public static String Y_DELTA = "\t△y = \t";
	
	/**
	 * 一般内容log
	 */
	public static void log_Content(String TAG ,String content){
		Log.d(TAG, XXXXX_BEFORE+content+XXXXX_AFTER);
	}
	
	/**
	 * 带有注释的内容log
	 */
	public static void log_Content_With_Comment(String TAG , String content , String comment){
		// Content and comment are separated by a colon and two tabs, with two more tabs before the
		// closing frame.
		Log.d(TAG, XXXXX_BEFORE+content+":\t\t"+comment+"\t\t"+XXXXX_AFTER);
	}
	/**
	 * 坐标log
	 */
	public static void log_Coordinate(String TAG , int x , int y){
		Log.d(TAG, XXXXX_BEFORE+X_POS+x+"\t"+Y_POS+y+XXXXX_AFTER);
	}
	
	/**
	 * 坐标增量log
	 */
	public static void log_Coordinate_Delta(String TAG , int x , int y){
		Log.d(TAG, XXXXX_BEFORE+X_DELTA+x+"\t"+Y_DELTA+y+XXXXX_AFTER);
	}
	
	/**
	 * X坐标增量log
	 */
	public static void log_Coordinate_Delta_X(String TAG , int x){
		Log.d(TAG, XXXXX_BEFORE+X_DELTA+x+XXXXX_AFTER);
	}
	
	/**
	 * Y坐标增量log
	 */
	public static void log_Coordinate_Delta_Y(String TAG , int y){
		Log.d(TAG, XXXXX_BEFORE+Y_DELTA+y+XXXXX_AFTER);
	}
	
	/**
	 * 带注释的坐标Log
	 */
	public static void log_Coordinate_With_Comment(String TAG ,String s, int x , int y){
		// Same layout as log_Coordinate, preceded by the label s, a colon and two tabs.
		Log.d(TAG, XXXXX_BEFORE+s+":\t\t"+X_POS+x+"\t"+Y_POS+y+XXXXX_AFTER);
	}
	
	/**
	 * X坐标log
	 */
	public static void log_Coordinate_X(String TAG , int x){
		Log.d(TAG, XXXXX_BEFORE+ X_POS+x+XXXXX_AFTER);
	}
	
	/**
	 * Y坐标Log
	 */
	public static void log_Coordinate_Y(String TAG , int y){
		Log.d(TAG, XXXXX_BEFORE + Y_POS+y + XXXXX_AFTER);
	}
	
	/**
	 * 速度log
	 */
	public static void log_Velocity(String TAG , int x , int y){
		Log.d(TAG, XXXXX_BEFORE + X_VELO+x+"\t"+Y_VELO+y+XXXXX_AFTER);
	}
	/**
	 * X轴速度log
	 */
	public static void log_Velocity_X(String TAG , int x){
		Log.d(TAG, XXXXX_BEFORE+X_VELO+x+XXXXX_AFTER);
	}
	
	/**
	 * Y轴速度Log
	 */
	public static void log_Velocity_Y(String TAG , int y){
		Log.d(TAG, XXXXX_BEFORE+Y_VELO+y+XXXXX_AFTER);
	}
	
}
