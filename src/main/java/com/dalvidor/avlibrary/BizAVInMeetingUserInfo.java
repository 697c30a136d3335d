/*
 * Holds one meeting participant's details as plain fields with getters and setters, plus inner
 * copies of audio, video and webinar-attendee status. Overloaded setters accept the library's
 * InMeetingUserInfo types and convert them through private case methods. These methods copy each
 * value into a new inner object, or map the role enum constant by constant. The flat flags such as
 * isAudioMuted, isTalking and isVideoOn are stored apart from audioStatus and videoStatus, and no
 * method here keeps the two in step.
 */
package com.dalvidor.avlibrary;

import us.zoom.sdk.InMeetingUserInfo;

public class BizAVInMeetingUserInfo {

  /**
   * This is an inner class, not a static one, so creating one needs an enclosing object, as in
   * info.new AudioStatus(). The case methods supply that object through this.
   */
  public class AudioStatus {
    public long audioType;
    public boolean isMuted;
    public boolean isTalking;

    public long getAudioType() {
      return audioType;
    }

    public boolean isMuted() {
      return isMuted;
    }

    public boolean isTalking() {
      return isTalking;
    }

    public void setAudioType(long audioType) {
      this.audioType = audioType;
    }

    public void setMuted(boolean muted) {
      isMuted = muted;
    }

    public void setTalking(boolean talking) {
      isTalking = talking;
    }
  }

  /**
   * Mirrors the library role names one for one, and caseInMeetingUserRole maps each library
   * constant to the same-named one here.
   */
  public enum InMeetingUserRole {
    // No role or Unknown.
    USERROLE_NONE,
    // The user is the host.
    USERROLE_HOST,
    // The user is a cohost.
    USERROLE_COHOST,
    // The user is a panelist.
    USERROLE_PANELIST,
    // The user is a breakout room moderator.
    USERROLE_BREAKOUTROOM_MODERATOR,
    // The user is an attendee.
    USERROLE_ATTENDEE,
  }

  public class VideoStatus {
    public boolean isSending;
    public int videoQuality;

    public int getVideoQuality() {
      return videoQuality;
    }

    public boolean isSending() {
      return isSending;
    }

    public void setSending(boolean sending) {
      isSending = sending;
    }

    public void setVideoQuality(int videoQuality) {
      this.videoQuality = videoQuality;
    }
  }


  /**
   * The field is declared after its accessors, which Java allows. It stays false until
   * setAllowTalk or a conversion sets it.
   */
  public class WebinarAttendeeStatus {

    public boolean isAllowTalk() {
      return isAllowTalk;
    }

    public void setAllowTalk(boolean allowTalk) {
      isAllowTalk = allowTalk;
    }

    public boolean isAllowTalk = false;
  }

  /**
   * Int codes 0 to 2 rank network quality from bad to good. Network_Unknow is -1, outside that
   * range.
   */
  public interface SDK_NETWORK_STATUS {
    int Network_Bad = 0;
    int Network_Normal = 1;
    int Network_Good = 2;
    int Network_Unknow = -1;
  }

  public static final int Audio_Type_VoIP = 0;
  public static final int Audio_Type_Telephony = 1;
  public static final int Audio_Type_None = 2;

  public long userId;
  public String userName;
  public String avatarPath;
  public AudioStatus audioStatus;
  public VideoStatus videoStatus;
  public InMeetingUserRole inMeetingUserRole;
  public WebinarAttendeeStatus webinarAttendeeStatus;
  public boolean isAudioMuted;
  public boolean isPureCallInUser;
  public boolean isRaisedHand;
  public boolean isInWaitingRoom;
  public boolean isInterpreter;
  public boolean isTalking;
  public boolean isVideoOn;
  public boolean isH323User;
  public String ParticipantID;

  /**
   * Returns null for a null input. Otherwise it returns a new inner object holding the input's
   * type, muted and talking values as they are at call time, so later changes to the library
   * object are not reflected.
   */
  private AudioStatus caseAudioStatus(InMeetingUserInfo.AudioStatus info) {
    AudioStatus audioStatus = null;
    if(info != null) {
      audioStatus = new AudioStatus();
      audioStatus.setAudioType(info.getAudioType());
      audioStatus.setMuted(info.isMuted());
      audioStatus.setTalking(info.isTalking());
    }

    return audioStatus;
  }

  /**
   * Unlike the other case methods, this one has no null check: a null role throws
   * NullPointerException at the switch, and a constant not named in a case yields null.
   */
  private InMeetingUserRole caseInMeetingUserRole(InMeetingUserInfo.InMeetingUserRole userRole) {
    InMeetingUserRole inMeetingUserRole = null;
    switch (userRole) {
      case USERROLE_NONE:
        inMeetingUserRole = InMeetingUserRole.USERROLE_NONE;
        break;
      case USERROLE_HOST:
        inMeetingUserRole = InMeetingUserRole.USERROLE_HOST;
        break;
      case USERROLE_COHOST:
        inMeetingUserRole = InMeetingUserRole.USERROLE_COHOST;
        break;
      case USERROLE_PANELIST:
        inMeetingUserRole = InMeetingUserRole.USERROLE_PANELIST;
        break;
      case USERROLE_BREAKOUTROOM_MODERATOR:
        inMeetingUserRole = InMeetingUserRole.USERROLE_BREAKOUTROOM_MODERATOR;
        break;
      case USERROLE_ATTENDEE:
        inMeetingUserRole = InMeetingUserRole.USERROLE_ATTENDEE;
        break;
    }

    return inMeetingUserRole;
  }

