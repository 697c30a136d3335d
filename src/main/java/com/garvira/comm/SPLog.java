/*
 * Builds log lines for both a native log and Android Logcat. Each public d/e/i/v/w call first runs
 * writeLog, which always hands a time-stamped line with the level label, a fixed marker, the
 * instance prefix and the formatted message to the native writer. The call then prints the shorter
 * returned text to Logcat only if the shared static level allows that severity. The level is one
 * static field for all instances, while tag and prefix belong to each instance.
 */
package com.garvira.comm;

import android.text.TextUtils;
import android.util.Log;

import com.garvira.comm.utils.SPStringUtil;
import com.garvira.sportal.jni.LibSecurePortal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Pattern;

public class SPLog
{
    /**
     * SimpleDateFormat is not thread-safe, which is why writeLog formats with it only inside a
     * block synchronized on this object.
     */
    public static final SimpleDateFormat LOG_TIME_FMT = new SimpleDateFormat("[HH:mm:ss]", Locale.getDefault());

    public static final int LEVEL_ALL = 0;
    public static final int LEVEL_VERBOSE = 2;
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_WARN = 5;
    public static final int LEVEL_ERROR = 6;
    public static final int LEVEL_OFF = 8;

    public static final String TAG = "vpnclient";

    public String _tag = TAG;

    public String _prefix = null;

    public SPLog(String tag)
    {
        _tag = TextUtils.isEmpty(tag) ? TAG : tag;
        _prefix = "";
    }

    /**
     * Returns "" for a null pattern and the pattern unchanged when there are no arguments, so a
     * literal '%' in an argument-free message is never parsed; otherwise it formats in English
     * locale, e.g. ("%d of %d", [2, 5]) gives "2 of 5".
     */
    public static String format(String fmt, Object[] obj)
    {
        if (fmt == null)
            return "";

        if (obj == null || obj.length == 0)
            return fmt;

        StringBuilder buffer = new StringBuilder(fmt.length() + (obj == null ? 0 : obj.length * 10));
        Formatter formatter = new Formatter(buffer, Locale.ENGLISH);
        fmt = formatter.format(fmt, obj).toString();
        formatter.close();
        return fmt;
    }

    public static SPLog getLog(String tag)
    {
        return new SPLog(tag);
    }

    public static SPLog getLogp(String prefix)
    {
        return new SPLog(TAG).prefix(prefix);
    }

    /**
     * Shared by all instances and starts at 0 (LEVEL_ALL), so until setLevelByName runs every
     * severity reaches Logcat; the native write never checks it.
     */
    public static int level;

    /**
     * Matching ignores case and surrounding spaces, so " Info " sets LEVEL_INFO; "all", "trace"
     * and "verbose" all map to LEVEL_VERBOSE, no name selects LEVEL_OFF, and unlisted names leave
     * the level unchanged.
     */
    public static void setLevelByName(String logLevel)
    {
        logLevel = SPStringUtil.opt(logLevel).trim().toLowerCase(Locale.ENGLISH);

        if ("all".equals(logLevel))
            level = LEVEL_VERBOSE;
        else if ("trace".equals(logLevel))
            level = LEVEL_VERBOSE;
        else if ("verbose".equals(logLevel))
            level = LEVEL_VERBOSE;
        else if ("debug".equals(logLevel))
            level = LEVEL_DEBUG;
        else if ("info".equals(logLevel))
            level = LEVEL_INFO;
        else if ("warn".equals(logLevel))
            level = LEVEL_WARN;
        else if ("error".equals(logLevel))
            level = LEVEL_ERROR;
    }

    /**
     * The level parameter is reused to hold the Logcat text, captured after the message is
     * appended but before the throwable text and time stamp are added, since Logcat gets the
     * throwable separately and stamps its own time; the full line goes to the native writer as
     * bytes in the platform default charset.
     */
    private String writeLog(String level, String fmt, Object[] obj, Throwable throwable)
    {
        StringBuilder buffer = new StringBuilder();

        buffer.append(level);
        buffer.append("[vpncli]");
        buffer.append(_prefix);

        if (!TextUtils.isEmpty(fmt))
        {
            if (obj == null || obj.length <= 0)
                buffer.append(fmt);
            else
                buffer.append(format(fmt, obj));
        }

        level = buffer.toString();

        if (throwable != null)
        {
            buffer.append(": ");
            buffer.append(throwable.toString());
        }

        synchronized (LOG_TIME_FMT)
        {
            buffer.insert(0, LOG_TIME_FMT.format(new Date()));
        }

        fmt = buffer.toString();

        byte[] bytes = fmt.getBytes();

        LibSecurePortal.nativeLogWrite(bytes, bytes.length);

        return level;
    }

