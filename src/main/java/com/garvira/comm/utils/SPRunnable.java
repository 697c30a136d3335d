/*
 * Abstract Runnable that carries one user object of type E, given at construction or later, for
 * run() to read; it is null by default.
 */
package com.garvira.comm.utils;

/**
 *
 * 携带用户数据的Runnable类
 *
 */
public abstract class SPRunnable<E> implements Runnable {
    public E mUserObject = null;

    public SPRunnable() {
        this(null);
    }
    
    public E getUserObject() {
        return mUserObject;
    }
    
    public void setUserObject(E userObj) {
        mUserObject = userObj;
    }
    
    public SPRunnable(E userObj) {
        mUserObject = userObj;
    }
}
