/*
 * Models one service-account push both as an ORMLite row and as a Parcelable, and works out how it
 * is shown. Fields marked @DatabaseField are persisted, the foreign collection msgs loads stored
 * messages, and the other fields, such as the three localized message lists and the parsed Mika
 * info, live only in memory and are set through setters or Gson. getMsgCollection picks the
 * message source, getEPushType classifies the push from it, and getItemType maps that class to a
 * layout number. getCurrentMsgList and getLanguageContent pick localized content with fallbacks,
 * and instances sort by push time.
 */
package com.branoro.serviceno.info;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.drarezo.util.AllToStringTypeAdapter;
import com.drarezo.util.LocaleHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

@DatabaseTable
public class ServicePushInfo implements Parcelable, Comparable<ServicePushInfo> {


  /**
   * Values for pushType and replyType; within this class only TYPE_MIKA (matched case-sensitively
   * in getEPushType) and TYPE_IMG (in getItemType) are compared.
   */
  public static final String TYPE_TEXT = "text";
  public static final String TYPE_IMG_TEXT = "imgtext";
  public static final String TYPE_MIKA = "MIKA";
  public static final String TYPE_CARD_V2 = "card_v2";
  public static final String TYPE_H5_IMG_TEXT = "h5_imgtext";
  public static final String TYPE_CARD = "card";
  public static final String TYPE_IMG = "img";
  public static final String TYPE_CUSTOM = "custom";
  public static final String TYPE_EMAIL_NOTIFY = "emailnotify";
  public static final String TYPE_VIDEO = "video";
  public static final String TYPE_AUDIO = "audio";

  /**
   * Layout numbers returned by getItemType for the non-Mika push kinds.
   */
  public static final int LAYOUT_TYPE_TO = 0;                 // 发送信息
  public static final int LAYOUT_TYPE_FROM = 1;               // 自文本
  public static final int LAYOUT_TYPE_SINGLE = 2;             // 图文
  public static final int LAYOUT_TYPE_MULT = 3;               // 多条消息
  public static final int LAYOUT_TYPE_IMG_FROM = 4;             //图片消息
  public ServiceNOAction action;
  public ServicePushParticipantInfo currParticipant;
  /**
   * Stored messages tied to this row, loaded eagerly one level deep when the row is read;
   * getMsgCollection uses them only when msgList is null or empty.
   */
  @ForeignCollectionField(eager = true, maxEagerLevel = 1) public ForeignCollection<ServiceMessageInfo> msgs;
  @Expose public ServiceMikaInfo serviceMikaInfo;
  public String actionContent;
  public String actionContentEn;
  public String actionContentJp;
  @DatabaseField public String content;
  @DatabaseField public String contentEn;
  @DatabaseField public String contentJp;
  /**
   * In-memory localized lists, not persisted; they start empty, but setters can replace them with
   * null, which getCurrentMsgList and getMsgCollection both tolerate.
   */
  public List<ServiceMessageInfo> msgList = new ArrayList<>();
  public List<ServiceMessageInfo> enMsgList = new ArrayList<>();
  public List<ServiceMessageInfo> jpMsgList = new ArrayList<>();

  /**
   * Defaults to creation time; compareTo calls getTime on it, so it must stay non-null wherever
   * instances are sorted.
   */
  @DatabaseField public Date pushTime = new Date();
  /**
   * Generated by ORMLite on insert, so it is null until the row has been created.
   */
  @DatabaseField(generatedId = true) public Integer pid;

  /**
   * getItemType uses this flag to choose LAYOUT_TYPE_TO for chat pushes.
   */
  @DatabaseField(columnName = "isSend") public boolean isSend = false;//是否发送
  @DatabaseField(columnName = "updateTime", index = true) public Date updateTime = new Date();
  @DatabaseField(columnName = "isRead") public boolean isRead = false;
  @DatabaseField(columnName = "isRecall") public boolean isRecall = false;
  @DatabaseField(columnName = "isShowRecall") public boolean isShowRecall = false;
  /**
   * incognito and isCancel are not columns; besides setters, they are carried only through the
   * parcel.
   */
  public boolean incognito = false;
  public boolean isCancel = false;

  /**
   * Unique column, so inserting a second row with the same pushId violates the constraint;
   * isInvalidPushId recognizes placeholder ids.
   */
  @DatabaseField(unique = true) public String pushId;
  public String oldPushId;
  @DatabaseField public String pushType;
  public String replyType;
  @DatabaseField public String sourceType;
  /**
   * Stored as the foreign id in column sid; foreignAutoRefresh makes ORMLite load the full
   * ServiceInfo whenever this row is read.
   */
  @DatabaseField(columnName = "sid", foreign = true, foreignAutoRefresh = true) public ServiceInfo subscribe;
  public ServicePushParticipantInfoNew subscribeInvolvedVo;

