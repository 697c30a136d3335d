/*
 * Wraps one IMMessage in a public field for passing as a topic update.
 */
package com.drarezo.session.topic;

import com.drarezo.im.api.model.IMMessage;

public class TopicUpdateEvent {
    public IMMessage message;
}
