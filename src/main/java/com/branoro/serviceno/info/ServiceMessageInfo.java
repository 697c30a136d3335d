/*
 * Maps one service message to a row of ServiceMessageTable through ORMLite and links it to its
 * push record through the pid column. ServiceMessageDao creates and finds these rows. seq is the
 * key that ComparatorSort orders by. languageType defaults to 0, a value that none of the
 * LANGUAGE_TYPE constants uses.
 */
package com.branoro.serviceno.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

@DatabaseTable(tableName = "ServiceMessageTable")
public class ServiceMessageInfo extends BaseDaoEnabled<ServiceMessageInfo, Integer>  implements Serializable{


    /**
     * These are the values for languageType, the number that
     * ServiceMessageDao.deleteByMsgIdAndLanguage matches rows on.
     */
    public static final int LANGUAGE_TYPE_ZH = 1;
    public static final int LANGUAGE_TYPE_EN = 2;
    public static final int LANGUAGE_TYPE_JA = 3;

    /**
     * As a foreign field, only the push's integer id is stored in the pid column. With
     * foreignAutoRefresh, ORMLite loads the whole ServicePushInfo each time a message is read,
     * which costs one extra query per row.
     */
    @DatabaseField(columnName = "pid", foreign = true, foreignAutoRefresh = true)
    public ServicePushInfo servicePush;

    @DatabaseField
    public int seq;

	@DatabaseField
	public int msgType;

	/**
	 * Kept as a String; ServiceMessageDao.findByMsgId treats empty, "0" and "-1" as no id.
	 */
	@DatabaseField
	public String msgId;

	@DatabaseField
	public String pushId;

	@DatabaseField
	public String sid;

	@DatabaseField
	public String title;

	@DatabaseField
	public Date createTime;

	@DatabaseField
	public String summary;

    /**
     * A message stored without setting openType keeps -1 rather than 0.
     */
    @DatabaseField
    public int openType = -1;

    @DatabaseField
    public String jumpUrl;

    @DatabaseField
    public int mcJumpType;

    @DatabaseField
    public String mc_widget_identifier;

    @DatabaseField
    public String imgurlS;

	@DatabaseField
	public String imgurlB;

	@DatabaseField
	public String extras;

	@DatabaseField
	public int shareRange;

	@DatabaseField
	public int shareOptions;

    @DatabaseField
    public int languageType = 0;

    public Date getCreateTime() {
        return createTime;
    }

    public String getExtras() {
        return extras;
    }

    public String getImgurlB() {
        return imgurlB;
    }

    public String getImgurlS() {
        return imgurlS;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getLanguageType() {
        return languageType;
    }

    public int getMcJumpType() {
        return mcJumpType;
    }

    public String getMc_widget_identifier() {
        return mc_widget_identifier;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getOpenType() {
        return openType;
    }

    public String getPushId() {
        return pushId;
    }

    public int getSeq() {
        return seq;
    }

    public ServicePushInfo getServicePush() {
        return servicePush;
    }

    public int getShareOptions() {
        return shareOptions;
    }

    public int getShareRange() {
        return shareRange;
    }

    public String getSid() {
        return sid;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setImgurlB(String imgurlB) {
        this.imgurlB = imgurlB;
    }

    public void setImgurlS(String imgurlS) {
        this.imgurlS = imgurlS;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }

    public void setMcJumpType(int mcJumpType) {
        this.mcJumpType = mcJumpType;
    }

    public void setMc_widget_identifier(String mc_widget_identifier) {
        this.mc_widget_identifier = mc_widget_identifier;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setServicePush(ServicePushInfo servicePush) {
        this.servicePush = servicePush;
    }

    public void setShareOptions(int shareOptions) {
        this.shareOptions = shareOptions;
    }

    public void setShareRange(int shareRange) {
        this.shareRange = shareRange;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Being Serializable lets collections that hold this comparator, such as a TreeSet, be
     * serialized too.
     */
    public static class ComparatorSort implements Comparator<ServiceMessageInfo>, Serializable {

        @Override
        public int compare(ServiceMessageInfo entity1,
                           ServiceMessageInfo entity2) {
            // Subtraction gives a negative result when entity1 has the smaller seq, so sorting
            // puts lower seq first: seq 3 against seq 5 gives -2.
            return entity1.getSeq() - entity2.getSeq();
        }
    }
}