  @JsonAdapter(AllToStringTypeAdapter.class) public String data;
  /**
   * Raw Mika payload kept as a string column; getServiceMikaInfo parses it lazily into
   * serviceMikaInfo.
   */
  @JsonAdapter(AllToStringTypeAdapter.class) @DatabaseField public String msgMika;

  public static final Creator<ServicePushInfo> CREATOR = new Creator<ServicePushInfo>() {
    @Override
    public ServicePushInfo createFromParcel(Parcel in) {
      return new ServicePushInfo(in);
    }

    @Override
    public ServicePushInfo[] newArray(int size) {
      return new ServicePushInfo[size];
    }
  };

  /**
   * Orders by pushTime ascending, oldest first; both sides need a non-null pushTime, since getTime
   * is called on each.
   */
  @Override @SuppressWarnings("CompareToZero")
  public int compareTo(@NonNull ServicePushInfo o) {
    return Long.compare(this.getPushTime().getTime(), o.getPushTime().getTime());
  }

  public enum PushType {
    NEWS, MULTI, CHAT, MIKA
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them, so any change to one must be
   * mirrored in the other. Fields absent from the parcel, such as the message lists, action and
   * msgMika, keep their initial values.
   */
  public ServicePushInfo(Parcel in) {
    pid = (Integer) in.readValue(Integer.class.getClassLoader());
    content = in.readString();
    contentJp = in.readString();
    contentEn = in.readString();
    long tmpPushTime = in.readLong();
    // -1 is the marker writeToParcel uses for a null date.
    pushTime = tmpPushTime == -1 ? null : new Date(tmpPushTime);
    pushId = in.readString();
    oldPushId = in.readString();
    pushType = in.readString();
    // The ServiceInfo class loader is needed so the nested Parcelable can be rebuilt.
    subscribe = in.readParcelable(ServiceInfo.class.getClassLoader());
    isSend = in.readByte() != 0;
    isCancel = in.readByte() != 0;
    incognito = in.readByte() != 0;
    long tmpUpdateTime = in.readLong();
    updateTime = tmpUpdateTime == -1 ? null : new Date(tmpUpdateTime);
    isRead = in.readByte() != 0;
    isRecall = in.readByte() != 0;
    isShowRecall = in.readByte() != 0;
    sourceType = in.readString();
    replyType = in.readString();
    data = in.readString();
  }

  /**
   * No-argument constructor for ORMLite and Gson to build instances; the field initializers supply
   * the defaults.
   */
  public ServicePushInfo() {
  }

  /**
   * Returns the cached object if present; otherwise parses msgMika with Gson and caches the
   * result. A parse error is swallowed and a null msgMika yields null, so the method then returns
   * null and tries parsing again on the next call.
   */
  @Nullable
  public ServiceMikaInfo getServiceMikaInfo() {
    if (serviceMikaInfo != null) {
      return serviceMikaInfo;
    }
    try {
      this.serviceMikaInfo = new Gson().fromJson(msgMika, ServiceMikaInfo.class);
    } catch (Exception ignored) {
    }
    return serviceMikaInfo;
  }

  public ServiceNOAction getAction() {
    return action;
  }

  public String getActionContent() {
    return actionContent;
  }

  public String getActionContentEn() {
    return actionContentEn;
  }

  public String getActionContentJp() {
    return actionContentJp;
  }

  public String getContent() {
    return content;
  }

  public String getContentEn() {
    return contentEn;
  }

  public String getContentJp() {
    return contentJp;
  }

  public ServicePushParticipantInfo getCurrParticipant() {
    return currParticipant;
  }

  /**
   * 服务号消息
   *
   * @param local Local
   * @return Collection
   */
  public Collection<ServiceMessageInfo> getCurrentMsgList(Locale local) {
    // Locales are matched exactly: Locale.JAPAN is ja_JP, so a bare ja locale falls to the last
    // branch. Each branch tries its preferred list, then two fallbacks, skipping any that are null
    // or empty. For example, with Locale.US, an empty enMsgList and two items in msgList, msgList
    // is returned.
    if (local.equals(Locale.JAPAN)) {
      if (jpMsgList != null && !jpMsgList.isEmpty()) {
        return jpMsgList;
      } else if (enMsgList != null && !enMsgList.isEmpty()) {
        return enMsgList;
      } else if (msgList != null && !msgList.isEmpty()) {
        return msgList;
      }
    } else if (local.equals(Locale.ENGLISH) || local.equals(Locale.US)) {
      if (enMsgList != null && !enMsgList.isEmpty()) {
        return enMsgList;
      } else if (msgList != null && !msgList.isEmpty()) {
        return msgList;
      } else if (jpMsgList != null && !jpMsgList.isEmpty()) {
        return jpMsgList;
      }
    } else {
      if (msgList != null && !msgList.isEmpty()) {
        return msgList;
      } else if (enMsgList != null && !enMsgList.isEmpty()) {
        return enMsgList;
      } else if (jpMsgList != null && !jpMsgList.isEmpty()) {
        return jpMsgList;
      }
    }
    // Reached only when all three lists are null or empty; the returned empty list cannot be
    // modified.
    return Collections.emptyList();
  }

