package com.lanrobex.office.word.entity;

import android.content.Context;

import com.lanrobex.office.word.view.WordView;

/**
 * This class store some shared information/object
 */
public class WordContext {
	public WordView.RevisingStyle mRevisingStyle;
	public boolean mInRevisingMode;
	
	public static Context applicationContext;
	
	
	public WordContext() {
		mRevisingStyle = WordView.RevisingStyle.OriginalShowReviStat;

		mInRevisingMode = false;
	}
	
	public static WordContext getInstance(){
		return WordContextHolder.INSTANCE;
	}
	
	public Context applicationContext(){
		return applicationContext;
	}
	/**
	 * call this is not thread-safe now!!!
	 */
	public boolean inRevisingMode(){
		return mInRevisingMode;
	}
	/**
	 * call this is not thread-safe now!!!
	 */
	public void setApplicationContext(Context context){
		// Only the first non-null context is kept, as its application context. Later calls change
		// nothing.
		if(applicationContext==null&&context!=null){
			applicationContext=context.getApplicationContext();
		}
	}
	/**
	 * call this is not thread-safe now!!!
	 */
	public void setRevisingMode(){
		mInRevisingMode=true;
	}
	/**
	 * INSTANCE is created when this holder class is first initialized, on the first getInstance
	 * call.
	 */
	public static final class WordContextHolder{
		public static WordContext INSTANCE=new WordContext();
	}

}
