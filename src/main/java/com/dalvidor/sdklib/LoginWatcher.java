/*
 * Tracks login status messages by their type string, treating other types as no-ops. A success
 * marks the user as logged in, clears the error count and tells the listener with false, while
 * each error raises the count. Once no login has succeeded and the count reaches the threshold of
 * 2, isMessageBlocked reports true until reset or a success.
 */
package com.dalvidor.sdklib;

import android.util.Log;

public class LoginWatcher {
    public static final String TAG = "LoginWatcher";

    // 登录结果错误计数阈值，达到该阈值后不抛出message到上层
    public final int enable_pass_threshold = 2;

    public boolean isLogined(){
      return mIsLogined;
    }
    public boolean isLoginMessage(String type){
        // A null type throws NullPointerException.
        return (type.equals(LOGIN_ERROR) || type.equals(LOGIN_SUCCESS)) ? true : false;
    }

    public boolean isMessageBlocked(){
        if(mIsLogined){
            return false;
        } else {
            // For example, after two LOGIN_ERROR messages without a success the count is 2, so
            // messages are blocked; after one error they are not.
            return (mLoginErrMsgCount >= enable_pass_threshold);
        }
    }

    public void onMessage(String type, String value){
       if(type.equals(LOGIN_SUCCESS)) {
            mIsLogined = true;
            mLoginErrMsgCount = 0;
           // Unlike the two helpers below, this call has no null check, so a success message
           // before setListener raises NullPointerException.
           mListener.onNotify(false);
       } else if (type.equals(LOGIN_ERROR)) {
           // The count is logged before the increment, so the first error logs 0.
           Log.i(TAG, String.format("--------Login error times count : %d-------", mLoginErrMsgCount));
           mLoginErrMsgCount++;
       }
    }

    public void reset(){
        mIsLogined = false;
        mLoginErrMsgCount = 0;
        Log.i(TAG, "--------Reset login error count!--------");
    }

    public void setListener(LogoutListener l){
        mListener = l;
    }

    public void cleanLoginFlag(){
      if(mListener != null){
        mListener.clearLogin();
      }
    }

    public void triggerLogout(){
      if(mListener != null){
        mListener.onNotify(true);
      }
    }

    /**
     * These type strings are static but not final, so reassigning them changes which messages
     * onMessage and isLoginMessage recognize.
     */
    public static String LOGIN_SUCCESS = "loginstatus_ok";
    public static String LOGIN_ERROR = "loginStatus_failed";
    public boolean mIsLogined = false;
    public int mLoginErrMsgCount = 0;
    public LogoutListener mListener = null;
}