  public String getData() {
    return data;
  }

  /**
   * MIKA applies whenever either type string is exactly "MIKA". Otherwise the size of
   * getMsgCollection decides: 0 gives CHAT, 1 gives NEWS, and 2 or more give MULTI. Only msgList
   * and msgs are counted, so a push whose messages sit only in enMsgList or jpMsgList counts as
   * CHAT.
   */
  public PushType getEPushType() {
    if (TYPE_MIKA.equals(replyType) || TYPE_MIKA.equals(pushType)) {
      return PushType.MIKA;
    }
    if (getMsgCollection().isEmpty()) {
      return PushType.CHAT;
    } else if (getMsgCollection().size() == 1) {
      return PushType.NEWS;
    } else {
      return PushType.MULTI;
    }
  }

  public List<ServiceMessageInfo> getEnMsgList() {
    return enMsgList;
  }

  /**
   * Maps getEPushType to a view layout number. For MIKA the parsed Mika info supplies the number,
   * with 19 returned when msgMika does not parse. For CHAT it returns TO when sent, IMG_FROM when
   * pushType is "img", and FROM otherwise.
   */
  public int getItemType() {
    switch (getEPushType()) {
      case MIKA:
          if (getServiceMikaInfo() != null) {
              return getServiceMikaInfo().getViewType();
          }
          return 19;
      case MULTI:
        return LAYOUT_TYPE_MULT;
      case NEWS:
        return LAYOUT_TYPE_SINGLE;
      default:
        if (isSend()) {
          return LAYOUT_TYPE_TO;
        } else if (TextUtils.equals(ServicePushInfo.TYPE_IMG, getPushType())) {
          return LAYOUT_TYPE_IMG_FROM;
        }
        return LAYOUT_TYPE_FROM;
    }
  }

  public List<ServiceMessageInfo> getJpMsgList() {
    return jpMsgList;
  }

  /**
   * 根据本地语言获取消息文案
   */
  public String getLanguageContent(Context context) {
    // A full tag such as ja_JP and the bare code ja (Locale.JAPAN.getLanguage()) both select
    // Japanese; en_US or en selects English, and anything else uses the default order.
    String language = LocaleHelper.getLanguage(context);

    if (language.equals("ja_JP") || language.equals(Locale.JAPAN.getLanguage())) {
      // The fallbacks skip null or empty strings, but the final return is unchecked, so the result
      // can still be null or empty when all three fields are.
      if (!TextUtils.isEmpty(contentJp)) {
        return contentJp;
      } else if (!TextUtils.isEmpty(contentEn)) {
        return contentEn;
      }
      return content;
    } else if (language.equals("en_US") || language.equals(Locale.US.getLanguage())) {
      if (!TextUtils.isEmpty(contentEn)) {
        return contentEn;
      } else if (!TextUtils.isEmpty(content)) {
        return content;
      }
      return contentJp;
    } else {
      //默认返回本地语言，如果本地语言为空，则返回英文，再没有则返回日文
      if (!TextUtils.isEmpty(content)) {
        return content;
      } else if (!TextUtils.isEmpty(contentEn)) {
        return contentEn;
      }
      return contentJp;
    }
  }

  public
  @NonNull
  Collection<ServiceMessageInfo> getMsgCollection() {
    // Never returns null; a non-empty in-memory msgList takes priority, so stored msgs are used
    // only when msgList is null or empty.
    if (msgList != null && !msgList.isEmpty()) {
      return msgList;
    }

    if (msgs != null && !msgs.isEmpty()) {
      return msgs;
    }
    //保底

    return Collections.emptyList();
  }

  public List<ServiceMessageInfo> getMsgList() {
    return msgList;
  }

  public String getMsgMika() {
    return msgMika;
  }

  public String getOldPushId() {
    return oldPushId;
  }

  public Integer getPid() {
    return pid;
  }

  public String getPushId() {
    return pushId;
  }

  public Date getPushTime() {
    return pushTime;
  }

  public String getPushType() {
    return pushType;
  }

  public String getReplyType() {
    return replyType;
  }

  public String getSourceType() {
    return sourceType;
  }

