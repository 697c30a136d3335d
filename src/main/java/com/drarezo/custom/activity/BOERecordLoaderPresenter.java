/*
 * Requests one page of group or personal message records, filtered by keyword.
 */
package com.drarezo.custom.activity;

public interface BOERecordLoaderPresenter {
    void getGroupWXMsg(String sid, String pageIndex, String keyword);

    void getPersonWXMsg(String sid, String pageIndex, String keyword);
}
