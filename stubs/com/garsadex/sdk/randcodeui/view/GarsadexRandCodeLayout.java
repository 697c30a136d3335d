// Stand-in for the VPN vendor's UEM SDK: only the members this app calls.
package com.garsadex.sdk.randcodeui.view;

/** The random-code layout; this app uses only its items, one number each. */
public class GarsadexRandCodeLayout {

    public static class RandCodeItem {
        private final int number;

        public RandCodeItem(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }
}
