package com.belrozo.videobox.conference.model.data;

/**
 * A change of the meeting's status; for a command's outcome also the command and its result.
 */
public class ConfStatusEvent extends ConfStatusChangedData {

    private final int cmd;
    private final int result;

    public ConfStatusEvent(int status, long value, int cmd, int result) {
        super(status, value);
        this.cmd = cmd;
        this.result = result;
    }

    public int getCmd() {
        return cmd;
    }

    public int getResult() {
        return result;
    }
}
