/*
 * Wraps layout calculations done by SDKCore.get_aspect_ratio, get_canvas_available_area and
 * get_element_rect, passing each rect as a JSON string with left, top, width and height and
 * parsing the reply in the same form. Layout types are mapped to ints by toInt before being passed
 * on. On a JSONException every method prints the stack trace and returns null, so callers must
 * handle null.
 */
package com.dalvidor.sdklib.avcomponent;

import android.graphics.Rect;
import android.util.Size;

import com.dalvidor.SdkInterface.Defines;
import com.dalvidor.sdklib.SDKCore;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LayoutHelper is used to get canvas size and element size.
 */
@NBSInstrumented
public class LayoutHelper {
    public static Size getAspectRatio(Rect screen_size, int capacity, Defines.LayoutType layout) {
        try {
            JSONObject json_obj = new JSONObject();
            json_obj.put("left", screen_size.left);
            json_obj.put("top", screen_size.top);
            json_obj.put("width", screen_size.width());
            json_obj.put("height", screen_size.height());

            // GALLERY_AUTO maps to 20, PRESENTER_AUTO to 10, and every other type to 0.
            int layout_int = toInt(layout);
            String str = SDKCore.getInstance().get_aspect_ratio(
                    NBSJSONObjectInstrumentation.toString(json_obj),
                    layout_int,
                    capacity);

            // The reply must hold integer width and height fields, which become the returned Size.
            json_obj = new JSONObject(str);

            int ret_width = json_obj.getInt("width");
            int ret_height = json_obj.getInt("height");
            return new Size(ret_width, ret_height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int toInt(Defines.LayoutType layout) {
        if (layout == Defines.LayoutType.GALLERY_AUTO)
            return 20;
        else if (layout == Defines.LayoutType.PRESENTER_AUTO)
            return 10;
        else
            return 0;
    }

    public static Rect getCanvasSize(Rect screen_rect, int user_num, Defines.LayoutType layout_type) {
        // Runs in two steps: it asks for the aspect ratio for this user count and layout, then for
        // the area of the screen that fits that ratio. A null ratio returns null.
        Size aspect_ratio = getAspectRatio(screen_rect, user_num, layout_type);
        if (aspect_ratio != null) {
            try {
                JSONObject json_obj = new JSONObject();
                json_obj.put("left", screen_rect.left);
                json_obj.put("top", screen_rect.top);
                json_obj.put("width", screen_rect.width());
                json_obj.put("height", screen_rect.height());

                String
                        canvas = SDKCore.getInstance().get_canvas_available_area(
                        NBSJSONObjectInstrumentation.toString(json_obj),
                        aspect_ratio.getWidth(),
                        aspect_ratio.getHeight()
                );

                json_obj = new JSONObject(canvas);

                int left = json_obj.getInt("left");
                int top = json_obj.getInt("top");
                int width = json_obj.getInt("width");
                int height = json_obj.getInt("height");

                Rect target = new Rect();
                // The reply's width and height are turned into right and bottom. Example: left 0,
                // top 40 and size 1280x640 give Rect(0, 40, 1280, 680).
                target.set(left, top, left + width, top + height);
                return target;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Same canvas request as above, but with the aspect ratio given directly instead of computed
     * from a layout.
     */
    public static Rect getCanvasSize(Rect screen_size, int ratio_width, int ratio_height) {
        try {
            JSONObject json_obj = new JSONObject();
            json_obj.put("left", screen_size.left);
            json_obj.put("top", screen_size.top);
            json_obj.put("width", screen_size.width());
            json_obj.put("height", screen_size.height());

            String
                    canvas = SDKCore.getInstance().get_canvas_available_area(
                    NBSJSONObjectInstrumentation.toString(json_obj),
                    ratio_width,
                    ratio_height
            );

            json_obj = new JSONObject(canvas);

            int left = json_obj.getInt("left");
            int top = json_obj.getInt("top");
            int width = json_obj.getInt("width");
            int height = json_obj.getInt("height");

            Rect target = new Rect();
            target.set(left, top, left + width, top + height);
            return target;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the rect of element index within the canvas for the given capacity and layout, in
     * the same left, top, width and height form as the other calls.
     */
    public static Rect getPositionByIndex(Rect canvas_rect, int capacity, Defines.LayoutType layout, int index) {
        try {
            JSONObject json_obj = new JSONObject();
            json_obj.put("left", canvas_rect.left);
            json_obj.put("top", canvas_rect.top);
            json_obj.put("width", canvas_rect.width());
            json_obj.put("height", canvas_rect.height());

            int layout_int = toInt(layout);
            String ret_str = SDKCore.getInstance().get_element_rect(
                    NBSJSONObjectInstrumentation.toString(json_obj),
                    layout_int,
                    capacity,
                    index);

            json_obj = new JSONObject(ret_str);
            int left = json_obj.getInt("left");
            int top = json_obj.getInt("top");
            int width = json_obj.getInt("width");
            int height = json_obj.getInt("height");

            Rect target = new Rect();
            target.set(left, top, left + width, top + height);
            return target;

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return null;
    }

}
