package com.belrozo.videobox.view.mm;

import java.io.Serializable;

/**
 * A message found in content (files, search, pins) that can be opened in its chat.
 */
public class MMContentMessageItem {

    /** Where to open a chat: its session and the message (or comment of a thread) to jump to. */
    public static class MMContentMessageAnchorInfo implements Serializable {
        private String sessionId;
        private String msgGuid;
        private long sendTime;
        private boolean fromPin;
        private boolean comment;
        private String thrId;
        private long thrSvr;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getMsgGuid() {
            return msgGuid;
        }

        public void setMsgGuid(String msgGuid) {
            this.msgGuid = msgGuid;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public boolean isFromPin() {
            return fromPin;
        }

        public void setFromPin(boolean fromPin) {
            this.fromPin = fromPin;
        }

        public boolean isComment() {
            return comment;
        }

        public void setComment(boolean comment) {
            this.comment = comment;
        }

        public String getThrId() {
            return thrId;
        }

        public void setThrId(String thrId) {
            this.thrId = thrId;
        }

        public long getThrSvr() {
            return thrSvr;
        }

        public void setThrSvr(long thrSvr) {
            this.thrSvr = thrSvr;
        }
    }
}
