/*
 * Callback contract for gallery user changes: batches of user ids arrive as added, removed,
 * updated, video on, video off or active, along with calls that set the page, clear all users and
 * set the render type.
 */
package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 用户变化回调接口
 */
public interface UserListListener {
    void onUsersAdded(@NonNull List<Long> ids);

    void setPage(int page);

    /** The page shown is now the one of the index. */
    void onPageSelected(int index);

    void onUsersRemoved(@NonNull List<Long> ids);

    void clearUsers();

    void onUsersUpdated(@NonNull List<Long> ids);

    void setRenderType(int renderType);

    void onVideoOn(@NonNull List<Long> ids);

    void onVideoOff(@NonNull List<Long> ids);

    void onActiveUsers(@NonNull List<Long> ids);
}
