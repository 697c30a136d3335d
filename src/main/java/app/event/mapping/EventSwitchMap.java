/*
 * Holds three lookup tables, one each for TaskType, IMFileEvent.STATE and SidType. Each is indexed
 * by a constant's ordinal and gives a case number counting up from 1, and all are filled in the
 * static block when the class loads.
 */
package app.event.mapping;

import com.drarezo.coco.TaskType;
import com.drarezo.im.api.type.SidType;
import com.drarezo.imfile.api.IMFileEvent;

public final class EventSwitchMap {
    public static final int[] $SwitchMap$com$drarezo$coco$TaskType = new int[TaskType.values().length];
    /**
     * Not assigned here but created in the static block, so though final it is set exactly once
     * before any use.
     */
    public static final int[] $SwitchMap$com$drarezo$imfile$api$IMFileEvent$STATE;
    public static final int[] $SwitchMap$com$drarezo$im$api$type$SidType;

    static {
        // Constants not assigned below keep 0, which matches no case number; for example a SidType
        // other than CONTACT or GROUPCHAT maps to 0.
        $SwitchMap$com$drarezo$coco$TaskType[TaskType.Schedule.ordinal()] = 1;
        $SwitchMap$com$drarezo$coco$TaskType[TaskType.Meeting.ordinal()] = 2;
        $SwitchMap$com$drarezo$coco$TaskType[TaskType.Mission.ordinal()] = 3;
        $SwitchMap$com$drarezo$coco$TaskType[TaskType.Space.ordinal()] = 4;
        $SwitchMap$com$drarezo$imfile$api$IMFileEvent$STATE = new int[IMFileEvent.STATE.values().length];
        $SwitchMap$com$drarezo$imfile$api$IMFileEvent$STATE[IMFileEvent.STATE.DONE.ordinal()] = 1;
        $SwitchMap$com$drarezo$imfile$api$IMFileEvent$STATE[IMFileEvent.STATE.ERROR.ordinal()] = 2;
        $SwitchMap$com$drarezo$imfile$api$IMFileEvent$STATE[IMFileEvent.STATE.PROCESS.ordinal()] = 3;
        $SwitchMap$com$drarezo$imfile$api$IMFileEvent$STATE[IMFileEvent.STATE.PRE.ordinal()] = 4;
        $SwitchMap$com$drarezo$im$api$type$SidType = new int[SidType.values().length];
        $SwitchMap$com$drarezo$im$api$type$SidType[SidType.CONTACT.ordinal()] = 1;
        $SwitchMap$com$drarezo$im$api$type$SidType[SidType.GROUPCHAT.ordinal()] = 2;
    }
}
