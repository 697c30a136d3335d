// Stand-in for the VPN vendor's UEM SDK: only the members this app calls.
package com.garsadex.sdk.randcodeui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The SDK's text view: a TextView whose content is set as a string. */
public class GarsadexSdkTextView extends TextView {

    public GarsadexSdkTextView(Context context) {
        super(context);
    }

    public GarsadexSdkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextContent(String content) {
        setText(content);
    }
}
