/*
 * Debug helpers. init records in the public AppDebuggable flag whether the installed package is
 * marked debuggable, and the other methods print the current stack or write a bitmap to a
 * temporary PNG file.
 */
package com.lanrobex.sdk.view.excel.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Debug {

    public static boolean AppDebuggable = false;

    public static void printStackTrace(){
        try {
            // The exception is thrown only to capture the caller's stack, which is then printed to
            // standard error.
            throw new Exception();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }


    public static void init(Context context){
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Non-debuggable packages return here, and any lookup failure returns from the catch,
            // so AppDebuggable stays false in both cases.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                return;
            }
            AppDebuggable = true;
        } catch (Exception e) {
            return;
        }
        try {
            // With assertions enabled this throws AssertionError, which the empty catch swallows.
            assert(false);
        } catch (Throwable e) {

        }
    }
    
	  public static void dumpStream(InputStream stream, String filename){
	  }
	  
	  public static void dumpBitmap(Bitmap bmp, String filename){
		  try {
			  // The suffix "png" is appended as given, with no dot, after a generated name in the
			  // default temp directory. Failures are printed, not thrown.
			  FileOutputStream os = new FileOutputStream(File.createTempFile(filename, "png"));
			  bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
			  os.close();
		  } catch (Throwable e) {
			  e.printStackTrace();
		  }
	  }	
}
