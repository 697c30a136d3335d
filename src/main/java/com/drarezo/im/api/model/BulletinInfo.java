package com.drarezo.im.api.model;

import java.io.Serializable;

/**
 * 群公告 as sent with add_team_bulletin and returned by get_team_bulletin.
 */
public class BulletinInfo implements Serializable {

    public int bulletin_id;
    public String team_id;
    /** 发布人 */
    public String account;
    public String subject;
    public String content;
    public String tag;
    /** seconds since 1970 */
    public long updated_at;

    public int getBulletin_id() {
        return bulletin_id;
    }

    public void setBulletin_id(int bulletin_id) {
        this.bulletin_id = bulletin_id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getUpdated_at() {
        return updated_at;
    }
}
