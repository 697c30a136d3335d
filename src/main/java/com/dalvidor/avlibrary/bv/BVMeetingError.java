/*
 * Translates integer meeting error codes into their constant names through a static table filled
 * once when the class loads.
 */
package com.dalvidor.avlibrary.bv;

import java.util.HashMap;
import java.util.Map;

public class BVMeetingError implements MeetingErrorDescriptor{
	
	  /**
	   * Keys 0 to 22, 99, 100 and 101 are filled below; any other code, such as 23 or -1, is
	   * absent.
	   */
	  public static final Map<Integer, String> mKeyValues = new HashMap<Integer, String>();
	  
        static {
        	// Code 0 is the success entry; every other entry names a failure or error.
        	mKeyValues.put(0, "MEETING_SUCCESS");
          	mKeyValues.put(1, "MEETING_FAIL_INCORRECT_MEETING_NUMBER");
            mKeyValues.put(2, "MEETING_FAIL_TIMEOUT");
            mKeyValues.put(3, "MEETING_FAIL_NETWORK_ERR");
            mKeyValues.put(4, "MEETING_FAIL_CLIENT_INCOMPATIBLE");
            mKeyValues.put(5, "MEETING_ERROR_NETWORK_ERROR");
            mKeyValues.put(6, "MEETING_FAIL_MMR_ERR");
            mKeyValues.put(7, "MEETING_FAIL_SESSION_ERR");
            mKeyValues.put(8, "MEETING_FAIL_MEETING_OVER");
        	mKeyValues.put(9, "MEETING_FAIL_MEETING_NOT_EXIST");
        	mKeyValues.put(10, "MEETING_FAIL_MEETING_USER_FULL");
        	mKeyValues.put(11, "MEETING_FAIL_NO_MMR");
        	mKeyValues.put(12, "MEETING_FAIL_CONFLOCKED");
        	mKeyValues.put(13, "MEETING_FAIL_MEETING_RESTRICTED");
        	mKeyValues.put(14, "MEETING_FAIL_MEETING_RESTRICTED_JBH");
        	mKeyValues.put(15, "MEETING_FAIL_WEB_SERVICE_FAILED");
        	mKeyValues.put(16, "MEETING_FAIL_REGISTERWEBINAR_FULL");
        	mKeyValues.put(17, "MEETING_FAIL_REGISTERWEBINAR_HOSTREGISTER");
        	mKeyValues.put(18, "MEETING_FAIL_REGISTERWEBINAR_PANELISTREGISTER");
        	mKeyValues.put(19, "MEETING_FAIL_REGISTERWEBINAR_DENIED_EMAIL");
        	mKeyValues.put(20, "MEETING_FAIL_ENFORCE_LOGIN");
        	mKeyValues.put(21, "MEETING_FAIL_EXIT_WHEN_WAITING_HOST_START"); //等待主持人开始关联中退出异常
        	mKeyValues.put(22, "MEETING_FAIL_REMOVED_BY_HOST"); //主持人移除了
        	mKeyValues.put(99, "MEETING_FAIL_INVALID_ARGUMENTS"); //传入参数错误
        	// This name is also the fallback text getFrom returns for codes missing from the
        	// table.
        	mKeyValues.put(100, "MEETING_FAIL_UNKNOWN");
        	mKeyValues.put(101, "MEETING_FAIL_INVALID_STATUS");
        }
        
        /**
         * Returns the table's name for a known code and "MEETING_FAIL_UNKNOWN" otherwise, so 7
         * gives "MEETING_FAIL_SESSION_ERR" while 50 gives the same text as 100.
         */
        @Override
        public String getFrom (int errorCode) {
        	if(mKeyValues.containsKey(errorCode)) {
        		return mKeyValues.get(errorCode);
        	}
        	
        	return "MEETING_FAIL_UNKNOWN";
        }
}
