/*
 * Supplies fixed application settings; PPT_BUILD_SDK switches on the extra work in
 * DocumentSession's prepare step.
 */
package com.lanrobex.office.powerpoint;

import android.content.Context;

public class ApplicationEnviroment {
	public static final boolean PPT_BUILD_SDK = true;
	
	/**
	 * Returns a new instance on each call; the context is not kept.
	 */
	public static ApplicationEnviroment getInstance(Context context){
		return new ApplicationEnviroment(context);
	}
	
	public ApplicationEnviroment(Context context){
	}
	
	public String getCompanyName() {
		return "SDK";
	}
	
	public String getGoogleAnalyticsUid() {
		return "UA-00000000-0";
	}
}
