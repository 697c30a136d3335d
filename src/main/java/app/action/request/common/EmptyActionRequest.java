package app.action.request.common;

import device.report.request.RequestData;

/**
 * The data of an action that sends no values of its own.
 */
public class EmptyActionRequest extends RequestData {
    public EmptyActionRequest() {
        super();
    }
}
