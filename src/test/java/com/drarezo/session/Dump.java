package com.drarezo.session;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Exploration aid: a view tree with ids, sizes and texts. */
public final class Dump {
    private Dump() {
    }

    public static void tree(View v, String ind, StringBuilder out) {
        String id = "";
        try {
            if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            id = "" + v.getId();
        }
        out.append(ind).append(v.getClass().getSimpleName()).append(' ').append(id).append(' ').append(v.getWidth()).append('x').append(v.getHeight())
                .append(v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " GONE" : " INVIS");
        if (v instanceof TextView) out.append(" \"").append(((TextView) v).getText()).append('"');
        out.append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tree(((ViewGroup) v).getChildAt(i), ind + "  ", out);
    }
}
