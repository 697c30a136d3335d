/*
 * Declares static net-disk entry points for chat screens: showing the net-disk item in a text
 * view, opening a session's share list, handling net-disk clicks and handling left or right
 * message-adapter clicks. None of these methods contains a statement, so each call returns without
 * effect.
 */
package com.branoro.utils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.drarezo.base.BaseActivity;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.im.api.model.IMMessage;

public class NetDiskUtil {
    /**
     * 显示网盘组
     */
    @McAspect
    public static void showNetDiskItem(AppCompatTextView tv) {
    }

    @McAspect
    public static void toNetDiskShareList(FragmentActivity context, String sessionId) {
    }

    @McAspect
    public static void clickNetDisk(FragmentActivity context, String sessionId, String sessionTeamId) {

    }

    public static void clickAdapterLeft(BaseActivity baseActivity, int messageType, String chatId, JSONObject jsonObject, String fromUserId) {

    }

    public static void clickAdapterRight(BaseActivity baseActivity, IMMessage textMessage, String url, String fromUserId) {

    }

}
