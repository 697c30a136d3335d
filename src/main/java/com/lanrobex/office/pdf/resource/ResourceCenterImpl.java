/*
 * Provides the built-in ResourceCenter: text comes from a fixed string table, and the text-entry
 * layout is a multi-line EditText built in code. Drawable ids have no matching case, so they end
 * in NotFoundException. loadBitmap reads a classpath resource through openStream and decodes it
 * through the instrumented BitmapFactory wrapper, always closing the stream.
 */
package com.lanrobex.office.pdf.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.io.InputStream;

@NBSInstrumented
public class ResourceCenterImpl extends ResourceCenter
{
    /**
     * Entries are ordered to match the STRING_ constants 0 to 7; "%1$s" is a positional format
     * argument, filled with a path by String.format.
     */
    public static final String[] STRING_ARRAY = new String[] {
            "",
            "Cannot open file: %1$s",
            "Cannot open buffer",
            "Fill out text field",
            "Not supported",
            "Cancel",
            "Okay",
            "Choose value"
    };

    @Override
    public Drawable getDrawableResource(Context context, int drawableId)
    {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
        switch (drawableId)
        {
            default:
                throw new Resources.NotFoundException("Resource not found : " + drawableId);
        }
    }

    @Override
    public View getLayoutResource(Context context, int layoutId)
    {
        switch (layoutId)
        {
            case LAYOUT_TEXTENTRY:
                // A multi-line EditText at least three lines tall, filling the parent's width with
                // its height wrapped to content.
                EditText et = new EditText(context);
                et.setSingleLine(false);
                et.setMinLines(3);
                et.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                et.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                return et;
            default:
                throw new Resources.NotFoundException("Resource not found : " + layoutId);
        }
    }

    @Override
    public String getTextResource(Context context, int txtId)
    {
        // The id is used directly as an array index, with no range check.
        return STRING_ARRAY[txtId];
    }

    public static InputStream openStream(String name)
    {
        // Class.getResourceAsStream resolves relative names against the package of
        // ResourceCenterFactoryImpl and returns null when the resource is absent.
        return ResourceCenterFactoryImpl.class.getResourceAsStream(name);
    }

    public static Bitmap loadBitmap(String name, BitmapFactory.Options opts)
            throws Resources.NotFoundException
    {
        InputStream stream = openStream(name);
        // A missing resource becomes NotFoundException rather than a null bitmap.
        if (stream == null)
        {
            throw new Resources.NotFoundException(name);
        }
        try
        {
            return NBSBitmapFactoryInstrumentation.decodeStream(stream, null, opts);
        }
        finally
        {
            // Close failures are ignored so they cannot hide the decode result or its exception.
            try
            {
                stream.close();
            }
            catch (IOException e)
            {
            }
        }
    }
}
