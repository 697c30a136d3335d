package com.drarezo.custom.bizvideo;

public interface BizVideoListener {

    /**
        @param result 授权成功返回 success
     */
    void authResult(String result);
    void onMeetingFinished();

}
