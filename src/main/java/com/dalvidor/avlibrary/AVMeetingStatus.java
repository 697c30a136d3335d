/*
 * Gives meeting and connection states an enum of their own, with conversion from the library's
 * MeetingStatus and to and from strings. The string table maps each constant to text equal to its
 * own name, and from and toString look values up in it.
 */
package com.dalvidor.avlibrary;

import java.util.HashMap;
import java.util.Map;

import us.zoom.sdk.MeetingStatus;

/**
 * @Description : 会议状态,连接状态
 */
public enum AVMeetingStatus {
  MEETING_STATUS_IDLE,
  MEETING_STATUS_CONNECTING,
  MEETING_STATUS_WAITINGFORHOST,
  MEETING_STATUS_INMEETING,
  MEETING_STATUS_DISCONNECTING,
  MEETING_STATUS_RECONNECTING,
  MEETING_STATUS_FAILED,
  MEETING_STATUS_IN_WAITING_ROOM,
  MEETING_STATUS_WEBINAR_PROMOTE,
  MEETING_STATUS_WEBINAR_DEPROMOTE,
  MEETING_STATUS_UNKNOWN;

  /**
   * The reference is final but the map itself is mutable. from and toString read it on each call,
   * so removing an entry changes their results.
   */
  public final static Map<AVMeetingStatus, String> mKeyValue = new HashMap<>();

  static {
    // The constants already exist when this block runs. The block must stay after the map's
    // declaration so that the map is non-null here.
    mKeyValue.put(MEETING_STATUS_IDLE, "MEETING_STATUS_IDLE");
    mKeyValue.put(MEETING_STATUS_CONNECTING, "MEETING_STATUS_CONNECTING");
    mKeyValue.put(MEETING_STATUS_WAITINGFORHOST, "MEETING_STATUS_WAITINGFORHOST");
    mKeyValue.put(MEETING_STATUS_INMEETING, "MEETING_STATUS_INMEETING");
    mKeyValue.put(MEETING_STATUS_DISCONNECTING, "MEETING_STATUS_DISCONNECTING");
    mKeyValue.put(MEETING_STATUS_RECONNECTING, "MEETING_STATUS_RECONNECTING");
    mKeyValue.put(MEETING_STATUS_FAILED, "MEETING_STATUS_FAILED");
    mKeyValue.put(MEETING_STATUS_IN_WAITING_ROOM, "MEETING_STATUS_IN_WAITING_ROOM");
    mKeyValue.put(MEETING_STATUS_WEBINAR_PROMOTE, "MEETING_STATUS_WEBINAR_PROMOTE");
    mKeyValue.put(MEETING_STATUS_WEBINAR_DEPROMOTE, "MEETING_STATUS_WEBINAR_DEPROMOTE");
    mKeyValue.put(MEETING_STATUS_UNKNOWN, "MEETING_STATUS_UNKNOWN");
  }

  /**
   * Scans the table for a value equal to the argument. For example, "MEETING_STATUS_FAILED" gives
   * MEETING_STATUS_FAILED, while "" or lowercase text gives MEETING_STATUS_UNKNOWN. A null
   * argument throws NullPointerException at equals. The values are unique, so map iteration order
   * does not matter.
   */
  public static AVMeetingStatus from(String StatusName) {
    AVMeetingStatus matched = MEETING_STATUS_UNKNOWN;

    for (Map.Entry<AVMeetingStatus, String> entry : mKeyValue.entrySet()) {
      if (StatusName.equals(entry.getValue())) {
        matched = entry.getKey();
        break;
      }
    }
    return matched;
  }

  /**
   * Static overload, not an override of Enum.toString(). A null or unmapped key yields "".
   */
  public static String toString(AVMeetingStatus meetingStatus) {
    String statusName = "";
    if (mKeyValue.containsKey(meetingStatus)) {
      statusName = mKeyValue.get(meetingStatus);
    }

    return statusName;
  }

  /**
   * Translates case by case. A null status throws NullPointerException at the switch, and any
   * constant not named in a case returns null.
   */
  public static AVMeetingStatus getStatus(MeetingStatus status){
    AVMeetingStatus ret = null;
    switch (status){
      case MEETING_STATUS_IDLE:
        ret = MEETING_STATUS_IDLE;
        break;
      case MEETING_STATUS_UNKNOWN:
        ret = MEETING_STATUS_UNKNOWN;
        break;
      case MEETING_STATUS_FAILED:
        ret = MEETING_STATUS_FAILED;
        break;
      case MEETING_STATUS_INMEETING:
        ret = MEETING_STATUS_INMEETING;
        break;
      case MEETING_STATUS_CONNECTING:
        ret = MEETING_STATUS_CONNECTING;
        break;
      case MEETING_STATUS_RECONNECTING:
        ret = MEETING_STATUS_RECONNECTING;
        break;
      case MEETING_STATUS_DISCONNECTING:
        ret = MEETING_STATUS_DISCONNECTING;
        break;
      case MEETING_STATUS_WAITINGFORHOST:
        ret = MEETING_STATUS_WAITINGFORHOST;
        break;
      case MEETING_STATUS_IN_WAITING_ROOM:
        ret = MEETING_STATUS_IN_WAITING_ROOM;
        break;
      case MEETING_STATUS_WEBINAR_PROMOTE:
        ret = MEETING_STATUS_WEBINAR_PROMOTE;
        break;
      case MEETING_STATUS_WEBINAR_DEPROMOTE:
        ret = MEETING_STATUS_WEBINAR_DEPROMOTE;
        break;
    }

    return ret;
  }
}
