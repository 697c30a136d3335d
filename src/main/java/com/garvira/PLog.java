/*
 * Static shortcut over one shared SPLog so callers can log without holding an instance; every
 * method forwards its format, arguments or throwable unchanged to that logger, whose level check
 * and native write decide the output.
 */
package com.garvira;

import com.garvira.comm.SPLog;

public class PLog
{
    /**
     * Built once at class load through getLogp, so it keeps the default tag and every line carries
     * the prefix "[SP] " after prefix() has bracketed the text.
     */
    public static SPLog _log = SPLog.getLogp("[SP]");

    public static void d(String fmt, Object ... params)
    {
        _log.d(fmt, params);
    }

    public static void e(String fmt, Object ...  params)
    {
        _log.e(fmt, params);
    }

    public static void i(String fmt, Object ... params)
    {
        _log.i(fmt, params);
    }

    public static void v(String fmt, Object ... params)
    {
        _log.v(fmt, params);
    }

    public static void w(String fmt, Object ... params)
    {
        _log.e(fmt, params);
    }

    public static void d(Throwable e)
    {
        _log.d("", e);
    }

    public static void e(Throwable e)
    {
        _log.e("", e);
    }

    public static void i(Throwable e)
    {
        _log.i("", e);
    }

    public static void v(Throwable e)
    {
        _log.v("", e);
    }

    public static void w(Throwable e)
    {
        _log.e("", e);
    }

    public static void d(String fmt, Throwable e)
    {
        _log.d(fmt, e);
    }

    public static void e(String fmt, Throwable e)
    {
        _log.e(fmt, e);
    }

    public static void i(String fmt, Throwable e)
    {
        _log.i(fmt, e);
    }

    public static void v(String fmt, Throwable e)
    {
        _log.v(fmt, e);
    }

    public static void w(String fmt, Throwable e)
    {
        _log.e(fmt, e);
    }
}
