/*
 * Carries a single integer error code and serves as AccessResult's status.
 */
package com.obvivex.seccom;

public class StatusHolder {
    public int errorCode;
}
