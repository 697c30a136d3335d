/*
 * Maps MessageType.SubType constants to small case numbers through an array indexed by each
 * constant's ordinal, so code can switch on an int; the static block fills it once when the class
 * loads.
 */
package app.bridge;

import com.drarezo.im.api.type.MessageType;

public final class MessageSwitchMap {
    /**
     * Sized to every SubType value; a subtype not set below keeps 0.
     */
    public static final int[] $SwitchMap$com$drarezo$im$api$type$MessageType$SubType = new int[MessageType.SubType.values().length];

    static {
        $SwitchMap$com$drarezo$im$api$type$MessageType$SubType[MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_FILE_REPLY.ordinal()] = 1;
        $SwitchMap$com$drarezo$im$api$type$MessageType$SubType[MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_IMAGE_REPLY.ordinal()] = 2;
        $SwitchMap$com$drarezo$im$api$type$MessageType$SubType[MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_TOPIC_OLINE_REPLY.ordinal()] = 3;
    }
}
