package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phone system's data messages as the engine hands them over: fixed values read through
 * getters.
 */
public final class PhoneProtos {

    private PhoneProtos() {
    }

    /** The user's cloud phone system account: its billing plans. */
    public static final class CloudPBX {
        private final List<String> billingPlans;

        public CloudPBX(List<String> billingPlans) {
            this.billingPlans = billingPlans == null ? Collections.<String>emptyList() : new ArrayList<>(billingPlans);
        }

        public List<String> getBillingPlansList() {
            return Collections.unmodifiableList(billingPlans);
        }
    }
}
