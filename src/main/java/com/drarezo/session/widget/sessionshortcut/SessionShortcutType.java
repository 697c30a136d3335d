/*
 * Lists the shortcut entries offered from the session screen, each pairing a string resource for
 * its label with a drawable resource for its icon; the constructor stores both ids, and getText
 * and getIcon return them.
 */
package com.drarezo.session.widget.sessionshortcut;

import com.mobile.boe.R;

public enum SessionShortcutType {
    GROUP_CHAT(R.string.session_shortcut_new_groupchat, R.drawable.p_session_shortcut_group),
    PRIVATE_GROUP(R.string.session_shortcut_new_private_group, R.drawable.p_session_shortcut_private),
    SCAN(R.string.session_shortcut_new_scan, R.drawable.p_session_shortcut_scan),
    VIDEO_AUDIO(R.string.session_shortcut_new_video_audio, R.drawable.mc_ic_session_shortcut_new_video_audio),
    FILE_TRAN(R.string.session_shortcut_new_file_tran, R.drawable.p_session_shortcut_file_transfer),
    SEARCH_GROUP(R.string.session_shortcut_new_search_group, R.drawable.p_session_shortcut_search),
    DEPARTMENT_GROUP(R.string.session_shortcut_new_department_group, R.drawable.p_session_shortcut_department),
    ZOOM_VIDEO(R.string.session_session_shortcut_new_zoom, R.drawable.p_session_shortcut_new_create_umeet),
    SHORTCUT_REMOVE_SORT(R.string.p_start_remove_and_sort,R.drawable.p_start_shortcut_remove_sort),
    SHORTCUT_ADD_TO_DESKTOP(R.string.p_start_add_to_desktop,R.drawable.p_start_shortcut_add_desktop),
    SHORTCUT_MODULE_DETAIL(R.string.p_start_module_detail,R.drawable.p_start_shortcut_module_detail),
    NE_MEETING(R.string.meeting_video_conferences, R.drawable.p_session_shortcut_new_create_zoom);
    /**
     * Holds resource ids exactly as passed to the constructor; they are not checked here, and the
     * getters return these same fields.
     */
    public int text;
    public int icon;

    SessionShortcutType(int text, int icon) {
        this.text = text;
        this.icon = icon;

    }
    /**
     * Returns the drawable id from the constant's declaration; for SCAN this is
     * R.drawable.p_session_shortcut_scan.
     */
    public int getIcon() {
        return icon;
    }

    public int getText() {
        return text;
    }
}