    public void d(String fmt, Object ... params)
    {
        String text = writeLog("[debug]", fmt, params, null);
        if (level <= LEVEL_DEBUG)
        {
            Log.i(_tag, text);
        }
    }

    public void e(String fmt, Object ...  params)
    {
        String text = writeLog("[error]", fmt, params, null);
        if (level <= LEVEL_ERROR)
        {
            Log.e(_tag, text);
        }
    }

    public void i(String fmt, Object ... params)
    {
        String text = writeLog("[info ]", fmt, params, null);
        if (level <= LEVEL_INFO)
        {
            Log.i(_tag, text);
        }
    }

    /**
     * Normalises the prefix to one bracketed token plus a space: "SP" and "[SP]" both become "[SP]
     * " because the doubled "[[SP]]" collapses, and null or empty gives "". Returns this so it
     * chains after the constructor, as getLogp does.
     */
    public SPLog prefix(String prefix)
    {
        _prefix = prefix;

        if (!TextUtils.isEmpty(_prefix))
        {
            // 格式化fix成 [fix] , 避免重复[[]]
            _prefix = ("[" + _prefix.trim() + "]").replaceAll(Pattern.quote("[["), "[");
            _prefix = _prefix.replaceAll(Pattern.quote("]]"), "]").trim() + " ";
        }
        else
            _prefix = "";

        return this;
    }

    public void v(String fmt, Object ... params)
    {
        String text = writeLog("[trace]", fmt, params, null);
        if (level <= LEVEL_VERBOSE)
        {
            Log.i(_tag, text);
        }
    }

    public void w(String fmt, Object ... params)
    {
        String text = writeLog("[warn ]", fmt, params, null);
        if (level <= LEVEL_WARN)
        {
            Log.w(_tag, text);
        }
    }

    /**
     * Throwable-only variants pass a null message, so the text is just the level label, marker and
     * prefix, with the throwable handed to Logcat for its stack trace.
     */
    public void d(Throwable throwable)
    {
        String text = writeLog("[debug]", null, null, throwable);
        if (level <= LEVEL_DEBUG)
        {
            Log.i(_tag, text, throwable);
        }
    }

    public void e(Throwable throwable)
    {
        String text = writeLog("[error]", null, null, throwable);
        if (level <= LEVEL_ERROR)
        {
            Log.e(_tag, text, throwable);
        }
    }

    public void i(Throwable throwable)
    {
        String text = writeLog("[info ]", null, null, throwable);
        if (level <= LEVEL_INFO)
        {
            Log.i(_tag, text, throwable);
        }
    }

    public void v(Throwable throwable)
    {
        String text = writeLog("[trace]", null, null, throwable);
        if (level <= LEVEL_VERBOSE)
        {
            Log.i(_tag, text, throwable);
        }
    }

    public void w(Throwable throwable)
    {
        String text = writeLog("[warn ]", null, null, throwable);
        if (level <= LEVEL_WARN)
        {
            Log.w(_tag, text, throwable);
        }
    }

    /**
     * No arguments are passed, so the message is appended as-is without formatting, and the native
     * line ends with ": " and the throwable's toString().
     */
    public void d(String fmt, Throwable throwable)
    {
        String text = writeLog("[debug]", fmt, null, throwable);
        if (level <= LEVEL_DEBUG)
        {
            Log.i(_tag, text, throwable);
        }
    }

    public void e(String fmt, Throwable throwable)
    {
        String text = writeLog("[error]", fmt, null, throwable);
        if (level <= LEVEL_ERROR)
        {
            Log.e(_tag, text, throwable);
        }
    }

    public void i(String fmt, Throwable throwable)
    {
        String text = writeLog("[info ]", fmt, null, throwable);
        if (level <= LEVEL_INFO)
        {
            Log.i(_tag, text, throwable);
        }
    }

    public void v(String fmt, Throwable throwable)
    {
        String text = writeLog("[trace]", fmt, null, throwable);
        if (level <= LEVEL_VERBOSE)
        {
            Log.i(_tag, text, throwable);
        }
    }

    public void w(String fmt, Throwable throwable)
    {
        String text = writeLog("[warn ]", fmt, null, throwable);
        if (level <= LEVEL_WARN)
        {
            Log.w(_tag, text, throwable);
        }
    }
}
