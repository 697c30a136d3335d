/*
 * Receives paged message results, the total page count and load failures from the presenter.
 */
package com.drarezo.custom.activity;

import com.drarezo.im.api.model.IMMessage;

import java.util.List;

public interface BOERecordLoaderView {
    void refreshOrLoadMoreResult(int totalPages);

    void groupWXResult(List<IMMessage> ms);

    void personWXMsgResult(List<IMMessage> ms);

    void onLoadError(String message);
}