  public ServiceInfo getSubscribe() {
    return subscribe;
  }

  public ServicePushParticipantInfoNew getSubscribeInvolvedVo() {
    return subscribeInvolvedVo;
  }

  public Date getUpdateTime() {
    return updateTime;
  }

  public boolean isCancel() {
    return isCancel;
  }

  public boolean isIncognito() {
    return incognito;
  }

  public boolean isInvalidPushId() {
    // True for a null or empty id and for the literal values "0" and "-1".
    return TextUtils.isEmpty(getPushId()) || TextUtils.equals(getPushId(), "0") || TextUtils.equals(getPushId(), "-1");
  }

  public boolean isRead() {
    return isRead;
  }

  public boolean isRecall() {
    return isRecall;
  }

  public boolean isSend() {
    return isSend;
  }

  public boolean isShowRecall() {
    return isShowRecall;
  }

  public void setAction(ServiceNOAction action) {
    this.action = action;
  }

  public void setActionContent(String actionContent) {
    this.actionContent = actionContent;
  }

  public void setActionContentEn(String actionContentEn) {
    this.actionContentEn = actionContentEn;
  }

  public void setActionContentJp(String actionContentJp) {
    this.actionContentJp = actionContentJp;
  }

  public void setCancel(boolean cancel) {
    isCancel = cancel;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setContentEn(String contentEn) {
    this.contentEn = contentEn;
  }

  public void setContentJp(String contentJp) {
    this.contentJp = contentJp;
  }

  public void setCurrParticipant(ServicePushParticipantInfo currParticipant) {
    this.currParticipant = currParticipant;
  }

  public void setData(String data) {
    this.data = data;
  }

  public void setEnMsgList(List<ServiceMessageInfo> enMsgList) {
    this.enMsgList = enMsgList;
  }

  public void setIncognito(boolean incognito) {
    this.incognito = incognito;
  }

  public void setJpMsgList(List<ServiceMessageInfo> jpMsgList) {
    this.jpMsgList = jpMsgList;
  }

  public void setMsgList(List<ServiceMessageInfo> msgList) {
    this.msgList = msgList;
  }

  public void setMsgMika(String msgMika) {
    this.msgMika = msgMika;
  }

  public void setOldPushId(String oldPushId) {
    this.oldPushId = oldPushId;
  }

  public void setPid(Integer pid) {
    this.pid = pid;
  }

  public void setPushId(String pushId) {
    this.pushId = pushId;
  }

  public void setPushTime(Date pushTime) {
    this.pushTime = pushTime;
  }

  public void setPushType(String pushType) {
    this.pushType = pushType;
  }

  public void setRead(boolean read) {
    isRead = read;
  }

  public void setRecall(boolean recall) {
    isRecall = recall;
  }

  public void setReplyType(String replyType) {
    this.replyType = replyType;
  }

  public void setSend(boolean send) {
    isSend = send;
  }

  public void setShowRecall(boolean isShowRecall) {
    this.isShowRecall = isShowRecall;
  }

  public void setSourceType(String sourceType) {
    this.sourceType = sourceType;
  }

  public void setSubscribe(ServiceInfo subscribe) {
    this.subscribe = subscribe;
  }

  public ServicePushParticipantInfoNew setSubscribeInvolvedVo() {
    return subscribeInvolvedVo;
  }

  public void setUpdateTime(Date updateTime) {
    this.updateTime = updateTime;
  }

  @Override
  public int describeContents() {
    // Nothing written is a file descriptor, so no content flags are set.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue keeps a null pid distinct from 0, and the constructor reads it back with
    // readValue.
    dest.writeValue(pid);
    dest.writeString(content);
    dest.writeString(contentJp);
    dest.writeString(contentEn);
    // Dates are written as epoch milliseconds, with -1 standing for null.
    dest.writeLong(pushTime != null ? pushTime.getTime() : -1);
    dest.writeString(pushId);
    dest.writeString(oldPushId);
    dest.writeString(pushType);
    dest.writeParcelable(subscribe, flags);
    // Booleans are written as single bytes, 1 for true, and read back as nonzero.
    dest.writeByte((byte) (isSend ? 1 : 0));
    dest.writeByte((byte) (isCancel ? 1 : 0));
    dest.writeByte((byte) (incognito ? 1 : 0));
    dest.writeLong(updateTime != null ? updateTime.getTime() : -1);
    dest.writeByte((byte) (isRead ? 1 : 0));
    dest.writeByte((byte) (isRecall ? 1 : 0));
    dest.writeByte((byte) (isShowRecall ? 1 : 0));
    dest.writeString(sourceType);
    dest.writeString(replyType);
    dest.writeString(data);
  }
}
