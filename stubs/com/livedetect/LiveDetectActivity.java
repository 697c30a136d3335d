// Stand-in for the face live-detection vendor's screen (com.livedetect.LiveDetectActivity, a camera SDK that is
// not served by any registry): a plain screen that says detection is not available here and, when left, answers
// the caller with RESULT_CANCELED, so that LoginSelectActivity and SettingLockActivity run their "backed out" path.
// It detects nothing and returns no result data.
package com.livedetect;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class LiveDetectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setPadding(48, 48, 48, 48);
        message.setText("Face detection is not available on this device.");
        message.setOnClickListener(v -> finish());
        setContentView(message);
        setResult(RESULT_CANCELED);
    }
}