  /**
   * Same pattern as caseAudioStatus: null stays null, and otherwise the sending flag and quality
   * number are copied into a new VideoStatus.
   */
  private VideoStatus caseVideoStatus(InMeetingUserInfo.VideoStatus info) {
    VideoStatus videoStatus = null;
    if(info != null) {
      videoStatus = new VideoStatus();
      videoStatus.setSending(info.isSending());
      videoStatus.setVideoQuality(info.getVideoQuality());
    }
    return videoStatus;
  }

  /**
   * Copies only the allow-talk flag; a null status gives a null result.
   */
  private WebinarAttendeeStatus caseWebinarAttendeeStatus(InMeetingUserInfo.WebinarAttendeeStatus status) {
    WebinarAttendeeStatus webinarAttendeeStatus = null;
    if(status != null) {
      webinarAttendeeStatus = new WebinarAttendeeStatus();
      webinarAttendeeStatus.setAllowTalk(status.isAllowTalk());
    }
    return webinarAttendeeStatus;
  }


  public AudioStatus getAudioStatus() {
    return audioStatus;
  }

  public String getAvatarPath() {
    return avatarPath;
  }

  public InMeetingUserRole getInMeetingUserRole() {
    return inMeetingUserRole;
  }

  public String getParticipantID() {
    return ParticipantID;
  }

  public long getUserId() {
    return userId;
  }

  public String getUserName() {
    return userName;
  }

  public VideoStatus getVideoStatus() {
    return videoStatus;
  }

  public WebinarAttendeeStatus getWebinarAttendeeStatus() {
    return webinarAttendeeStatus;
  }

  public boolean isAudioMuted() {
    return isAudioMuted;
  }

  public boolean isH323User() {
    return isH323User;
  }

  public boolean isInWaitingRoom() {
    return isInWaitingRoom;
  }

  public boolean isInterpreter() {
    return isInterpreter;
  }

  public boolean isPureCallInUser() {
    return isPureCallInUser;
  }

  public boolean isRaisedHand() {
    return isRaisedHand;
  }

  public boolean isTalking() {
    return isTalking;
  }

  public boolean isVideoOn() {
    return isVideoOn;
  }

  public void setAudioMuted(boolean audioMuted) {
    isAudioMuted = audioMuted;
  }

  public void setAudioStatus(AudioStatus audioStatus) {
    this.audioStatus = audioStatus;
  }

  public void setAvatarPath(String avatarPath) {
    this.avatarPath = avatarPath;
  }

  public void setH323User(boolean h323User) {
    isH323User = h323User;
  }

  public void setInMeetingUserRole(InMeetingUserRole inMeetingUserRole) {
    this.inMeetingUserRole = inMeetingUserRole;
  }

  public void setInWaitingRoom(boolean inWaitingRoom) {
    isInWaitingRoom = inWaitingRoom;
  }

  public void setInterpreter(boolean interpreter) {
    isInterpreter = interpreter;
  }

  public void setParticipantID(String participantID) {
    ParticipantID = participantID;
  }

  public void setPureCallInUser(boolean pureCallInUser) {
    isPureCallInUser = pureCallInUser;
  }

  public void setRaisedHand(boolean raisedHand) {
    isRaisedHand = raisedHand;
  }

  /**
   * Writes the same field as setRaisedHand, so the two setters behave identically.
   */
  public void setRaisedHandState(boolean isRaise) {
    isRaisedHand = isRaise;
  }

  public void setTalking(boolean talking) {
    isTalking = talking;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setVideoOn(boolean videoOn) {
    isVideoOn = videoOn;
  }

  public void setVideoStatus(VideoStatus videoStatus) {
    this.videoStatus = videoStatus;
  }

  public void setWebinarAttendeeStatus(WebinarAttendeeStatus webinarAttendeeStatus) {
    this.webinarAttendeeStatus = webinarAttendeeStatus;
  }

  /**
   * Overloads the setter above. Because both overloads accept a reference, a literal null argument
   * does not compile without a cast to pick one. Passing a null library status clears audioStatus.
   */
  public void setAudioStatus(InMeetingUserInfo.AudioStatus status) {
    audioStatus = caseAudioStatus(status);
  }

  /**
   * Replaces the role with its converted value, which is null if the library constant has no case.
   */
  public void setInMeetingUserRole(InMeetingUserInfo.InMeetingUserRole userRole) {
    inMeetingUserRole = caseInMeetingUserRole(userRole);
  }

  /**
   * Builds a new VideoStatus on each call, so a reference from an earlier getVideoStatus keeps the
   * old values.
   */
  public void setVideoStatus(InMeetingUserInfo.VideoStatus status) {
    videoStatus = caseVideoStatus(status);
  }

  /**
   * Same conversion flow for the webinar flag: the previous inner object is replaced, not updated.
   */
  public void setWebinarAttendeeStatus(InMeetingUserInfo.WebinarAttendeeStatus status) {
    webinarAttendeeStatus = caseWebinarAttendeeStatus(status);
  }

}
